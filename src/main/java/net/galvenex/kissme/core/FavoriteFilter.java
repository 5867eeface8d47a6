package net.galvenex.kissme.core;

final class FavoriteFilter implements com.google.b.a.f {
	@Override
	public boolean a(Object o) {
		return isFavorite((UserRecord) o);
	}

	/**
	 * Passes only records whose favorite flag is set.
	 */
	public boolean isFavorite(UserRecord r) {
		return r.isFavorite();
	}
}
