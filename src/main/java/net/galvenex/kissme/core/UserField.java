/*
 * Keys of the user's own settings in SettingsStore; each is stored under its enum name.
 */
package net.galvenex.kissme.core;

public enum UserField {
	Id,
	DisplayName,
	FirstName,
	LastName,
	RegistrationId,
	AppVersion
}
