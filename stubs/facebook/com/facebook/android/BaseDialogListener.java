/*
 * Stand-in for the Facebook SDK classes that onegift imports, written for this app from its
 * callers. Sign-in is a plain stand-in that signs in at once; Graph requests and wall posts go over
 * HTTP to GRAPH_URL, which stubs/hosts points at the stub server.
 */
package com.facebook.android;

import android.util.Log;

/** Base of the app's dialog listeners: the failures are only logged. */
public abstract class BaseDialogListener implements Facebook.DialogListener {

	public void onFacebookError(FacebookError e) {
		Log.w("Facebook", "dialog failed: " + e.getMessage());
	}

	public void onError(DialogError e) {
		Log.w("Facebook", "dialog failed: " + e.getMessage());
	}

	public void onCancel() {
	}
}
