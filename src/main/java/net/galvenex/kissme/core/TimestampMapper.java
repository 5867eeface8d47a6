package net.galvenex.kissme.core;

final class TimestampMapper implements
		com.google.b.a.a {
	@Override
	public Object a(Object o) {
		return timestampOf((UserRecord) o);
	}

	/**
	 * Boxed; 0 for records never touched.
	 */
	public Long timestampOf(UserRecord r) {
		return r.getTimestamp();
	}
}
