package net.galvenex.kissme.core;

final class FavoriteNameMapper implements
		com.google.b.a.a {
	@Override
	public Object a(Object o) {
		return displayName((UserRecord) o);
	}

	/**
	 * Same key as NameMapper, but used only for the favorites list.
	 */
	public String displayName(UserRecord r) {
		return r.getDisplayName();
	}
}
