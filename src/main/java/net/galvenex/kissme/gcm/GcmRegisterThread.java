package net.galvenex.kissme.gcm;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers this device with the GCM service.
 */
final class GcmRegisterThread extends Thread {

	/**
	 * GcmRegistrar.register creates one of these per attempt. This thread writes no settings
	 * itself.
	 */
	final GoogleCloudMessaging gcm;

	GcmRegisterThread(GoogleCloudMessaging gcm) {
		this.gcm = gcm;
	}

	@Override
	public void run() {
		try {
			this.gcm.register("YOUR_GCM_SENDER_ID");
		} catch (IOException ioe) {
			// Ignored; registration is attempted again while no registration
			// id is stored.
		}
	}
}
