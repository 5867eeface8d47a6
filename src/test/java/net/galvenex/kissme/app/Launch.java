/*
 * A runnable entry point rather than a check: it asserts nothing, printing each tab's title
 * followed by its card names, indented two spaces.
 */
package net.galvenex.kissme.app;

import android.support.v4.view.ViewPager;

import net.galvenex.kissme.core.SettingsStore;
import net.galvenex.kissme.core.UserField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app here: the stand-in server on the sample account, then IntroActivity; prints each
 * tab's title and the names on its cards. README gives the command; surefire's default patterns
 * leave this class out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		App.server();
		ViewPager pager = App.start();
		// Waits until sign-in stored a user id and Friends holds more than one name, i.e. friends
		// beyond a lone sample contact have been merged.
		while (App.waiting(!SettingsStore.get(RuntimeEnvironment.getApplication(), UserField.Id).isEmpty()
				&& App.names(pager, 1).size() > 1)) {
		}
		for (int position = 0; position < pager.getAdapter().getCount(); position++) {
			System.out.println(pager.getAdapter().getPageTitle(position));
			for (String name : App.names(pager, position)) {
				System.out.println("  " + name);
			}
		}
	}
}
