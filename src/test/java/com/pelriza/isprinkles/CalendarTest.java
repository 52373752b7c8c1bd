/*
 * Drives the calendar screens end to end under Robolectric against the stub server's csv files.
 * Each test starts from home after newProcess has reset the app's statics. texts reads one
 * TextView from each child the list currently has, so it sees only rows that have been laid out.
 * The tests cover the cupcake and box tabs, opening a detail, the detail's nav bar and back key,
 * landscape cover flows, and a calendar file replaced by one with a single cupcake and no boxes.
 */
package com.pelriza.isprinkles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	@Before
	public void setUp() {
		// Statics survive from one test to the next in the same JVM, so they are reset to the
		// values a fresh process would have.
		Device.newProcess();
	}

	static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		// Only attached children are read, so the list must already be laid out; with this few
		// rows that means all of them.
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void calendarShowsTheTabsAndAnItemOpensItsDetail() throws Exception {
		home h = Device.startHome();
		calendar c = Device.open(Device.tap(h, R.id.image22), calendar.class).get();
		ListView list = (ListView) c.findViewById(android.R.id.list);
		// The expected names and dates come from the stub server's calendar.csv.
		assertEquals(List.of("gingerbread", "eggnog"), texts(list, R.id.text_item));
		// Different start and end dates are joined with a dash, while an equal pair shows once.
		assertEquals(List.of("Dec 1 - Dec 24", "Dec 24"), texts(list, R.id.text_item_small));

		// bbox switches to the boxes tab; idling the main looper lets queued work finish before
		// the list is read.
		c.findViewById(R.id.bbox).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("holiday box", "valentine box"), texts(list, R.id.text_item));
		// image_top_1 returns to the cupcake tab, so the clicks below open cupcake details.
		c.findViewById(R.id.image_top_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		list.performItemClick(list.getChildAt(0), 0, 0);
		detail d = Device.open(shadowOf(c).getNextStartedActivity(), detail.class).get();
		assertEquals("gingerbread", text(d, R.id.detail_name));
		// The detail spells out the short dates in full, in lowercase.
		assertEquals("december 1 to december 24", text(d, R.id.detail_date));
		assertEquals("spiced gingerbread cake, cinnamon cream cheese frosting", text(d, R.id.detail_text));
		assertNotNull(((ImageView) d.findViewById(R.id.detail_view_1)).getDrawable());

		list.performItemClick(list.getChildAt(1), 1, 1);
		d = Device.open(shadowOf(c).getNextStartedActivity(), detail.class).get();
		assertEquals("december 24", text(d, R.id.detail_date));
		// Quotes inside the description survive here, while the list texts strip them.
		assertEquals("a \"classic\" eggnog treat", text(d, R.id.detail_text));
		// Detail images download in the background, so the test polls internal storage for them
		// rather than checking at once.
		Device.waitFor("the calendar images", () -> Device.stored("sticker-2.png", "eggnog-cover.png", "eggnog-detail.png"));
	}

	@Test
	public void detailsNavBarGoesThroughTheCalendarToTheChosenSection() throws Exception {
		home h = Device.startHome();
		calendar c = Device.open(Device.tap(h, R.id.image22), calendar.class).get();
		ListView list = (ListView) c.findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		detail d = Device.open(shadowOf(c).getNextStartedActivity(), detail.class).get();

		// Tapping a section from detail restarts the calendar with EXIT and the target section
		// instead of opening that section directly.
		Intent exit = Device.tap(d, R.id.image21);
		assertEquals(true, exit.getBooleanExtra("EXIT", false));
		assertEquals("flavors", exit.getStringExtra("NEW_LAUNCH_OPTIONS"));
		// Opening that intent makes the calendar forward to Flavors.
		Device.open(exit, calendar.class);
		assertEquals(Flavors.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
				.getComponent().getClassName());

		// Back from detail finishes it and starts the calendar again.
		d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(d.isFinishing());
		assertEquals(calendar.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void landscapeShowsTheCoverFlowOfTheTab() throws Exception {
		home h = Device.startHome();
		ActivityController<calendar> controller = Device.open(Device.tap(h, R.id.image22), calendar.class);
		ListView list = (ListView) controller.get().findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(1), 1, 1);
		ActivityController<detail> detailController = Device.open(shadowOf(controller.get()).getNextStartedActivity(),
				detail.class);

		// The detail keeps its chosen item across rotation and shows eggnog in landscape.
		Device.rotate(detailController, "land");
		assertEquals("eggnog", text(detailController.get(), R.id.flavorTxtId));
		Device.rotate(controller, "land");
		CoverFlow coverFlow = (CoverFlow) ((LinearLayout) controller.get().findViewById(R.id.coverflow)).getChildAt(0);
		assertEquals(2, coverFlow.getCount());
		// The calendar's cover flow starts on the first cupcake, even though a detail of the
		// second was open.
		assertEquals("gingerbread", text(controller.get(), R.id.flavorTxtId));
	}

	@Test
	public void aCalendarWithNoBoxesAnEmptyDescriptionAndABlankLine() throws Exception {
		home h = Device.startHome();
		// home's own download has to finish first, since it would otherwise overwrite the file
		// written below; matching lengths show it is done.
		Device.waitFor("the served calendar", () -> h.getFileStreamPath("calendar.csv").length()
				== new File("stubs/www/data/csv/calendar.csv").length());
		try (FileOutputStream out = h.openFileOutput("calendar.csv", 0)) {
			// The trailing empty description leaves nine fields after a split, and the blank line
			// becomes a one-field row; the screen must still show one item and an empty
			// description.
			out.write(("name,type,start,start_year,end,end_year,icon,coverflow,detail,description\n"
					+ "gingerbread,december cupcake,Dec 1,2026,Dec 24,2026,sticker_1.png,dominos_1.png,detail_1.png,\n\n")
					.getBytes("UTF-8"));
		}
		ActivityController<calendar> controller = Device.open(Device.tap(h, R.id.image22), calendar.class);
		ListView list = (ListView) controller.get().findViewById(android.R.id.list);
		// The blank line adds no list item.
		assertEquals(List.of("gingerbread"), texts(list, R.id.text_item));
		list.performItemClick(list.getChildAt(0), 0, 0);
		detail d = Device.open(shadowOf(controller.get()).getNextStartedActivity(), detail.class).get();
		assertEquals("december 1 to december 24", text(d, R.id.detail_date));
		assertEquals("", text(d, R.id.detail_text));

		// With the boxes tab chosen and no box rows, the landscape cover flow has nothing to show.
		controller.get().findViewById(R.id.bbox).performClick();
		Device.rotate(controller, "land");
		CoverFlow coverFlow = (CoverFlow) ((LinearLayout) controller.get().findViewById(R.id.coverflow)).getChildAt(0);
		assertEquals(0, coverFlow.getCount());
	}
}
