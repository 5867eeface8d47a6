/*
 * Runs the whole sign-in on a worker thread: two blocking GETs against the graph base taken from
 * the kissme.graph property, the user's fields written to SettingsStore, the friends array handed
 * to FriendStore, then push registration. Any I/O or JSON failure is logged and ends the attempt,
 * skipping every later step.
 */
package net.galvenex.kissme.app;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import net.galvenex.kissme.core.FriendStore;
import net.galvenex.kissme.core.SettingsStore;
import net.galvenex.kissme.core.UserField;
import net.galvenex.kissme.gcm.GcmRegistrar;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in through the graph service on each start: stores the user and merges the friends, then
 * registers for push messages.
 */
final class SignInThread extends Thread {

	private static final String TAG = SignInThread.class.getSimpleName();

	final Context context;

	SignInThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// The base ends with a slash, so paths like "me" are simply appended; tests set this
		// property to a local server.
		String graph = System.getProperty("kissme.graph", "https://graph.facebook.com/");
		try {
			JSONObject me = new JSONObject(get(graph + "me"));
			// getString throws when id is missing, aborting before anything is stored; the name
			// fields use optString and store "" when absent.
			SettingsStore.put(context, UserField.Id, me.getString("id"));
			SettingsStore.put(context, UserField.DisplayName, me.optString("name"));
			SettingsStore.put(context, UserField.FirstName, me.optString("first_name"));
			SettingsStore.put(context, UserField.LastName, me.optString("last_name"));

			// optJSONArray gives null when "data" is missing or not an array; FriendStoreTest
			// shows mergeFriends then adds nothing.
			FriendStore.mergeFriends(context, new JSONObject(get(graph + "me/friends")).optJSONArray("data"));
			// Last, so it runs only after both requests succeeded and the user id is stored.
			GcmRegistrar.register(context);
		} catch (IOException e) {
			Log.w(TAG, "Sign-in failed: " + e);
		} catch (JSONException e) {
			Log.w(TAG, "Sign-in failed: " + e);
		}
	}

	private static String get(String address) throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// The body is returned whatever the status; a body that isn't JSON then fails as a
			// JSONException in run.
			return EntityUtils.toString(client.execute(new HttpGet(address)).getEntity());
		} finally {
			// A new client per request, shut down after the body has been read, so no connection
			// outlives the call.
			client.getConnectionManager().shutdown();
		}
	}
}
