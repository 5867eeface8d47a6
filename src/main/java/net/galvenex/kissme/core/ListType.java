/*
 * Selects which sorted view of the stored friends FriendStore.getList builds.
 */
package net.galvenex.kissme.core;

public enum ListType {
	Friends,
	Recent,
	Favorites
}
