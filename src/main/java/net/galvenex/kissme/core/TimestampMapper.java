/*
 * Guava function mapping a UserRecord to its timestamp as a Long, the sort key for the Recent
 * list.
 */
package net.galvenex.kissme.core;

import com.google.common.base.Function;

final class TimestampMapper implements
		Function {
	@Override
	public Object apply(Object o) {
		return timestampOf((UserRecord) o);
	}

	public Long timestampOf(UserRecord r) {
		return r.getTimestamp();
	}
}
