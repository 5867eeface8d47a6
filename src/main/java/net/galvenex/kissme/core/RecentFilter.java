package net.galvenex.kissme.core;

final class RecentFilter implements com.google.b.a.f {
	@Override
	public boolean a(Object o) {
		return isRecent((UserRecord) o);
	}

	public boolean isRecent(UserRecord r) {
		// Timestamp 0 means never touched; FriendStore.touch sets it.
		return (r.getTimestamp() != 0);
	}
}
