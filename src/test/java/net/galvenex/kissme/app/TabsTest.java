package net.galvenex.kissme.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.galvenex.kissme.R;
import net.galvenex.kissme.core.FriendStore;
import net.galvenex.kissme.core.UserRecord;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private ViewPager pager;

	private void start() {
		pager = (ViewPager) Robolectric.buildActivity(IntroActivity.class).setup().get().findViewById(R.id.pager);
	}

	private CriteriaFragment tab(int position) {
		pager.setCurrentItem(position);
		shadowOf(Looper.getMainLooper()).idle();
		return (CriteriaFragment) pager.getAdapter().instantiateItem(pager, position);
	}

	private List<String> names(int position) {
		ListAdapter cards = tab(position).getListAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < cards.getCount(); i++) {
			names.add(((UserRecord) cards.getItem(i)).getDisplayName());
		}
		return names;
	}

	@Test
	public void startShowsThreeTabsEachInItsOrder() throws Exception {
		FriendStore.mergeFriends(context, new JSONArray("[{\"id\":\"1\",\"name\":\"Zoe\"},"
				+ "{\"id\":\"2\",\"name\":\"Adam\"},{\"id\":\"3\",\"name\":\"Mia\"}]"));
		FriendStore.markFavorite(context, "1", "Zoe");
		FriendStore.markFavorite(context, "3", "Mia");
		FriendStore.touch(context, "2", "Adam");
		SystemClock.sleep(1000);
		FriendStore.touch(context, "1", "Zoe");
		start();

		PagerAdapter tabs = pager.getAdapter();
		assertEquals("FAVORITES FRIENDS RECENT",
				tabs.getPageTitle(0) + " " + tabs.getPageTitle(1) + " " + tabs.getPageTitle(2));
		assertEquals(Arrays.asList("Mia", "Zoe"), names(0));
		assertEquals(Arrays.asList("Adam", "Mia", "Sample Friend", "Zoe"), names(1));
		assertEquals(Arrays.asList("Zoe", "Adam"), names(2));
	}

	@Test
	public void iconTogglesFavoriteOnEveryTab() throws Exception {
		FriendStore.mergeFriends(context, new JSONArray("[{\"id\":\"2\",\"name\":\"Adam\"}]"));
		start();

		tab(1).getListView().getChildAt(0).findViewById(R.id.favorite).performClick();
		assertEquals(Arrays.asList("Adam"), names(0));
		assertTrue(((UserRecord) tab(1).getListAdapter().getItem(0)).isFavorite());

		tab(1).getListView().getChildAt(0).findViewById(R.id.favorite).performClick();
		assertTrue(names(0).isEmpty());
	}
}
