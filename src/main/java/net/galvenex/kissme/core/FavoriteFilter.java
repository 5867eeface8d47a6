/*
 * Guava predicate keeping only UserRecords flagged as favorite; other object types fail the cast.
 */
package net.galvenex.kissme.core;

import com.google.common.base.Predicate;

final class FavoriteFilter implements Predicate {
	@Override
	public boolean apply(Object o) {
		return isFavorite((UserRecord) o);
	}

	public boolean isFavorite(UserRecord r) {
		return r.isFavorite();
	}
}
