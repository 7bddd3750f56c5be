/*
 * Holds the network and JSON steps of a service request: a connectivity check, the HTTP POST that
 * fetches the answer, and parsing of the answer's video arrays into ItemMostView objects.
 * VideoRequest calls the check before sending and the POST on its worker thread, and screens parse
 * the answer with getVideos; Format turns a view count into short text.
 */
package com.galnera.bellydance.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.galnera.bellydance.item.ItemMostView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class JsonUtils {

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Needs both an active network and a connected state; no active network gives false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Posts the Base64 request as the form field "data" and returns the answer's body, or null when
     * the service cannot be reached or does not answer 200.
     */
    public static String getJSONString(String url, String base64) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting and each read give up after 15 seconds, which ends as an IOException and
            // so as null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (OutputStream out = connection.getOutputStream()) {
                // URL-encoding keeps Base64's +, / and = intact, since form decoding would turn a
                // + into a space.
                out.write(("data=" + URLEncoder.encode(base64, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // The body is gathered as bytes and decoded once at the end, so a multi-byte UTF-8
                // character split between two reads stays whole.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.e("JsonUtils", "request failed", e);
            return null;
        }
    }

    /** A view count as shown: 950, 1.5K, 2.3M (one decimal, cut, not rounded). */
    public static String Format(Integer number) {
        // Counts below 1000, negative ones included, are returned as they are.
        if (number < 1000) {
            return String.valueOf(number);
        } else if (number < 1000000) {
            // Integer division drops the digits first: 1550 / 100 = 15, then / 10.0 = 1.5, giving
            // "1.5K"; 999999 gives "999.9K".
            return (number / 100) / 10.0 + "K";
        }
        // 2345678 / 100000 = 23, then / 10.0 = 2.3, giving "2.3M".
        return (number / 100000) / 10.0 + "M";
    }

    /** The videos of the answer's array with that name; none when the answer is empty or not JSON. */
    public static ArrayList<ItemMostView> getVideos(String json, String name) {
        ArrayList<ItemMostView> videos = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return videos;
        }
        try {
            // A missing array, a missing key or a non-object item throws JSONException and ends
            // the loop; the videos parsed before it are still returned, so a bad third item leaves
            // the first two.
            JSONArray jsonArray = new JSONObject(json).getJSONArray(name);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                ItemMostView objItem = new ItemMostView();
                objItem.setId(objJson.getString("id"));
                objItem.setCategoryId(objJson.getString("cat_id"));
                objItem.setCategoryName(objJson.getString("category_name"));
                objItem.setVideoUrl(objJson.getString("video_url"));
                objItem.setVideoId(objJson.getString("video_id"));
                objItem.setVideoName(objJson.getString("video_title"));
                objItem.setDescription(objJson.getString("video_description"));
                objItem.setImageUrl(objJson.getString("video_thumbnail_b"));
                objItem.setType(objJson.getString("video_type"));
                objItem.setViewC(objJson.getString("total_views"));
                videos.add(objItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videos;
    }
}
