/*
 * Wraps a server reply JSON of the form {code, message}; on malformed or empty input the parse
 * error's stack trace is printed and code stays 0.
 */
package net.galvenex.kissme.core;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

	int code;
	String message;

	protected ApiResponse(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			this.code = obj.getInt("code");
			this.message = obj.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getCode() {
		return code;
	}

}
