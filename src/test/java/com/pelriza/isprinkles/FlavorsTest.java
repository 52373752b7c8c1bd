/*
 * Robolectric tests of the flavors screen, reached from home's image21: the portrait list filtered
 * by day, a tapped row expanded with its day icons, and the landscape cover flow whose selection
 * survives rotation. Each test begins with Device.newProcess and reaches the screen through home,
 * as a user would.
 */
package com.pelriza.isprinkles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlavorsTest {
	/**
	 * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so slot 0
	 * is never read. The tokens are matched by substring against the day lists below, and none
	 * contains another, so a match is exact.
	 */
	static final String[] DAY_TOKENS = { "", "Sun", "Mon", "Tues", "Wed", "Thurs", "Fri", "Sat" };

	@Before
	public void setUp() {
		Device.newProcess();
	}

	/**
	 * Reads the flavor names the list's adapter holds. Each item is a String array whose first
	 * cell is the name, and double quotes are stripped from it so it compares with plain strings.
	 */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((String[]) list.getAdapter().getItem(i))[0].replace("\"", ""));
		}
		return names;
	}

	/**
	 * Gives the drawable resource id that an ImageView's picture was created from, as
	 * Robolectric's shadow records it, so the day icons are compared by resource and not by
	 * pixels.
	 */
	static int image(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void flavorsListsTheDaysFlavorsAndMarksTheOtherDaysOfATappedOne() throws Exception {
		home h = Device.startHome();
		Flavors f = Device.open(Device.tap(h, R.id.image21), Flavors.class).get();
		ListView list = (ListView) f.findViewById(android.R.id.list);

		List<String> today = new ArrayList<String>();
		// Works out today's expected rows from the table below. On a Wednesday DAY_OF_WEEK is 4
		// and the token is Wed, so only vanilla and red velvet match.
		String token = DAY_TOKENS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK)];
		for (String[] row : new String[][] { { "vanilla", "Mon/Wed/Fri" }, { "dark chocolate", "Tues/Thurs/Sat/Sun" },
				{ "red velvet", "Mon/Tues/Wed/Thurs/Fri/Sat/Sun" }, { "lemon coconut", "Sat/Sun" },
				{ "peanut butter chip", "Mon/Thurs" } }) {
			if (row[1].contains(token)) {
				today.add(row[0]);
			}
		}
		assertEquals(today, names(list));

		// image11 keeps the rows whose days include Mon (vanilla, red velvet, peanut butter chip),
		// and image18 then shows all five flavors.
		f.findViewById(R.id.image11).performClick();
		assertEquals(List.of("vanilla", "red velvet", "peanut butter chip"), names(list));
		f.findViewById(R.id.image18).performClick();
		assertEquals(List.of("vanilla", "dark chocolate", "red velvet", "lemon coconut", "peanut butter chip"), names(list));

		f.findViewById(R.id.image11).performClick();
		// The looper is idled so the filtered rows are laid out before the first is tapped, and
		// idled again so the expanded row is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		TextView first = (TextView) list.getChildAt(0).findViewById(R.id.text_item);
		assertEquals("madagascar bourbon vanilla cake with sweet vanilla frosting", first.getText().toString());
		// Vanilla's days are Mon/Wed/Fri, so the Monday, Wednesday and Friday icons change while
		// the Tuesday one keeps its plain picture.
		assertEquals(R.drawable.m_down, image((ImageView) f.findViewById(R.id.image11)));
		assertEquals(R.drawable.w_pink, image((ImageView) f.findViewById(R.id.image13)));
		assertEquals(R.drawable.f_pink, image((ImageView) f.findViewById(R.id.image15)));
		assertEquals(R.drawable.t, image((ImageView) f.findViewById(R.id.image12)));

		// The screen fetches its flavor images in the background, and waiting until they are
		// stored keeps the landscape screen opened below from racing those downloads.
		Device.waitFor("the flavor images", () -> Device.stored("flavor_icon_redvelvet.png", "lemon-coconut.png",
				"dominos_3.png", "lemon-coconut-domino.png"));

		// back home with the row still tapped, then flavors again in landscape: the row has its name
		f.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back does not just finish the screen: it starts home explicitly, and the test reads that
		// started intent.
		assertEquals(home.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
		// +land adds landscape to the current qualifiers, so the next screen is built from its
		// landscape layout, where flavorTxtId shows the tapped row's flavor.
		RuntimeEnvironment.setQualifiers("+land");
		Flavors land = Device.open(Device.tap(h, R.id.image21), Flavors.class).get();
		assertEquals("vanilla", ((TextView) land.findViewById(R.id.flavorTxtId)).getText().toString());
	}

	@Test
	public void landscapeShowsTheCoverFlowAndKeepsTheSelection() throws Exception {
		home h = Device.startHome();
		ActivityController<Flavors> controller = Device.open(Device.tap(h, R.id.image21), Flavors.class);
		// The two domino pictures are waited for before rotating into landscape, where the cover
		// flow shows the flavor images.
		Device.waitFor("the flavor images", () -> Device.stored("dominos_3.png", "dominos_4.png"));
		Device.rotate(controller, "land");
		Flavors f = controller.get();
		LinearLayout coverflowLay = (LinearLayout) f.findViewById(R.id.coverflow);
		// The CoverFlow is the first child of the coverflow container, and it holds all five
		// flavors, not only today's.
		CoverFlow coverFlow = (CoverFlow) coverflowLay.getChildAt(0);
		assertEquals(5, coverFlow.getCount());
		TextView name = (TextView) f.findViewById(R.id.flavorTxtId);
		assertEquals("vanilla", name.getText().toString());

		// The name is updated through the main looper after a selection, hence the idle before it
		// is read.
		coverFlow.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("red velvet", name.getText().toString());

		// Going to portrait and back rebuilds the activity twice, and the name and the image at
		// position 2 must come back without another selection.
		Device.rotate(controller, "port");
		Device.rotate(controller, "land");
		f = controller.get();
		assertEquals("red velvet", ((TextView) f.findViewById(R.id.flavorTxtId)).getText().toString());
		assertTrue(((ImageView) ((CoverFlow) ((LinearLayout) f.findViewById(R.id.coverflow)).getChildAt(0))
				.getAdapter().getView(2, null, null)).getDrawable() != null);
	}
}
