package net.galvenex.kissme.gcm;

import java.io.IOException;

/**
 * Registers this device with the GCM service.
 */
final class GcmRegisterThread extends Thread {

	/**
	 * GcmRegistrar.register creates one of these per attempt. This thread writes no settings
	 * itself.
	 */
	final com.google.android.gms.b.a gcm;

	GcmRegisterThread(com.google.android.gms.b.a gcm) {
		this.gcm = gcm;
	}

	@Override
	public void run() {
		try {
			this.gcm.a("YOUR_GCM_SENDER_ID");
		} catch (IOException ioe) {
			// Ignored; registration is attempted again while no registration
			// id is stored.
		}
	}
}
