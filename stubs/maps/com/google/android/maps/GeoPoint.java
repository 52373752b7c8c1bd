/*
 * Stand-in for the Google Maps add-on library (com.google.android.maps), which only a device
 * image provides. Written for this app from its callers: only what gmap and MyItemizedOverlay use.
 */
package com.google.android.maps;

/** A point in micro-degrees. */
public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	/**
	 * There is no equals or hashCode, so two points compare by identity; the Maps GeoPoint
	 * compares them by their coordinates.
	 */
	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
