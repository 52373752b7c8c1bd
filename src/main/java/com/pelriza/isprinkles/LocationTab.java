/*
 * Loads both location csv files from internal storage into CsvData every time the activity is
 * created, builds each list entry from a store's first two columns, and wires up the section
 * buttons. Every move to another section finishes this activity first, with no animation, so
 * sections replace one another instead of stacking. When gmap restarts this screen with EXIT,
 * onCreate forwards to the requested section and still goes on to build its own view.
 */
package com.pelriza.isprinkles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Lists the stores of locations.csv. A store opens gmap with its place; the suggest button opens
 * gmap with the suggestable cities. Row 0 of both csv files is a header.
 */
public class LocationTab extends Activity {
	private Typeface font;
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		System.gc();

		// gmap comes back here with EXIT and the section to open next
		Intent loc_intent = getIntent();
		// Any section but locations finishes this activity, yet onCreate carries on and still sets
		// up the screen.
		if (loc_intent.getBooleanExtra("EXIT", false)) {
			launchNewTabOptions(loc_intent.getStringExtra("NEW_LAUNCH_OPTIONS"));
		}

		// Loading stops at the first failure: if locations.csv is absent, neither vector is
		// replaced and both keep what they held before.
		try {
			CsvData.vecLocationData = LoadDataFromCache("locations.csv");
			CsvData.vecSuggestableLocation = LoadDataFromCache("suggestableLocations.csv");
		} catch (IOException e) {
			e.printStackTrace();
		}

		font = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		setContentView(R.layout.location_main);

		// Row 0 is the header, so n rows give n - 1 stores; the max keeps an empty vector from
		// producing a negative size.
		String[] stores = new String[Math.max(CsvData.vecLocationData.size() - 1, 0)];
		for (int i = 1; i < CsvData.vecLocationData.size(); i++) {
			String[] sRow = CsvData.vecLocationData.elementAt(i);
			// Each entry shows the first column on one line and the second column below it.
			stores[i - 1] = sRow[0] + "\n" + sRow[1];
		}
		listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, stores));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// List positions are one behind csv rows because the header was skipped, hence the
				// + 1.
				RunPlaces(CsvData.vecLocationData.elementAt(position + 1));
			}
		});

		Button suggestBtn = (Button) findViewById(R.id.suggestBtnId);
		suggestBtn.setTypeface(font);
		suggestBtn.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { RunSuggest(); } });
		Button homeBtn = (Button) findViewById(R.id.image_home);
		homeBtn.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { RunHome(); } });
		Button button0 = (Button) findViewById(R.id.image21);
		button0.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { RunScreen(Flavors.class); } });
		Button button2 = (Button) findViewById(R.id.image22);
		button2.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { RunScreen(calendar.class); } });
		Button button1 = (Button) findViewById(R.id.image23);
		button1.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { RunScreen(pre_game.class); } });
		Button button3 = (Button) findViewById(R.id.image24);
		button3.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { RunScreen(LocationTab.class); } });
		Button button4 = (Button) findViewById(R.id.image25);
		button4.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { RunScreen(VirtualGift.class); } });
	}

	private Vector<String[]> LoadDataFromCache(String csvPath) throws IOException {
		Vector<String[]> rows = new Vector<String[]>();
		// openFileInput throws FileNotFoundException, an IOException, when the file has not been
		// stored yet.
		FileInputStream fis = openFileInput(csvPath);
		BufferedReader in = new BufferedReader(new InputStreamReader(fis));
		String reader;
		while ((reader = in.readLine()) != null) {
			// String.split drops trailing empty fields, so a row whose last columns are blank
			// yields a shorter array than the header.
			rows.add(reader.split(","));
		}
		in.close();
		return rows;
	}

	private void RunPlaces(String[] sRow) {
		Intent intent = new Intent(getApplicationContext(), gmap.class);
		intent.putExtra("CLICKED", "places");
		// Columns 5 and 6 are passed on as text, unparsed.
		intent.putExtra("LATITUDE", sRow[5]);
		intent.putExtra("LONGITUDE", sRow[6]);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}

	private void RunSuggest() {
		Intent intent = new Intent(getApplicationContext(), gmap.class);
		intent.putExtra("CLICKED", "suggest");
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}

	private void launchNewTabOptions(String newLaunchOptions) {
		// "locations" stays on this screen
		if (newLaunchOptions.equalsIgnoreCase("flavors")) RunScreen(Flavors.class);
		else if (newLaunchOptions.equalsIgnoreCase("calendar")) RunScreen(calendar.class);
		else if (newLaunchOptions.equalsIgnoreCase("play")) RunScreen(pre_game.class);
		else if (newLaunchOptions.equalsIgnoreCase("gifts")) RunScreen(VirtualGift.class);
		else if (newLaunchOptions.equalsIgnoreCase("home")) RunHome();
	}

	private boolean RunScreen(Class<?> screen) {
		finish();
		// Zero transitions make the finishing screen leave without animation, matching the
		// NO_ANIMATION flag on the next one.
		overridePendingTransition(0, 0);
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), screen);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		return true;
	}

	private boolean RunHome() {
		finish();
		overridePendingTransition(0, 0);
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), home.class);
		// CLEAR_TOP finishes any activities stacked above an existing home in the task, so home
		// ends up on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always goes to the home screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			RunHome();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
