/*
 * Callback that SettingsStore.put calls for each stored setting, with its key and new value.
 */
package net.galvenex.kissme.core;

import android.content.Context;

public interface SettingsListener {

	void onChanged(Context ctx, UserField key, String value);
	
}
