/*
 * Sends one kiss to the contact at a list position and keeps that contact's card marked as pending
 * while the send runs. The pending flag lives in the fragment's adapter. It is turned on and off
 * only through PendingOnRunnable and PendingOffRunnable, posted to the button's view queue. After
 * a known server reply, the run is padded to at least ten seconds from its start.
 */
package net.galvenex.kissme.app;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import net.galvenex.kissme.R;
import net.galvenex.kissme.core.ApiResponse;
import net.galvenex.kissme.core.KissApi;
import net.galvenex.kissme.core.SettingsStore;
import net.galvenex.kissme.core.ToastHelper;
import net.galvenex.kissme.core.UserField;
import net.galvenex.kissme.core.UserRecord;

class KissSender implements Runnable {

	final CriteriaFragment fragment;

	final View button;

	final int position;

	KissSender(CriteriaFragment fragment, View button, int position) {
		this.fragment = fragment;
		this.button = button;
		this.position = position;
	}

	@Override
	public void run() {
		Context context = button.getContext();
		// Taken before any lookup or network work, so the ten second pause counts the whole run.
		long startedOn = System.currentTimeMillis();
		// The item is read at the moment run executes, using the position captured when the sender
		// was built.
		UserRecord target = (UserRecord) fragment.adapter.getItem(position);

		String targetId = target.getId();
		String targetDisplayName = target.getDisplayName();

		String sourceId = SettingsStore.get(context, UserField.Id);
		String sourceDisplayName = SettingsStore.get(context, UserField.DisplayName);
		String sourceFirstName = SettingsStore.get(context, UserField.FirstName);

		// Starts true so that the finally block still clears the flag if sendKiss or a toast
		// throws.
		boolean resetPending = true;

		try {
			if (fragment.adapter.isPending(targetId)) {
				ToastHelper.showToast(button, R.string.toast_message_wait);

				// Another send is still in progress; leave its pending status alone.
				resetPending = false;
			} else {
				// Only a 502, 403, 200 or 206 reply sets this. Any other code shows the generic
				// error and clears the pending flag at once, with no wait.
				boolean enforceTimer = false;

				// Update the button colour to indicate the kiss sending is now
				// in progress.
				button.post(new PendingOnRunnable(this, targetId));

				// Execute the API call to send the kiss now.
				ApiResponse response = KissApi.sendKiss(sourceFirstName, sourceDisplayName, sourceId, targetId);

				if (response.getCode() == 502) {
					ToastHelper.showToast(button, R.string.toast_message_e502);
					enforceTimer = true;
				} else if (response.getCode() == 403) {
					ToastHelper.showToast(button, R.string.toast_message_e403, targetDisplayName);
					enforceTimer = true;
				} else if (response.getCode() == 200 || response.getCode() == 206) {
					// No message really means it's okay :)
					enforceTimer = true;
				} else {
					ToastHelper.showToast(button, R.string.toast_message_error);
				}

				if (enforceTimer) {
					// Worked example: a call taking 3000 ms sleeps 7000 ms; one taking 12000 ms
					// sleeps 0.
					long millisTaken = System.currentTimeMillis() - startedOn;
					long pauseFor = millisTaken > 10000L
					? 0
							: 10000L - millisTaken;
					SystemClock.sleep(pauseFor);
				}
			}
		} finally {
			// Reset the pending status.
			if (resetPending) {
				// Posted only after any sleep, so the card keeps its pressed background for the
				// whole wait.
				button.post(new PendingOffRunnable(this, targetId));
			}
		}
	}
}
