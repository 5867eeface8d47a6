/*
 * Keeps the friend list in a private SharedPreferences file, one entry per user id holding a
 * UserRecord as JSON. Writers read the stored records, change one or many, write them back with
 * apply and then call the registered UpdateCallback if one is set. Readers parse every entry
 * afresh and build a sorted copy for the requested ListType with the Guava filters and mappers.
 * All public methods lock the class, so one read-modify-write cannot interleave with another.
 */
package net.galvenex.kissme.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendStore {

	/**
	 * Only one callback is kept; setListener replaces it, and null turns notification off.
	 */
	private static UpdateCallback listener;

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(
				FriendStore.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	/**
	 * Parses every stored entry into a map keyed by id; an entry that is not valid UserRecord JSON
	 * is skipped but stays stored.
	 */
	private static Map<String, UserRecord> loadAll(Context ctx) {
		SharedPreferences prefs = prefs(ctx);
		Map<String, UserRecord> records = new TreeMap<String, UserRecord>();
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			try {
				UserRecord r = new UserRecord(e.getValue().toString());
				records.put(e.getKey(), r);
			} catch (JSONException e1) {
			}
		}
		return records;
	}

	private static void save(Context ctx, UserRecord r) {
		SharedPreferences prefs = prefs(ctx);
		try {
			// apply updates the in-memory preferences at once and the disk later, so a listener
			// reading the store sees the new record.
			prefs.edit().putString(r.getId(), r.toJson()).apply();
		} catch (JSONException e1) {
		}
		if (listener != null) {
			listener.onUpdated();
		}
	}

	private static List<UserRecord> loadFriends(Context ctx) {

		// Sorts by display name in String natural order, which is case-sensitive: "Zoe" sorts
		// before "adam".
		Ordering ordering = Ordering.natural().onResultOf(new NameMapper());
		List<UserRecord> sorted = ordering.sortedCopy(loadAll(ctx).values());

		return new ArrayList<UserRecord>(sorted);

	}
	
	private static List<UserRecord> loadRecent(Context ctx) {

		// Only records with a nonzero timestamp pass, and the reversed order puts the largest,
		// that is newest, timestamp first.
		Ordering ordering = Ordering.natural().reverse().onResultOf(new TimestampMapper());
		Iterable<UserRecord> ir = Iterables.filter(
				loadAll(ctx).values(), new RecentFilter());
		List<UserRecord> sorted = ordering.sortedCopy(ir);

		return new ArrayList<UserRecord>(sorted);

	}

	private static List<UserRecord> loadFavorites(Context ctx) {

		Ordering ordering = Ordering.natural().onResultOf(new FavoriteNameMapper());
		Iterable<UserRecord> ir = Iterables.filter(
				loadAll(ctx).values(), new FavoriteFilter());
		List<UserRecord> sorted = ordering.sortedCopy(ir);

		return new ArrayList<UserRecord>(sorted);

	}

	public synchronized static void setListener(UpdateCallback l) {
		listener = l;
	}

	public synchronized static void mergeFriends(Context ctx, JSONArray array) {
		// A null array is ignored and the listener is not called.
		if (array != null) {
			SharedPreferences prefs = prefs(ctx);
			SharedPreferences.Editor edit = prefs.edit();
			// An empty store is seeded with a default contact, unless that contact is the current user
			if (prefs.getAll().isEmpty()) {
				try {
					UserRecord r = new UserRecord("100000000000000", "Sample Friend");
					if (!TextUtils.equals(r.getId(), SettingsStore.get(ctx, UserField.Id))) {
						edit.putString(r.getId(), r.toJson());
					}
				} catch (JSONException e1) {
				}
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				UserRecord r = new UserRecord(obj);
				// The stored record's name, favorite flag and timestamp overwrite the server's
				// values, so local edits survive a refresh.
				if (prefs.contains(r.getId())) {
					try {
						r.merge(new UserRecord(prefs.getString(r.getId(), "")));
					} catch (JSONException e1) {
					}
				}
				try {
					// This key equals the record's id, since UserRecord reads it with
					// optString("id") as well.
					edit.putString(obj.optString("id"), r.toJson());
				} catch (JSONException e) {
				}
			}
			// All entries are committed in one apply, then the listener is called once for the
			// whole batch.
			edit.apply();
			if (listener != null) {
				listener.onUpdated();
			}
		}
	}

	public synchronized static void clear(Context ctx) {
		SharedPreferences prefs = prefs(ctx);
		prefs.edit().clear().apply();
	}

	public synchronized static void touch(Context ctx, String id, String displayName) {
		UserRecord r = loadAll(ctx).get(id);
		if (r == null) {
			r = new UserRecord(id, displayName);
		} else {
			r.setDisplayName(displayName);
		}
		// A nonzero timestamp is what places the record in the Recent list.
		r.setTimestamp(System.currentTimeMillis());
		save(ctx, r);
	}
	
	public synchronized static void markFavorite(Context ctx, String id, String displayName) {
		UserRecord r = loadAll(ctx).get(id);
		if (r == null) {
			r = new UserRecord(id, displayName);
			r.setFavorite(true);
		} else {
			r.setDisplayName(displayName);
			r.setFavorite(true);
		}
		save(ctx, r);
	}
	
	/**
	 * An unknown id still gets a new record, so unmarking adds that user to the Friends list as a
	 * non-favorite.
	 */
	public synchronized static void unmarkFavorite(Context ctx, String id, String displayName) {
		UserRecord r = loadAll(ctx).get(id);
		if (r == null) {
			r = new UserRecord(id, displayName);
			r.setFavorite(false);
		} else {
			r.setDisplayName(displayName);
			r.setFavorite(false);
		}
		save(ctx, r);
	}

	public synchronized static List<UserRecord> getList(Context ctx, ListType listType) {
		List<UserRecord> list;
		switch (listType) {
		case Friends:
			list = loadFriends(ctx);
			break;
		case Recent:
			list = loadRecent(ctx);
			break;
		case Favorites:
			list = loadFavorites(ctx);
			break;
		default:
			list = new ArrayList<UserRecord>(0);
		}
		return list;
	}
	
}
