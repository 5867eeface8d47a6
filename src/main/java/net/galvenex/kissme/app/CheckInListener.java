/*
 * When a non-empty registration id is stored, starts a CheckInThread pairing it with the stored
 * user id, so the check-in happens off the thread that stored the setting.
 */
package net.galvenex.kissme.app;

import android.content.Context;

import net.galvenex.kissme.core.SettingsListener;
import net.galvenex.kissme.core.SettingsStore;
import net.galvenex.kissme.core.UserField;

/**
 * Checks in with the kiss server whenever a non-empty registration id is stored, so that kisses
 * reach this device.
 */
class CheckInListener implements SettingsListener {

	@Override
	public void onChanged(Context ctx, UserField key, String value) {
		// The key is tested first, so values stored under other keys never reach isEmpty.
		if (key == UserField.RegistrationId && !value.isEmpty()) {
			new CheckInThread(SettingsStore.get(ctx, UserField.Id), value).start();
		}
	}
}
