/*
 * Shared test driver: one StandInServer for the whole JVM, one IntroActivity at a time driven
 * through Robolectric's lifecycle, and helpers to open a tab and read its card names. waiting is
 * meant as a loop condition that polls the main looper until the app's background threads produce
 * the expected state.
 */
package net.galvenex.kissme.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.galvenex.kissme.R;
import net.galvenex.kissme.core.UserRecord;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * Starts the app as its launcher does and reads its tabs; points it at the stand-in server on the
 * sample account.
 */
final class App {

	private static StandInServer server;

	private static ActivityController<IntroActivity> activity;

	private static int polls;

	static StandInServer server() throws IOException {
		if (server == null) {
			// Port 0 lets the system pick a free port; api() and graph() then report the real one.
			server = new StandInServer(new File("stubs/account"), 0);
		}
		// Set on every call, not only the first, so a test that pointed kissme.api elsewhere gets
		// the server back by calling this again, as KissTest does.
		System.setProperty("kissme.api", server.api());
		System.setProperty("kissme.graph", server.graph());
		return server;
	}

	static ViewPager start(Intent intent) {
		// Tears down any earlier activity first, so its settings listener is removed before a new
		// one registers.
		finish();
		// setup() takes the activity through create, start, resume and makes it visible.
		activity = Robolectric.buildActivity(IntroActivity.class, intent).setup();
		return (ViewPager) activity.get().findViewById(R.id.pager);
	}

	static ViewPager start() {
		return start(null);
	}

	static void finish() {
		if (activity != null) {
			activity.pause().stop().destroy();
			activity = null;
		}
	}

	static CriteriaFragment tab(ViewPager pager, int position) {
		pager.setCurrentItem(position);
		// Idling runs the pager's pending work so the fragment and its view exist before the
		// adapter is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (CriteriaFragment) pager.getAdapter().instantiateItem(pager, position);
	}

	static List<String> names(ViewPager pager, int position) {
		ListAdapter cards = tab(pager, position).getListAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < cards.getCount(); i++) {
			names.add(((UserRecord) cards.getItem(i)).getDisplayName());
		}
		return names;
	}

	/**
	 * While done is false, idles the main looper and gives the app's threads a moment; fails after
	 * five seconds.
	 */
	static boolean waiting(boolean done) throws InterruptedException {
		// Resets the poll count when done, so the next wait starts with a full budget.
		if (done) {
			polls = 0;
			return false;
		}
		// 500 polls with a 10 ms sleep each give the five seconds.
		assertTrue("timed out", ++polls < 500);
		shadowOf(Looper.getMainLooper()).idle();
		// The sleep gives worker threads time; idle alone runs only main-looper tasks.
		Thread.sleep(10);
		return true;
	}
}
