/*
 * Stand-in for the Facebook SDK classes that onegift imports, written for this app from its
 * callers. Sign-in is a plain stand-in that signs in at once; Graph requests and wall posts go over
 * HTTP to GRAPH_URL, which stubs/hosts points at the stub server.
 */
package com.facebook.android;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	public static void showAlert(Context context, String title, String text) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
		alertBuilder.setTitle(title);
		alertBuilder.setMessage(text);
		alertBuilder.create().show();
	}

	/** The answer as JSON; an answer holding "error" throws its message as a FacebookError. */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		// A bare "true" or "false" answer fails here as a JSONException; the SDK's parseJson turns
		// "true" into an object and "false" into a FacebookError, and also reads error_code and
		// error_msg.
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			throw new FacebookError(json.getJSONObject("error").getString("message"));
		}
		return json;
	}

	static String encodeUrl(Bundle parameters) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String key : parameters.keySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
		}
		return sb.toString();
	}

	/** GET with the parameters in the query, or POST with them as a form. */
	static String openUrl(String url, String method, Bundle parameters) throws IOException {
		String query = encodeUrl(parameters);
		HttpURLConnection conn;
		if (method.equals("GET")) {
			conn = (HttpURLConnection) new URL(url + "?" + query).openConnection();
		} else {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setDoOutput(true);
			// A POST goes out as a URL-encoded form, where the SDK's openUrl sends
			// multipart/form-data.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(query.getBytes("UTF-8"));
			os.close();
		}
		// An error status makes getInputStream throw, so the caller gets an IOException; the SDK
		// reads and returns the error body.
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = is.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		is.close();
		return out.toString("UTF-8");
	}
}
