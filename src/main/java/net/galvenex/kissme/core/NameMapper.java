/*
 * Guava function mapping a UserRecord to its display name, the sort key for the Friends list.
 */
package net.galvenex.kissme.core;

import com.google.common.base.Function;

final class NameMapper implements
		Function {
	@Override
	public Object apply(Object o) {
		return displayName((UserRecord) o);
	}

	public String displayName(UserRecord r) {
		return r.getDisplayName();
	}
}
