/*
 * Stand-in for the Facebook SDK classes that onegift imports, written for this app from its
 * callers. Sign-in is a plain stand-in that signs in at once; Graph requests and wall posts go over
 * HTTP to GRAPH_URL, which stubs/hosts points at the stub server.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.json.JSONException;

/** A session with the Graph service. */
public class Facebook {
	public static final String GRAPH_URL = "http://graph.facebook.example/";

	private final String mAppId;
	private String mAccessToken = null;
	// 0: the token does not expire
	private long mAccessExpires = 0;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
		mAppId = appId;
	}

	/** The stand-in sign-in: grants a session at once and reports it to the listener. */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		mAccessToken = "token-" + mAppId + "-" + System.currentTimeMillis();
		mAccessExpires = 0;
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		listener.onComplete(values);
	}

	/** The stand-in sign-in starts no activity, so no result arrives here to act on. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSessionValid() {
		return mAccessToken != null && (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	/** GET of a Graph path such as "me" or "me/friends". */
	public String request(String graphPath) throws IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		// The token is always added here, even when there is none, and then goes out as the text
		// null; the Facebook SDK adds it only to a valid session.
		params.putString("access_token", mAccessToken);
		return Util.openUrl(GRAPH_URL + graphPath, httpMethod, params);
	}

	public String logout(Context context) {
		// Ends the session only on the device, with no request to the service, and always gives
		// "true"; the SDK's logout asks the service to expire the session and returns its answer.
		mAccessToken = null;
		mAccessExpires = 0;
		return "true";
	}

	/**
	 * The "feed" dialog posts the parameters at once to the wall of "to" (the user's own without
	 * it) and gives the listener the new post's id as "post_id", on the main thread.
	 */
	public void dialog(Context context, final String action, final Bundle parameters, final DialogListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				String to = parameters.containsKey("to") ? parameters.getString("to") : "me";
				final Bundle values = new Bundle();
				try {
					values.putString("post_id", Util.parseJson(request(to + "/" + action, parameters, "POST")).getString("id"));
				} catch (final IOException e) {
					handler.post(new Runnable() { public void run() { listener.onError(new DialogError(e.getMessage(), -1, GRAPH_URL)); } });
					return;
				} catch (JSONException e) {
					values.clear();
				} catch (final FacebookError e) {
					handler.post(new Runnable() { public void run() { listener.onFacebookError(e); } });
					return;
				}
				handler.post(new Runnable() { public void run() { listener.onComplete(values); } });
			}
		}.start();
	}
}
