/*
 * Sends form-encoded POST requests to the app's server for check-in and sending a kiss, and wraps
 * each reply in an ApiResponse. Both public calls go through post, which builds a new HTTP client
 * per request, logs the request body and reply under a running request number, and shuts the
 * client down afterwards. All methods lock the class, so requests run one at a time.
 */
package net.galvenex.kissme.core;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class KissApi {

    private static final String TAG = KissApi.class.getSimpleName();
    /**
     * Counts requests, failed ones included, so each logged request line can be paired with its
     * reply line.
     */
    private static int requestCount = 0;

    public static synchronized ApiResponse checkIn(String userId, String deviceId) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", userId));
        params.add(new BasicNameValuePair("google_id", deviceId));

        String raw = post("here", params);
        return new ApiResponse(raw);
    }

    public static synchronized ApiResponse sendKiss(String senderName, String senderDisplayName, String senderId, String receiverId) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("first_name", senderName));
        params.add(new BasicNameValuePair("display_name", senderDisplayName));
        params.add(new BasicNameValuePair("sender_id", senderId));
        params.add(new BasicNameValuePair("receiver_id", receiverId));

        String raw = post("kiss", params);
        return new ApiResponse(raw);
    }

    private static synchronized String post(String endpoint, List<NameValuePair> params) {

        // Stays empty if the request fails, which ApiResponse then parses as an error with code 0.
        String result = "";

        HttpClient httpclient = new DefaultHttpClient();
        // The kissme.api system property can override the base URL.
        HttpPost httppost = new HttpPost(System.getProperty("kissme.api", "https://api.example/v1/") + endpoint);

        try {

            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
            httppost.setEntity(entity);

            Log.d(TAG, "[" + requestCount + "]" + EntityUtils.toString(entity));

            HttpResponse response = httpclient.execute(httppost);
            result = EntityUtils.toString(response.getEntity());

            Log.d(TAG, "[" + requestCount + "]" + result);

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } finally {
            // Runs on success and failure alike, keeping the counter in step and releasing the
            // client's connections.
            requestCount++;
            httpclient.getConnectionManager().shutdown();
        }

        return result;
    }

}
