/*
 * Stand-in for the Google Maps add-on library (com.google.android.maps), which only a device
 * image provides. Written for this app from its callers: only what gmap and MyItemizedOverlay use.
 */
package com.google.android.maps;

/** Moves and zooms its MapView. */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		// The centre moves at once, with no animation as in the Maps library.
		mapView.center = point;
		mapView.invalidate();
	}

	public int setZoom(int zoomLevel) {
		mapView.zoom = Math.max(1, Math.min(21, zoomLevel));
		mapView.invalidate();
		return mapView.zoom;
	}
}
