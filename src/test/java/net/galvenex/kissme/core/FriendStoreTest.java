/*
 * Unit tests of FriendStore's merge, sample seeding and Recent filter on Robolectric's application
 * context. Each test first detaches the store's listener.
 */
package net.galvenex.kissme.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendStoreTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void noTabsOpen() {
		FriendStore.setListener(null);
	}

	private List<UserRecord> friends() {
		return FriendStore.getList(context, ListType.Friends);
	}

	@Test
	public void mergeKeepsLocalNameFavoriteAndTimestamp() throws Exception {
		// Local data made before the merge: a touch, which sets the timestamp, and a favorite.
		FriendStore.touch(context, "7", "Nick");
		FriendStore.markFavorite(context, "7", "Nick");
		long touched = FriendStore.getList(context, ListType.Recent).get(0).getTimestamp();

		// The server renames 7 to Nicholas and adds 8.
		FriendStore.mergeFriends(context, new JSONArray("[{\"id\":\"7\",\"name\":\"Nicholas\"},"
				+ "{\"id\":\"8\",\"name\":\"Ann\"}]"));

		assertEquals(2, friends().size());
		// Index 1 because the list sorts by name: Ann comes before Nick.
		UserRecord nick = friends().get(1);
		// The local name survives the merge, as do the favorite and the timestamp.
		assertEquals("Nick", nick.getDisplayName());
		assertTrue(nick.isFavorite());
		assertEquals(touched, nick.getTimestamp());
	}

	@Test
	public void seedsSampleContactUnlessItIsTheUser() throws Exception {
		// A null array merges nothing and seeds nothing; an empty array seeds Sample Friend.
		FriendStore.mergeFriends(context, null);
		assertTrue(friends().isEmpty());

		FriendStore.mergeFriends(context, new JSONArray());
		assertEquals("Sample Friend", friends().get(0).getDisplayName());

		FriendStore.clear(context);
		assertTrue(friends().isEmpty());

		// With the stored user id equal to the sample contact's, no sample is added.
		SettingsStore.put(context, UserField.Id, "100000000000000");
		FriendStore.mergeFriends(context, new JSONArray());
		assertTrue(friends().isEmpty());
	}

	@Test
	public void recentLeavesOutRecordsNeverTouched() {
		FriendStore.markFavorite(context, "1", "Zoe");
		// Zoe is only favorited, never touched, so Recent holds Adam alone.
		FriendStore.touch(context, "2", "Adam");

		List<UserRecord> recent = FriendStore.getList(context, ListType.Recent);
		assertEquals(1, recent.size());
		assertEquals("Adam", recent.get(0).getDisplayName());
	}
}
