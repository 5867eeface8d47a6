/*
 * Guava predicate keeping records whose timestamp is nonzero, meaning they were touched at least
 * once.
 */
package net.galvenex.kissme.core;

import com.google.common.base.Predicate;

final class RecentFilter implements Predicate {
	@Override
	public boolean apply(Object o) {
		return isRecent((UserRecord) o);
	}

	public boolean isRecent(UserRecord r) {
		return (r.getTimestamp() != 0);
	}
}
