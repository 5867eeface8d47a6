/*
 * Callback FriendStore calls after saving or merging friend records.
 */
package net.galvenex.kissme.core;

public interface UpdateCallback {
	void onUpdated();
}
