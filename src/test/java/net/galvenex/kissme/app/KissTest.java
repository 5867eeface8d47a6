/*
 * End-to-end tests of sign-in and kissing. Each test starts the app on StandInServer and waits
 * until the Friends tab lists the account's four friends; it then taps cards and watches the
 * adapter's pending state, the toasts, and the server's record of kisses and requests. The server
 * and system properties are shared across tests, so counts are taken relative to a starting point.
 */
package net.galvenex.kissme.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.galvenex.kissme.R;
import net.galvenex.kissme.core.KissApi;
import net.galvenex.kissme.core.SettingsStore;
import net.galvenex.kissme.core.UserField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Sign-in, sending a kiss and avatars, against the stand-in server on the sample account.
 */
@RunWith(RobolectricTestRunner.class)
public class KissTest {

	/**
	 * Ben Ames's id; his card sorts first on the Friends tab.
	 */
	private static final String BEN = "100000000000002";

	private final Context context = RuntimeEnvironment.getApplication();

	private StandInServer server;

	private ViewPager pager;

	private CriteriaFragment friends;

	@Before
	public void startSignedIn() throws Exception {
		server = App.server();
		pager = App.start();
		// Empty body: waiting does the work and ends the loop once tab 1, Friends, lists four
		// names.
		while (App.waiting(App.names(pager, 1).size() == 4)) {
		}
		friends = App.tab(pager, 1);
	}

	@After
	public void finish() {
		App.finish();
	}

	/**
	 * Clicks the row at this position and returns the uptime just before it, for measuring how
	 * long the card stays pending; getChildAt counts visible rows, which matches the position only
	 * while the list sits at the top.
	 */
	private long tap(int position) {
		View card = friends.getListView().getChildAt(position);
		long tapped = SystemClock.uptimeMillis();
		friends.getListView().performItemClick(card, position, position);
		return tapped;
	}

	private void waitForToast(String text) throws InterruptedException {
		// Returns once the latest toast shows exactly this text; earlier toasts don't count.
		while (App.waiting(text.equals(ShadowToast.getTextOfLatestToast()))) {
		}
	}

	@Test
	public void startStoresTheUserAndListsTheAccountsFriends() {
		assertEquals("100000000000001", SettingsStore.get(context, UserField.Id));
		assertEquals("Alex Example", SettingsStore.get(context, UserField.DisplayName));
		assertEquals("Alex", SettingsStore.get(context, UserField.FirstName));
		assertEquals("Example", SettingsStore.get(context, UserField.LastName));
		assertEquals(Arrays.asList("Ben Ames", "Carla Bruni", "Dora Pike", "Sample Friend"), App.names(pager, 1));
	}

	@Test
	public void tapSendsTheKissAndHoldsTheCardPendingTenSeconds() throws Exception {
		// Ben must be checked in, or the server answers the kiss with 403.
		KissApi.checkIn(BEN, "ben-device");
		// Kisses from earlier tests stay on the shared server, so only the ones after this count
		// are compared.
		int sent = server.kisses().size();
		long tapped = tap(0);

		// Runs main-looper tasks one at a time, up to 500 times with 10 ms sleeps, until the
		// sender marks Ben pending.
		for (int i = 0; i < 500 && !friends.adapter.isPending(BEN); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			Thread.sleep(10);
		}
		assertTrue(friends.adapter.isPending(BEN));
		// Then waits for the pending mark to clear.
		while (App.waiting(!friends.adapter.isPending(BEN))) {
		}

		Map<String, String> kiss = new HashMap<String, String>();
		kiss.put("first_name", "Alex");
		kiss.put("display_name", "Alex Example");
		kiss.put("sender_id", "100000000000001");
		kiss.put("receiver_id", BEN);
		// Exactly one new kiss, carrying the sender's stored first and display names and both ids.
		assertEquals(Arrays.asList(kiss), server.kisses().subList(sent, server.kisses().size()));
		// The hold is measured from the tap.
		assertTrue(SystemClock.uptimeMillis() - tapped >= 10000);
	}

	@Test
	public void failedAndPendingSendsToast() throws Exception {
		// Carla, at position 1, never checked in, so the server answers 403 and the toast names
		// her.
		tap(1);
		waitForToast(context.getString(R.string.toast_message_e403, "Carla Bruni"));
		// Her id is 100000000000003; the failed send must clear her pending mark.
		while (App.waiting(!friends.adapter.isPending("100000000000003"))) {
		}

		// Nothing listens at this address, so the next send fails with a connection error.
		System.setProperty("kissme.api", "http://127.0.0.1:1/");
		long tapped = tap(2);
		waitForToast(context.getString(R.string.toast_message_error));
		while (App.waiting(!friends.adapter.isPending("100000000000004"))) {
		}
		// A failed send releases the card well before the ten-second hold.
		assertTrue(SystemClock.uptimeMillis() - tapped < 10000);

		int sent = server.kisses().size();
		// Points kissme.api back at the server.
		App.server();
		KissApi.checkIn(BEN, "ben-device");
		// Marked pending by hand, so the tap must be refused with the wait toast and send nothing.
		friends.adapter.setPending(BEN, true);
		tap(0);
		waitForToast(context.getString(R.string.toast_message_wait));
		// No kiss reached the server, and the card is still pending.
		assertEquals(sent, server.kisses().size());
		assertTrue(friends.adapter.isPending(BEN));
	}

	@Test
	public void cardAvatarIsLoadedFromTheGraph() throws Exception {
		// Row 0 is Ben's card.
		ImageView avatar = (ImageView) friends.getListView().getChildAt(0).findViewById(R.id.avatar);
		while (App.waiting(avatar.getDrawable() != null)) {
		}
		// The avatar came from Ben's picture path with the large-size query.
		assertTrue(server.requests().contains("/graph/" + BEN + "/picture?type=large&width=512&height=512"));
	}
}
