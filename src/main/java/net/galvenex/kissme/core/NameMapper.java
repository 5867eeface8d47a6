package net.galvenex.kissme.core;

final class NameMapper implements
		com.google.b.a.a {
	@Override
	public Object a(Object o) {
		// Returns the display name; any input that is not a UserRecord fails the cast.
		return displayName((UserRecord) o);
	}

	public String displayName(UserRecord r) {
		return r.getDisplayName();
	}
}
