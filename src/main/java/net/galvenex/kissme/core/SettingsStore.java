/*
 * Stores the user's own settings as strings in a private SharedPreferences file keyed by UserField
 * name, and tells every registered SettingsListener after each put. Listeners run synchronously on
 * the caller's thread, after the value is applied.
 */
package net.galvenex.kissme.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SettingsStore {

	private static final String TAG = SettingsStore.class.getSimpleName();
	/**
	 * A plain list: adding the same listener twice makes it hear each change twice, and remove
	 * drops one copy.
	 */
	private static List<SettingsListener> listeners = new ArrayList<SettingsListener>();

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(
				SettingsStore.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	public static void addListener(SettingsListener l) {
		listeners.add(l);
	}

	public static void removeListener(SettingsListener l) {
		listeners.remove(l);
	}

	public static String get(Context ctx, UserField key) {
		SharedPreferences prefs = prefs(ctx);
		// An unset field reads as the empty string.
		return prefs.getString(key.toString(), "");
	}

	public static void put(Context ctx, UserField key, String value) {
		SharedPreferences prefs = prefs(ctx);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key.toString(), value);
		edit.apply();
		for (SettingsListener l : listeners) {
			if (l != null) {
				l.onChanged(ctx, key, value);
			}
		}

		Log.d(TAG, key + ": " + value);
	}

}
