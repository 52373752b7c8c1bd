/*
 * Plays the device and the user for the tests: it serves the stub files on port 80, mounts
 * external storage, starts home with a launcher intent, and lets open follow each started intent
 * as Android would. waitFor alternates between running the main looper and sleeping, so background
 * downloads can finish while posted UI work still runs. startHome builds on launchHome, and tap
 * returns the intent that open then turns into a running activity.
 */
package com.pelriza.isprinkles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.StubServer;

/**
 * The host's part in the tests and the start: the stub server, the device's state, launching
 * activities as Android does, taps, rotation and waiting for the app's background work.
 */
public class Device {
	static final String[] CSV_FILES = { "flavors.csv", "calendar.csv", "virtualGifts.csv", "locations.csv",
			"suggestableLocations.csv" };

	static void startServer() throws IOException {
		// Files under stubs/www are served on port 80, the default port for the app's http urls.
		StubServer.start(80, new File("stubs/www"));
	}

	static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The app's statics as a new process starts them. */
	static void newProcess() {
		CsvData.isFlavorsParsed = false;
		CsvData.isCalendarParsed = false;
		CsvData.isGiftsParsed = false;
		CsvData.calendarTabClicked = 0;
		CsvData.clicked_day_Land = 0;
		CsvData.itemname = null;
		CsvData.changed_name = 0;
		CsvData.list.clear();
		CsvData.isGameOver = false;
		CsvData.isGameRunning = false;
		CsvData.gamestarted = 0;
		CsvData.score = 0;
		CsvData.turns = 0;
		CsvData._counter = 0;
		CsvData.xAnim = 404;
		CsvData.yAnim = 404;
		// pre_game and Flavors keep statics of their own, and these are reset alongside CsvData.
		pre_game.isFirstTimeLoad = 0;
		pre_game.isPortraitOnly = 1;
		pre_game.game_running = 0;
		Flavors.clicked_position = 0;
		Flavors.list_clicked = 0;
		// Posts the stub server recorded in earlier tests are dropped as well.
		StubServer.posts.clear();
	}

	static void waitFor(String what, BooleanSupplier condition) {
		// 200 rounds of 50 ms allow about ten seconds before the test fails.
		for (int i = 0; i < 200; i++) {
			// Idling first lets callbacks posted by background threads run before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	static boolean stored(String... files) {
		// True when every named file is in internal storage; extra files don't matter.
		return Arrays.asList(RuntimeEnvironment.getApplication().fileList()).containsAll(Arrays.asList(files));
	}

	/** Launches home as the launcher does and waits for the specials. */
	static home launchHome() throws IOException {
		startServer();
		mountStorage();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), home.class.getName());
		final home h = Robolectric.buildActivity(home.class, launcher).setup().get();
		// Waits until the first specials line shows text.
		waitFor("the specials", () -> ((TextView) h.findViewById(R.id.line1textId)).getText().length() > 0);
		return h;
	}

	/** Launches home and waits for the csv files too. */
	static home startHome() throws IOException {
		home h = launchHome();
		waitFor("the csv files", () -> stored(CSV_FILES));
		return h;
	}

	/** Clicks the view and returns the intent of the activity it started. */
	static Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Taking the intent removes it from the queue, so each started activity is returned only
		// once, and null comes back when the click started nothing.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity of the intent, as Android does with a started intent. */
	static <T extends Activity> ActivityController<T> open(Intent intent, Class<T> cls) {
		// Fails when the intent targets another class, so a wrong navigation is caught before the
		// activity is built.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup drives the activity through create, start, post-create, resume and visible.
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** Turns the device; qualifier is "land" or "port". */
	static void rotate(ActivityController<? extends Activity> controller, String qualifier) {
		// The + prefix adds to the current qualifiers, changing only the orientation.
		RuntimeEnvironment.setQualifiers("+" + qualifier);
		Configuration config = RuntimeEnvironment.getApplication().getResources().getConfiguration();
		// configurationChange recreates an activity that doesn't handle the change itself, so
		// controller.get() may return a new instance afterwards.
		controller.configurationChange(config);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
