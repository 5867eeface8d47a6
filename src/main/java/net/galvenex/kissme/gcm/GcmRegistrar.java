package net.galvenex.kissme.gcm;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import net.galvenex.kissme.core.SettingsStore;
import net.galvenex.kissme.core.UserField;

public class GcmRegistrar {

	/**
	 * Register and receive messages from the Google Cloud Messaging (GCM)
	 * service under the application sender ID.
	 *
	 * @param context
	 *            the application context.
	 */
	public static void register(Context context) {
		// Registers only when the stored id is empty. The stored AppVersion is not checked here.
		if (needsRegistration(context)) {
			// The client call runs on its own thread, so register returns at once.
			GoogleCloudMessaging cloudClient =
					GoogleCloudMessaging.getInstance(context);

			// Register in the background.
			(new GcmRegisterThread(cloudClient)).start();
		}
	}

	/**
	 * Whether this device should be registered to receive messages from the GCM
	 * service.
	 *
	 * @param context
	 *            application's context.
	 */
	private static boolean needsRegistration(Context context) {
		return SettingsStore.get(context, UserField.RegistrationId).isEmpty();
	}
}
