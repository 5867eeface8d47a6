package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the push client, which no package serves. Registering makes a new registration id
 * and broadcasts it to the app as com.google.android.c2dm.intent.REGISTRATION, as the push
 * service does.
 */
public class GoogleCloudMessaging {

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	/**
	 * Ignores senderIds and invents a random id; the real client obtains one from the push
	 * service.
	 */
	public String register(String... senderIds) throws IOException {
		String registrationId = UUID.randomUUID().toString();
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		intent.setPackage(context.getPackageName());
		intent.putExtra("registration_id", registrationId);
		context.sendBroadcast(intent);
		return registrationId;
	}
}
