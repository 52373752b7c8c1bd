/*
 * Stand-in for the Google Maps add-on library (com.google.android.maps), which only a device
 * image provides. Written for this app from its callers: only what gmap and MyItemizedOverlay use.
 */
package com.google.android.maps;

import android.app.Activity;

/** An activity that shows a MapView. */
public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
