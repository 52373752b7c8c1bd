/*
 * Stand-in for the Google Maps add-on library (com.google.android.maps), which only a device
 * image provides. Written for this app from its callers: only what gmap and MyItemizedOverlay use.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain map: no tiles, only its overlays drawn over a flat background in an equirectangular
 * projection around the centre. gmap builds it from a background thread, so changes are taken
 * from any thread and the redraw is handed to the main thread.
 */
public class MapView extends View {
	volatile GeoPoint center = new GeoPoint(0, 0);
	volatile int zoom = 1;
	private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	private final MapController controller = new MapController(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/** The stand-in has no zoom controls to show. */
	public void displayZoomControls(boolean takeFocus) {
	}

	@Override
	public void invalidate() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			super.invalidate();
		} else {
			postInvalidate();
		}
	}

	// 256 pixels span the world at zoom 1, twice that at each further level
	private double pixelsPerDegree() {
		return 256.0 * Math.pow(2, zoom - 1) / 360.0;
	}

	Point toPixels(GeoPoint p) {
		GeoPoint c = center;
		double scale = pixelsPerDegree() / 1E6;
		return new Point((int) Math.round(getWidth() / 2.0 + (p.getLongitudeE6() - c.getLongitudeE6()) * scale),
				(int) Math.round(getHeight() / 2.0 - (p.getLatitudeE6() - c.getLatitudeE6()) * scale));
	}

	GeoPoint fromPixels(int x, int y) {
		GeoPoint c = center;
		double scale = pixelsPerDegree() / 1E6;
		return new GeoPoint((int) Math.round(c.getLatitudeE6() - (y - getHeight() / 2.0) / scale),
				(int) Math.round(c.getLongitudeE6() + (x - getWidth() / 2.0) / scale));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xD8, 0xE8, 0xD0));
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the lift of a finger counts, as a tap, and every event is taken: drags do not pan
		// the map and pinches do not zoom it as they do in the Maps library.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint p = fromPixels((int) event.getX(), (int) event.getY());
			// the overlay drawn last lies on top and is asked first
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap(p, this)) {
					return true;
				}
			}
		}
		return true;
	}
}
