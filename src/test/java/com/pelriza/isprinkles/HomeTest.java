/*
 * Robolectric tests of the home screen's startup: it shows two lines of specials and downloads
 * every CSV file into app storage. They cover a removed SD card, where nothing is fetched, the
 * once-a-day rule kept in the csvStatus preferences, and a failed download being fetched again on
 * the next start.
 */
package com.pelriza.isprinkles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() {
		Device.newProcess();
	}

	@Test
	public void homeShowsTheSpecialsAndStoresEveryCsv() throws Exception {
		home h = Device.startHome();
		assertEquals("today: peppermint bark cupcakes", ((TextView) h.findViewById(R.id.line1textId)).getText().toString());
		assertEquals("buy a dozen, get one free", ((TextView) h.findViewById(R.id.line2textId)).getText().toString());
		assertTrue(Device.stored(Device.CSV_FILES));
	}

	@Test
	public void withoutStorageHomeToastsAndFetchesNothing() throws Exception {
		// Only the server is started here, because home must be built after external storage has
		// been marked as removed.
		Device.startServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Robolectric.buildActivity(home.class).setup();
		assertEquals("Insert SDCARD", ShadowToast.getTextOfLatestToast());
		// The sleep and the idle give any background fetch time to finish, so an empty file list
		// means none was started, not that none had finished yet.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, RuntimeEnvironment.getApplication().fileList().length);
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("csvStatus", 0).contains("is_All_Csv_Parsed_k"));
	}

	@Test
	public void theCsvFilesAreFetchedAgainOnlyOnANewDay() throws Exception {
		home first = Device.startHome();
		for (String file : Device.CSV_FILES) {
			first.deleteFile(file);
		}
		// The files are gone, but the day stored in csvStatus is still today, so this launch must
		// not fetch them again.
		Device.launchHome();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, RuntimeEnvironment.getApplication().fileList().length);

		SharedPreferences status = RuntimeEnvironment.getApplication().getSharedPreferences("csvStatus", 0);
		// system_time_k holds two parts joined by ///. Lowering the second part by one, for
		// example from A///15 to A///14, makes the stored day look older and forces a new fetch.
		String[] today = status.getString("system_time_k", "").split("///");
		status.edit().putString("system_time_k", today[0] + "///" + (Integer.parseInt(today[1]) - 1)).commit();
		Device.startHome();
		assertTrue(Device.stored(Device.CSV_FILES));
	}

	@Test
	public void aCsvThatFailedIsFetchedAgainOnTheNextStart() throws Exception {
		// a folder in the way of calendar.csv: that download fails
		File blocked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "calendar.csv");
		// A folder named calendar.csv makes writing that file fail, and the app records this as
		// is_All_Csv_Parsed_k false. The default of true in the wait keeps a missing key from
		// counting as a failure.
		assertTrue(blocked.mkdirs());
		Device.launchHome();
		SharedPreferences status = RuntimeEnvironment.getApplication().getSharedPreferences("csvStatus", 0);
		Device.waitFor("the failed download", () -> !status.getBoolean("is_All_Csv_Parsed_k", true));
		assertTrue(blocked.delete());
		Device.startHome();
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "calendar.csv").isFile());
	}
}
