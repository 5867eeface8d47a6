/*
 * Tests the push path. Setup waits for the registration id that GoogleCloudMessaging broadcasts
 * once sign-in registers; kiss messages are then broadcast straight to the app to check the
 * notifications per sender, the Recent tab, which messages are dropped, and opening the app from a
 * notification.
 */
package net.galvenex.kissme.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;

import java.util.Arrays;

import net.galvenex.kissme.core.SettingsStore;
import net.galvenex.kissme.core.UserField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.StandInServer;

/**
 * Push registration, check-in, receiving kisses and opening from a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private final ShadowNotificationManager notifications =
			shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

	private StandInServer server;

	private ViewPager pager;

	@Before
	public void startRegistered() throws Exception {
		server = App.server();
		pager = App.start();
		// Non-empty once the REGISTRATION broadcast has been handled.
		while (App.waiting(!get(UserField.RegistrationId).isEmpty())) {
		}
	}

	@After
	public void finish() {
		App.finish();
	}

	private String get(UserField key) {
		return SettingsStore.get(context, key);
	}

	/**
	 * A push message as the app accepts it: version "1" plus the sender's id and names.
	 */
	private Intent kiss(String senderId, String firstName, String displayName) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("v", "1")
				.putExtra("sender_id", senderId).putExtra("first_name", firstName)
				.putExtra("display_name", displayName);
	}

	private void receive(Intent intent) {
		context.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		// Idling delivers the broadcast on the main looper; the sleep then moves Robolectric's
		// clock on by a second between messages.
		SystemClock.sleep(1000);
	}

	@Test
	public void startRegistersAndStoresTheAppVersion() throws Exception {
		assertEquals("1", get(UserField.AppVersion));

		// A REGISTRATION broadcast carrying an error instead of an id leaves the stored id empty.
		receive(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals("", get(UserField.RegistrationId));
	}

	@Test
	public void registrationIdIsCheckedInWithTheUser() throws Exception {
		// Ends once the server holds, under the signed-in user's id, the same registration id the
		// app stored; CheckInListener sends it from its own thread.
		while (App.waiting(server.checkIns().containsKey("100000000000001")
				&& server.checkIns().get("100000000000001").equals(get(UserField.RegistrationId)))) {
		}
	}

	@Test
	public void kissesShowOneNotificationPerSenderAndLandOnRecent() throws Exception {
		// Gina twice and Fred once: one notification per sender gives two, with Gina's number at
		// 2.
		receive(kiss("202", "Gina", "Gina Gray"));
		receive(kiss("201", "Fred", "Fred Fox"));
		receive(kiss("202", "Gina", "Gina Gray"));

		assertEquals(2, notifications.size());
		for (Notification shown : notifications.getAllNotifications()) {
			assertEquals("Kiss Me", shown.extras.getString(Notification.EXTRA_TITLE));
			String text = shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
			// number counts the kisses from that sender.
			assertEquals(text.startsWith("Gina") ? 2 : 1, shown.number);
		}
		// Gina comes first although Fred came between: her second kiss made her the most recent.
		assertEquals(Arrays.asList("Gina Gray", "Fred Fox"), App.names(pager, 2));
	}

	@Test
	public void kissesAreDroppedWithoutUserOrWithABadMessage() throws Exception {
		// Version 2 is rejected.
		receive(kiss("205", "Hal", "Hal Hill").putExtra("v", "2"));
		Intent noFirstName = kiss("205", "Hal", "Hal Hill");
		// A message without a first name is rejected.
		noFirstName.removeExtra("first_name");
		receive(noFirstName);
		// With no stored user id, even a valid message is dropped.
		SettingsStore.put(context, UserField.Id, "");
		receive(kiss("205", "Hal", "Hal Hill"));

		// None of the three produced a notification or a Recent entry.
		assertEquals(0, notifications.size());
		assertTrue(App.names(pager, 2).isEmpty());
	}

	@Test
	public void openingFromANotificationShowsRecentAndClearsThem() throws Exception {
		receive(kiss("203", "Ivy", "Ivy Ito"));
		Notification shown = notifications.getAllNotifications().get(0);

		// Relaunches with the intent saved in the notification's PendingIntent, which carries
		// key_from_notification.
		pager = App.start(shadowOf(shown.contentIntent).getSavedIntent());
		// Position 2 is Recent.
		assertEquals(2, pager.getCurrentItem());
		assertEquals(0, notifications.size());

		receive(kiss("203", "Ivy", "Ivy Ito"));
		// After the clear, Ivy's count starts again at 1 instead of continuing.
		assertEquals(1, notifications.getNotification(1).number);
	}
}
