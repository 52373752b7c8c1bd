/*
 * Robolectric tests of the locations tab, reached from home's image24, and of the gmap screen it
 * opens: a single store's map with its marker and directions, and the suggest map that ranks
 * cities and takes a vote. Positions are fed in through Robolectric's LocationManager shadow,
 * markers are read from the MapView's overlays, and the vote is checked in StubServer.posts.
 */
package com.pelriza.isprinkles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

	@Before
	public void setUp() {
		Device.newProcess();
		// These are granted before any screen starts, since Robolectric denies runtime permissions
		// that were not granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
	}

	/** The device's last known position, as its GPS would report it. */
	static void deviceAt(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// simulateLocation records the fix as the GPS provider's last known location and passes it
		// to any registered listeners.
		shadowOf(lm).simulateLocation(location);
	}

	static gmap openMap(Intent intent) {
		final gmap map = Device.open(intent, gmap.class).get();
		// The map layout stays hidden until the screen has finished loading, so the visibility of
		// linearLatyoutMap is the signal that the markers are in place.
		Device.waitFor("the map", () -> map.findViewById(R.id.linearLatyoutMap).getVisibility() == View.VISIBLE);
		return map;
	}

	/**
	 * Flattens every overlay into title|snippet strings, so a marker with an empty snippet reads
	 * as houston|. Each overlay is cast to MyItemizedOverlay, so any other overlay type ends the
	 * test with a ClassCastException.
	 */
	static List<String> markers(MapView mapView) {
		List<String> titles = new ArrayList<String>();
		for (Overlay overlay : mapView.getOverlays()) {
			MyItemizedOverlay markers = (MyItemizedOverlay) overlay;
			for (int i = 0; i < markers.size(); i++) {
				titles.add(markers.getItem(i).getTitle() + "|" + markers.getItem(i).getSnippet());
			}
		}
		return titles;
	}

	/**
	 * A down and an up at the same point and time make a tap, and the idle then runs whatever the
	 * tap posted, such as showing a dialog.
	 */
	static void touch(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aStoreOpensItsMapWithItsMarkerAndDirections() throws Exception {
		home h = Device.startHome();
		LocationTab tab = Device.open(Device.tap(h, R.id.image24), LocationTab.class).get();
		ListView list = (ListView) tab.findViewById(android.R.id.list);
		// Four stores are listed, and each item gives the city and the street on two lines.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("houston\n4014 westheimer rd", list.getAdapter().getItem(0));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent places = shadowOf(tab).getNextStartedActivity();
		// The store row starts gmap with CLICKED set to places, which is the single-store map.
		assertEquals("places", places.getStringExtra("CLICKED"));
		gmap map = openMap(places);
		MapView mapView = (MapView) map.findViewById(R.id.mapView);
		assertEquals(List.of("houston|"), markers(mapView));
		// The tap lands 5 pixels above the middle of the map view and must hit the store's marker,
		// whose dialog is titled with the store name.
		touch(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f - 5);
		assertEquals("houston", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());

		map.findViewById(R.id.directionsBtn).performClick();
		// With no known position, the directions button only shows a toast.
		assertEquals("we could not determine your location.", ShadowToast.getTextOfLatestToast());

		deviceAt(29.76, -95.37);
		Intent directions = Device.tap(map, R.id.directionsBtn);
		assertEquals("com.google.android.apps.maps", directions.getComponent().getPackageName());
		// saddr comes from the simulated fix (29.76,-95.37) and daddr from the store's
		// coordinates, and the intent is aimed at the Google Maps app package.
		assertEquals("http://maps.google.com/maps?saddr=29.76,-95.37&daddr=29.741689,-95.445381", directions.getDataString());
	}

	@Test
	public void suggestPlotsTheCitiesAndVotesForTheDevicesCity() throws Exception {
		home h = Device.startHome();
		LocationTab tab = Device.open(Device.tap(h, R.id.image24), LocationTab.class).get();
		gmap map = openMap(Device.tap(tab, R.id.suggestBtnId));
		List<String> markers = markers((MapView) map.findViewById(R.id.mapView));
		// Ranked cities come first, with their rank as the snippet, followed by the stores, whose
		// snippets are empty.
		assertEquals(List.of("austin|current rank: 1", "seattle|current rank: 2", "boston|current rank: 3", "houston|",
				"la jolla|", "washington dc|", "dallas|"), markers);

		// The device is placed in a city that has no store, and image_top_1 asks whether to vote
		// for that city.
		deviceAt(33.45, -112.07);
		map.findViewById(R.id.image_top_1).performClick();
		Device.waitFor("the vote question", () -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
				&& ((AlertDialog) ShadowAlertDialog.getLatestDialog()).isShowing());
		AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("should the next bakehouse cupcakes be in phoenix?", shadowOf(question).getMessage().toString());
		// The negative button is the one that sends the vote, and the city reaches the server
		// capitalised as Phoenix.
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.waitFor("the vote", () -> !StubServer.posts.isEmpty());
		String vote = StubServer.posts.get(0);
		assertTrue(vote, vote.startsWith("/scripts/record_suggestion.php "));
		assertTrue(vote, vote.contains("voteForCity=Phoenix"));
	}
}
