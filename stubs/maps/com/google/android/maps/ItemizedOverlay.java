/*
 * Stand-in for the Google Maps add-on library (com.google.android.maps), which only a device
 * image provides. Written for this app from its callers: only what gmap and MyItemizedOverlay use.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers at the points of its items, drawn with one marker whose bounds are set around the point
 * (0, 0). A tap inside a marker calls onTap(index).
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private volatile List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Takes the items from createItem; called after each change of the items. */
	protected final void populate() {
		List<Item> fresh = new ArrayList<Item>();
		for (int i = 0; i < size(); i++) {
			fresh.add(createItem(i));
		}
		items = fresh;
	}

	public Item getItem(int position) {
		return items.get(position);
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Point tap = mapView.toPixels(p);
		List<Item> current = items;
		for (int i = current.size() - 1; i >= 0; i--) {
			Point at = mapView.toPixels(current.get(i).getPoint());
			Rect bounds = defaultMarker.copyBounds();
			bounds.offset(at.x, at.y);
			if (bounds.contains(tap.x, tap.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// The shadow argument is ignored and every call draws the markers, where the Maps library
		// draws a shadow pass when it is true.
		for (Item item : items) {
			Point at = mapView.toPixels(item.getPoint());
			Rect bounds = defaultMarker.copyBounds();
			defaultMarker.setBounds(bounds.left + at.x, bounds.top + at.y, bounds.right + at.x, bounds.bottom + at.y);
			defaultMarker.draw(canvas);
			defaultMarker.setBounds(bounds);
		}
	}
}
