/*
 * Tests the three tabs offline: setup points both server properties at a closed port, so sign-in
 * fails and only what the test writes to FriendStore, plus the seeded sample contact, shows. It
 * checks each tab's order and the favorite toggle on a card.
 */
package net.galvenex.kissme.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.Arrays;
import java.util.List;

import net.galvenex.kissme.R;
import net.galvenex.kissme.core.FriendStore;
import net.galvenex.kissme.core.UserRecord;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private ViewPager pager;

	@Before
	public void noServer() {
		// Nothing listens at this address, so SignInThread's requests fail and leave the store as
		// the test set it up.
		System.setProperty("kissme.api", "http://127.0.0.1:1/");
		System.setProperty("kissme.graph", "http://127.0.0.1:1/");
	}

	@After
	public void finish() {
		App.finish();
	}

	private List<String> names(int position) {
		return App.names(pager, position);
	}

	@Test
	public void startShowsThreeTabsEachInItsOrder() throws Exception {
		// Three friends; merging also seeds Sample Friend, since no stored user id matches the
		// sample contact.
		FriendStore.mergeFriends(context, new JSONArray("[{\"id\":\"1\",\"name\":\"Zoe\"},"
				+ "{\"id\":\"2\",\"name\":\"Adam\"},{\"id\":\"3\",\"name\":\"Mia\"}]"));
		FriendStore.markFavorite(context, "1", "Zoe");
		FriendStore.markFavorite(context, "3", "Mia");
		// Adam is touched first and Zoe a second later, so Recent lists Zoe before Adam.
		FriendStore.touch(context, "2", "Adam");
		SystemClock.sleep(1000);
		FriendStore.touch(context, "1", "Zoe");
		pager = App.start();

		PagerAdapter tabs = pager.getAdapter();
		assertEquals("FAVORITES FRIENDS RECENT",
				tabs.getPageTitle(0) + " " + tabs.getPageTitle(1) + " " + tabs.getPageTitle(2));
		// Favorites and Friends sort by name; Recent sorts newest touch first and holds only
		// touched records, so Mia, never touched, is absent from it.
		assertEquals(Arrays.asList("Mia", "Zoe"), names(0));
		assertEquals(Arrays.asList("Adam", "Mia", "Sample Friend", "Zoe"), names(1));
		assertEquals(Arrays.asList("Zoe", "Adam"), names(2));
	}

	@Test
	public void iconTogglesFavoriteOnEveryTab() throws Exception {
		FriendStore.mergeFriends(context, new JSONArray("[{\"id\":\"2\",\"name\":\"Adam\"}]"));
		pager = App.start();

		// Row 0 is Adam, who sorts before Sample Friend; one click on his icon makes him a
		// favorite, shown on tab 0 and in the record.
		App.tab(pager, 1).getListView().getChildAt(0).findViewById(R.id.favorite).performClick();
		assertEquals(Arrays.asList("Adam"), names(0));
		assertTrue(((UserRecord) App.tab(pager, 1).getListAdapter().getItem(0)).isFavorite());

		// A second click on the same icon takes him off Favorites again.
		App.tab(pager, 1).getListView().getChildAt(0).findViewById(R.id.favorite).performClick();
		assertTrue(names(0).isEmpty());
	}
}
