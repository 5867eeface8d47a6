package net.galvenex.kissme.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.NavigableMap;
import java.util.TreeMap;

import net.galvenex.kissme.R;
import net.galvenex.kissme.app.IntroActivity;
import net.galvenex.kissme.core.FriendStore;
import net.galvenex.kissme.core.SettingsStore;
import net.galvenex.kissme.core.UserField;

/**
 * Handles registration results and incoming kisses. Each sender gets one notification, whose count
 * grows with every kiss until clearAll.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Keeps a unique notification identifier for each sender, so that all
	 * kisses from one sender share a single notification.
	 */
	private static final NavigableMap senderIds = new TreeMap();

	/**
	 * Keeps track of how many times a user has got a kiss.
	 */
	private static final NavigableMap notificationCounts = new TreeMap();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Deal with any messages being sent to registered devices.
		if ("com.google.android.c2dm.intent.REGISTRATION".equalsIgnoreCase(action)) {
			// An error or unregister stores an empty id, which makes GcmRegistrar register again
			// on its next call. A result with none of the three extras changes nothing.
			if (intent.hasExtra("error")) {
				SettingsStore.put(context, UserField.RegistrationId, "");
				SettingsStore.put(context, UserField.AppVersion, String.valueOf(getVersionCode(context)));
			} else if (intent.hasExtra("registration_id")) {
				SettingsStore.put(context, UserField.RegistrationId, intent.getStringExtra("registration_id"));
				SettingsStore.put(context, UserField.AppVersion, String.valueOf(getVersionCode(context)));
			} else if (intent.hasExtra("unregistered")) {
				SettingsStore.put(context, UserField.RegistrationId, "");
				SettingsStore.put(context, UserField.AppVersion, String.valueOf(getVersionCode(context)));
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equalsIgnoreCase(action)) {
			// Messages are dropped while no local user id is stored. Only version "1" with all
			// four extras is shown.
			if (!SettingsStore.get(context, UserField.Id).equalsIgnoreCase("")) {
				// Check if data can be found in the basic format for intents.
				if (intent.hasExtra("v")
						&& intent.hasExtra("display_name")
						&& intent.hasExtra("first_name")
						&& intent.hasExtra("sender_id")
						&& intent.getStringExtra("v").equalsIgnoreCase("1")) {

					String senderId = intent.getStringExtra("sender_id");
					String senderFirstName = intent.getStringExtra("first_name");
					String senderDisplayName = intent.getStringExtra("display_name");

					int notificationId = senderNotificationId(senderId);
					// The same sender gets the same id, so a new kiss replaces the earlier
					// notification and shows the running count.
					int notificationCount = nextCountFor(notificationId);

					// Prepare an intent which is triggered if the notification
					// is selected if so
					Intent notificationIntent = new Intent(context, IntroActivity.class);
					// The request code is the notification id, so each sender gets its own
					// PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras.
					notificationIntent.putExtra("key_from_notification", true);

					// Use pending intent to deal with opening this application
					// (as a part of the operating system)
					PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

					// Show the notification.
					GcmBroadcastReceiver.showNotification(context, notificationId, notificationCount, pendingIntent, context.getString(R.string.notification_kiss_received, senderFirstName));

					// Record the sender.
					FriendStore.touch(context, senderId, senderDisplayName);
				}
			}
		}
	}

	/**
	 * Hands out 1, 2, 3 and so on in order of each sender's first message; the third new sender
	 * gets 3. Ids stay dense because entries are removed only all at once, by clearAll. The maps
	 * are static and guarded by the class lock, so they are shared by every receiver call and last
	 * only as long as the process.
	 */
	private static synchronized int senderNotificationId(String senderId) {
		int id;

		if (senderIds.isEmpty()) {
			senderIds.put(senderId, id = 1);
		} else if (senderIds.containsKey(senderId)) {
			id = (Integer) senderIds.get(senderId);
		} else {
			// Identifiers are handed out in sequence, so the next one is unused.
			senderIds.put(senderId, id = senderIds.size() + 1);
		}

		return id;
	}

	/**
	 * Returns 1 for an id's first kiss and one more for each kiss after that.
	 */
	private static synchronized int nextCountFor(int senderNotificationId) {
		int count;

		if (notificationCounts.containsKey(senderNotificationId)) {
			notificationCounts.put(senderNotificationId, count = ((Integer) notificationCounts.get(senderNotificationId)) + 1);
		} else {
			notificationCounts.put(senderNotificationId, count = 1);
		}

		return count;
	}

	/**
	 * Clear all current notifications.
	 */
	public static synchronized void clearAll(Context context) {
		// Notifications and both maps are cleared together, so the next kiss starts again at id 1
		// with count 1.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();

		senderIds.clear();
		notificationCounts.clear();
	}

	/**
	 * Show a notification for a new kiss received.
	 */
	private static void showNotification(Context context, int notificationId, int count, PendingIntent intent, CharSequence description) {
		// The title is the application's label.
		int applicationNameResourceId = context.getApplicationInfo().labelRes;
		String title = context.getString(applicationNameResourceId);

		NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender()
				.setHintHideIcon(true)
				.setBackground(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_wearable_background));

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_notification)
				.setWhen(System.currentTimeMillis())
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setContentTitle(title)
				.setContentText(description)
				.setNumber(count)
				.setContentIntent(intent)
				.extend(extender);

		Notification notification;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			notification = builder.getNotification();
		} else {
			notification = builder.build();
		}

		// Dismiss the notification once it is selected.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Flash the LED.
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		//Color of the LED
		notification.ledARGB = context.getResources().getColor(R.color.primary);

		//Blink time (Milliseconds)
		notification.ledOnMS = 500;

		//Pause between blinks (Milliseconds)
		notification.ledOffMS = 1250;

		// Get NotificationManager and show the notification.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * @param context
	 *            application's context.
	 */
	protected static int getVersionCode(Context context) {
		PackageInfo packageInfo;
		try {
			// Looks up the app's own package; the checked exception is rethrown as an unchecked
			// one.
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}

		return packageInfo.versionCode;
	}
}
