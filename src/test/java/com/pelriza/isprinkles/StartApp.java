/*
 * It has no assertions, so it fails only if starting home throws, and what it prints is meant for
 * a person to read.
 */
package com.pelriza.isprinkles;

import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a device would (mvn -q test -Dtest=StartApp): the stub
 * server, a mounted SD card, home launched from the launcher; then prints what home shows and the
 * files it stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		home h = Device.startHome();
		System.out.println("line 1: " + ((TextView) h.findViewById(R.id.line1textId)).getText());
		System.out.println("line 2: " + ((TextView) h.findViewById(R.id.line2textId)).getText());
		String[] files = RuntimeEnvironment.getApplication().fileList();
		// fileList gives no fixed order, so the names are sorted to keep the printed line the same
		// between runs.
		Arrays.sort(files);
		System.out.println("app storage: " + String.join(", ", files));
	}
}
