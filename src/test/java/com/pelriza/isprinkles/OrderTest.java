/*
 * Robolectric tests of the order screen, reached from home's image_top_1: a confirmed phone call,
 * the online order page, and a picture slideshow that must stop once the screen is destroyed. A
 * further test covers the webview screen, which loads the same page.
 */
package com.pelriza.isprinkles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@Before
	public void setUp() {
		Device.newProcess();
	}

	@Test
	public void orderCallsTheShopOpensTheOrderPageAndShowsASlideshow() throws Exception {
		home h = Device.startHome();
		ActivityController<order> controller = Device.open(Device.tap(h, R.id.image_top_1), order.class);
		order o = controller.get();

		o.findViewById(R.id.btn_phone).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("call 555. 010 0100?", shadowOf(dialog).getMessage().toString());
		// The negative button is the one that confirms the call, and the idle lets the call intent
		// be started before it is read.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(o).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:555.0100100", call.getDataString());

		Intent online = Device.tap(o, R.id.btn_online);
		assertEquals(Intent.ACTION_VIEW, online.getAction());
		assertEquals("https://bakery.example/order/", online.getDataString());

		ImageView superpic = (ImageView) o.findViewById(R.id.superpic);
		// The first slideshow picture is due after one second and the second two seconds later, so
		// idleFor steps through them on the looper clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Drawable first = superpic.getDrawable();
		assertEquals(R.drawable.order_image_1, shadowOf(first).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(R.drawable.order_image_2, shadowOf(superpic.getDrawable()).getCreatedFromResId());

		// left for home: the slideshow stops with the screen
		assertEquals(home.class.getName(), Device.tap(o, R.id.image_top_3).getComponent().getClassName());
		// Once the screen is destroyed, four more seconds on the clock must leave the very same
		// Drawable in place, which assertSame checks by identity.
		controller.pause().stop().destroy();
		Drawable last = superpic.getDrawable();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertSame(last, superpic.getDrawable());
	}

	@Test
	public void webviewLoadsTheOrderPage() {
		// An empty Intent is enough to start the screen, and the loaded URL is read through the
		// mWebView field and Robolectric's WebView shadow.
		webview w = Robolectric.buildActivity(webview.class, new Intent()).setup().get();
		assertEquals("https://bakery.example/order/", shadowOf(w.mWebView).getLastLoadedUrl());
	}
}
