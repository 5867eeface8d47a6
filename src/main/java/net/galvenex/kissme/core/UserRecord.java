/*
 * Holds one friend: id, display name, favorite flag and last-touched timestamp, where 0 means
 * never touched. It is built directly, from a server friend JSON (id, name) or from the stored
 * JSON that toJson writes, and merge copies stored state onto a fresh server record.
 */
package net.galvenex.kissme.core;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRecord {

	private String id;
	private String displayName;
	private boolean favorite;
	private long timestamp;
	
	public UserRecord(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	/**
	 * Reads the server's format with optString, so a missing field becomes an empty string while
	 * favorite and timestamp stay false and 0.
	 */
	protected UserRecord(JSONObject obj) {
		this.id = obj.optString("id");
		this.displayName = obj.optString("name");
	}
	
	/**
	 * Reads the stored format; any missing key throws JSONException.
	 */
	protected UserRecord(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		this.id = obj.getString("id");
		this.displayName = obj.getString("displayName");
		this.favorite = obj.getBoolean("favorite");
		this.timestamp = obj.getLong("timestamp");
	}

	protected String toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("id", id);
		obj.put("displayName", displayName);
		obj.put("favorite", favorite);
		obj.put("timestamp", timestamp);
		return obj.toString();
	}

	protected void merge(UserRecord other) {
		// Ids match case-insensitively; on a mismatch the record is left unchanged.
		if (this.id.equalsIgnoreCase(other.getId())) {
			this.displayName = other.getDisplayName();
			this.favorite = other.isFavorite();
			this.timestamp = other.getTimestamp();
		}
	}
	
	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
}
