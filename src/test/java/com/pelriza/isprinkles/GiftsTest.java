/*
 * Robolectric tests of the gifts section, reached from home's image25: a grid of three gifts, a
 * gift's own screen, the landscape cover flow, and the two ways of sending a gift. Email opens a
 * chooser and records the gift on the server, while Facebook signs in, posts to a chosen friend's
 * wall and signs out on a second tap. Server side effects land in StubServer.posts from other
 * threads, which is why the tests poll it with Device.waitFor instead of checking at once.
 */
package com.pelriza.isprinkles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GiftsTest {

	@Before
	public void setUp() {
		Device.newProcess();
		// Robolectric denies runtime permissions that were not granted, so READ_PHONE_STATE is
		// granted before any screen starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Taps the grid cell at position, passing the position as the row id too, and builds the
	 * onegift activity from the intent that the tap started. The grid must already be laid out, or
	 * getChildAt finds no cell.
	 */
	static onegift openGift(VirtualGift gifts, int position) {
		GridView grid = (GridView) gifts.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(position), position, position);
		return Device.open(shadowOf(gifts).getNextStartedActivity(), onegift.class).get();
	}

	/**
	 * Goes through home first, so each test has home's startup work done before the gifts screen
	 * opens.
	 */
	static VirtualGift openGifts() throws Exception {
		home h = Device.startHome();
		return Device.open(Device.tap(h, R.id.image25), VirtualGift.class).get();
	}

	@Test
	public void giftsShowsTheGridAndAGiftsScreen() throws Exception {
		VirtualGift gifts = openGifts();
		GridView grid = (GridView) gifts.findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());
		// The gift picture is set as the cell's background, not as its image content, so the
		// background is what gets checked.
		assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.giftsElId)).getBackground());

		// built for a current Android, which refuses preferences that other apps can read
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		onegift gift = openGift(gifts, 0);
		assertEquals("send a vanilla cupcake via", text(gift, R.id.detail_name));
		assertNotNull(((ImageView) gift.findViewById(R.id.detail_view_1)).getDrawable());
		assertEquals("send an almond dark chocolate cupcake via", text(openGift(gifts, 1), R.id.detail_name));
		// The gift screen fetches its icon and large image in the background, and the test ends
		// only once both are stored.
		Device.waitFor("the gift images", () -> Device.stored("gifting-icon-34-almonddarkchoc.png",
				"gifting_image34_almonddarkchoc.png"));
	}

	@Test
	public void landscapeShowsTheCoverFlowOfGifts() throws Exception {
		VirtualGift gifts = openGifts();
		// Waits until the red velvet picture is stored, so the first gifts screen's downloads are
		// done before a second one is opened straight from an intent and rotated.
		Device.waitFor("the gift images", () -> Device.stored("gifting_image18_redvelvet.png"));
		ActivityController<VirtualGift> controller = Device.open(new Intent(RuntimeEnvironment.getApplication(),
				VirtualGift.class), VirtualGift.class);
		Device.rotate(controller, "land");
		CoverFlow coverFlow = (CoverFlow) ((LinearLayout) controller.get().findViewById(R.id.coverflow)).getChildAt(0);
		assertEquals(3, coverFlow.getCount());
		assertEquals("vanilla", text(controller.get(), R.id.flavorTxtId));

		// Qualifiers of 1000 by 600 dp in landscape select a wider layout variant, and msgTVId is
		// checked on that one.
		RuntimeEnvironment.setQualifiers("w1000dp-h600dp-land");
		controller = Device.open(new Intent(RuntimeEnvironment.getApplication(), VirtualGift.class), VirtualGift.class);
		assertNotNull(controller.get().findViewById(R.id.msgTVId));
	}

	@Test
	public void emailOpensTheChooserAndRecordsTheGift() throws Exception {
		onegift gift = openGift(openGifts(), 0);
		gift.findViewById(R.id.btn_email).performClick();
		// The chooser is started after the click returns, so the test polls for it instead of
		// reading it at once.
		Device.waitFor("the chooser", () -> shadowOf(gift).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(gift).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A chooser intent carries the intent it offers under EXTRA_INTENT, and the HTML type and
		// the text are checked on that inner intent.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/html", email.getType());
		String body = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// The body opens with the flavor's greeting and carries a link whose f parameter names the
		// gift's large image.
		assertTrue(body, body.startsWith("Enjoy your vanilla cupcake:\na little something sweet for you"));
		assertTrue(body, body.contains("http://assets.cupcakegifts.example/gift.php?f=gifting_image27_vanilla"));
		Device.waitFor("the gift's record", () -> !StubServer.posts.isEmpty());
		// Each entry in StubServer.posts starts with the request path and a space, followed by the
		// form fields, so startsWith checks the endpoint and contains checks a field.
		String record = StubServer.posts.get(0);
		assertTrue(record, record.startsWith("/scripts/record_gift.php "));
		assertTrue(record, record.contains("giftTitle=vanilla"));
	}

	@Test
	public void facebookSignsInPostsToAFriendsWallAndSignsOut() throws Exception {
		final onegift gift = openGift(openGifts(), 0);
		// Sign-in completes at once here, so the click goes straight on to the friends list, which
		// is started from another thread and polled for.
		gift.findViewById(R.id.btn_facebook).performClick();
		Device.waitFor("the friends list", () -> shadowOf(gift).peekNextStartedActivity() != null);
		FriendsList friends = Device.open(shadowOf(gift).getNextStartedActivity(), FriendsList.class).get();
		ListView list = friends.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("alex crumb", list.getAdapter().getItem(1));

		// Tapping a friend makes the server receive a post on a feed path that carries the gift
		// link.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Device.waitFor("the wall post", () -> !StubServer.posts.isEmpty());
		String post = StubServer.posts.get(0);
		assertTrue(post, post.startsWith("/2002/feed "));
		assertTrue(post, post.contains("gift.php?f=gifting_image27_vanilla"));

		Context app = RuntimeEnvironment.getApplication();
		// A signed-in session keeps access_token in the facebook-session preferences. Tapping the
		// Facebook button again signs out, which clears the token and stores "false" under
		// fbvariable.
		assertTrue(app.getSharedPreferences("facebook-session", 0).contains("access_token"));
		gift.findViewById(R.id.btn_facebook).performClick();
		Device.waitFor("the sign-out", () -> !app.getSharedPreferences("facebook-session", 0).contains("access_token"));
		assertEquals("false", app.getSharedPreferences("preferences", 0).getString("fbvariable", ""));
	}
}
