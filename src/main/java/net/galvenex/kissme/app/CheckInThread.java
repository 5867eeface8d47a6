/*
 * Carries the two ids captured at construction to KissApi.checkIn, which runs on the new thread
 * once start is called; nothing reports a result back.
 */
package net.galvenex.kissme.app;

import net.galvenex.kissme.core.KissApi;

/**
 * Sends one check-in off the main thread.
 */
final class CheckInThread extends Thread {

	final String userId;

	final String registrationId;

	CheckInThread(String userId, String registrationId) {
		this.userId = userId;
		this.registrationId = registrationId;
	}

	@Override
	public void run() {
		KissApi.checkIn(userId, registrationId);
	}
}
