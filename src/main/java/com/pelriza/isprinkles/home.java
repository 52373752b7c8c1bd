/*
 * Sets up the home screen: it records the display size in CsvData, adds the values 0 to 40 to
 * CsvData.list, and shows two lines of text fetched as JSON in the background. It also decides
 * from the "csvStatus" preferences whether to download every entry of CsvData.CsvFileList again,
 * comparing the stored year and day of year with the current ones. Each CSV entry is downloaded by
 * its own background task, and any failed task clears the stored flag so the next launch retries.
 * Six buttons each open another activity.
 */
package com.pelriza.isprinkles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class home extends Activity {
	String responseString;
	static boolean isMediaAvailable = false;
	/**
	 * Static, so it keeps its value across activity instances; onCreate resets it before any
	 * download. Only the storage check in downloadAllCsvFile sets it true.
	 */
	public static Boolean csvFetchEroor = false;
	private JSONObject jObject;
	private Typeface font;
	private TextView line1_TV, line2_TV;
	String TAG = "home";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);

		// /////////////////// get Device screen Geometry
		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		// Raw pixel size of the default display, stored in CsvData's fields.
		CsvData.width = d.getWidth();
		CsvData.height = d.getHeight();

		System.gc();
		loadGameShuffleState();
		// Cleared here so a storage error from an earlier instance does not stop today's status
		// from being saved.
		csvFetchEroor = false;
		CsvData.loadCsvFileList();

		font = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		line1_TV = (TextView) findViewById(R.id.line1textId);
		line2_TV = (TextView) findViewById(R.id.line2textId);
		line1_TV.setTypeface(font);
		line2_TV.setTypeface(font);

		NewsFetchTask _newsFetchTask = new NewsFetchTask();
		// Runs off the UI thread; the two text views are filled later in
		// NewsFetchTask.onPostExecute.
		_newsFetchTask.execute("http://assets.bakery.example/scripts/daily_specials.php");

		// /////////////// Fetch all csv files Start//////////////////
		SharedPreferences csvParsedStatusPref = getSharedPreferences("csvStatus", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = csvParsedStatusPref.edit();

		// No key means no download has ever been recorded, so everything is fetched.
		if (!csvParsedStatusPref.contains("is_All_Csv_Parsed_k")) {
			downloadAllCsvFile();
			String system_time = getSystemTime();
			// The tasks have only been started at this point, so this checks just the storage
			// test; a task that fails later sets the flag back to false itself.
			if (!csvFetchEroor) {
				editor.putBoolean("is_All_Csv_Parsed_k", true);
				editor.putString("system_time_k", system_time);
				editor.commit();
			} else {
				editor.putBoolean("is_All_Csv_Parsed_k", false);
			}
		} else {
			if (csvParsedStatusPref.getBoolean("is_All_Csv_Parsed_k", false)) {
				String current_system_time = getSystemTime();
				String stored_system_time = csvParsedStatusPref.getString("system_time_k", "0000");
				String[] current_system_time_Arr = current_system_time.split("///");
				String[] stored_system_time_Arr = stored_system_time.split("///");
				// Same year: fetch only if the day of year has moved on, e.g. stored day 45 and
				// today 46 fetches again, while a second launch on day 45 does nothing.
				if (Integer.parseInt(current_system_time_Arr[0]) == Integer.parseInt(stored_system_time_Arr[0])) {
					if (Integer.parseInt(current_system_time_Arr[1]) > Integer.parseInt(stored_system_time_Arr[1])) {
						System.out.println("Do csv parsing******");
						downloadAllCsvFile();
						String system_time = getSystemTime();
						if (!csvFetchEroor) {
							editor.putBoolean("is_All_Csv_Parsed_k", true);
							editor.putString("system_time_k", system_time);
							editor.commit();
						}
					}
				} else if (Integer.parseInt(current_system_time_Arr[0]) > Integer.parseInt(stored_system_time_Arr[0])) {
					System.out.println("Do csv parsing******");
					downloadAllCsvFile();
					String system_time = getSystemTime();
					if (!csvFetchEroor) {
						editor.putBoolean("is_All_Csv_Parsed_k", true);
						editor.putString("system_time_k", system_time);
						editor.commit();
					}
				}
			} else {
				// The flag is false after a failed task, so the files are fetched again without
				// looking at the date.
				downloadAllCsvFile();
				String system_time = getSystemTime();
				if (!csvFetchEroor) {
					editor.putBoolean("is_All_Csv_Parsed_k", true);
					editor.putString("system_time_k", system_time);
					editor.commit();
				}
			}
		}
		// ///////////// Fetch all csv files End//////////////////

		Button button0 = (Button) findViewById(R.id.image21);
		// Each button opens one screen; every handler except RunView uses startActivityForResult
		// with request code 1.
		button0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RunFlavors();
			}
		});
		Button button2 = (Button) findViewById(R.id.image22);
		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RunView();
			}
		});
		Button button1 = (Button) findViewById(R.id.image23);
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RunMemory();
			}
		});
		Button button3 = (Button) findViewById(R.id.image24);
		button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RunMap();
			}
		});
		Button button4 = (Button) findViewById(R.id.image25);
		button4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RunGift();
			}
		});
		Button button5 = (Button) findViewById(R.id.image_top_1);
		button5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RunOrder();
			}
		});

	}

	/**
	 * Appends 41 values, 0 through 40, to CsvData.list on every call.
	 */
	private void loadGameShuffleState() {
		for (int i = 0; i < 41; i++) {
			CsvData.list.add(i);
		}
	}

	/**
	 * Gives "year///dayOfYear", e.g. day 46 gives the year followed by "///46". onCreate splits on
	 * "///" and compares both parts as integers.
	 */
	public String getSystemTime() {
		Calendar calendar = Calendar.getInstance();
		int year = (calendar.get(Calendar.YEAR));
		int day_of_year = (calendar.get(Calendar.DAY_OF_YEAR));
		String strSystemTime = Integer.toString(year) + "///" + Integer.toString(day_of_year);
		return strSystemTime;
	}

	/**
	 * Starts one task per list entry and returns at once. None of the tasks changes csvFetchEroor,
	 * so after this call it reflects only whether storage was ready.
	 */
	public void downloadAllCsvFile() {
		isMediaAvailable = checkMediaAvailability();
		if (isMediaAvailable) {
			for (int i = 0; i < CsvData.CsvFileList.size(); i++) {
				String CsvFile_str = CsvData.CsvFileList.get(i);
				System.out.println("Downloading CSV file:-" + CsvFile_str);
				CsvFileFetchTask task = new CsvFileFetchTask();
				task.execute(CsvFile_str);
			}
		} else {
			Toast.makeText(getApplicationContext(), "Insert SDCARD", Toast.LENGTH_SHORT).show();
			// Tells the caller in onCreate not to save today's status.
			csvFetchEroor = true;
		}
	}

	private boolean RunView() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), calendar.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		return true;
	}

	private boolean RunMemory() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), pre_game.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, 1);
		return true;
	}

	private boolean RunMap() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), LocationTab.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, 1);
		return true;
	}

	private boolean RunGift() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), VirtualGift.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, 1);
		return true;
	}

	private boolean RunFlavors() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), Flavors.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, 1);
		return true;
	}
	
	private boolean RunOrder() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), order.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, 1);
		return true;
	}

	/**
	 * Downloads one CSV entry in the background and reports "failure" or an empty string to
	 * onPostExecute on the UI thread.
	 */
	class CsvFileFetchTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String source_url = params[0];
			// Each list entry is expected as "first///second"; an entry without the separator
			// throws on temp[1], which the catch below reports as a failure.
			String[] temp = source_url.split("///");
			System.out.println("doInBackground:------" + source_url);
			try {
				Filedownloader filedownloader = new Filedownloader(home.this);
				// Both parts of the entry go to Filedownloader unchanged; any exception it throws
				// ends in "failure".
				filedownloader.DownloadFromUrl(temp[0], temp[1]);
			} catch (Exception e) {
				e.printStackTrace();
				return "failure";
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A file that did not arrive takes back today's status, so the next start fetches again.
			if (result.equals("failure")) {
				getSharedPreferences("csvStatus", Context.MODE_PRIVATE).edit().putBoolean("is_All_Csv_Parsed_k", false).commit();
			}
		}
	}

	public boolean checkMediaAvailability() {
		String state = Environment.getExternalStorageState(); // check SD Card is or not
		boolean mExternalStorageWriteable = false;
		boolean mExternalStorageAvailable = false;
		if (Environment.MEDIA_MOUNTED.equals(state)) { // We can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) { // We can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else { // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}
		// True only when storage is mounted read-write; a read-only mount returns false.
		return mExternalStorageAvailable && mExternalStorageWriteable;
	}

	/**
	 * Fetches the JSON at the given URL, takes "line1" and "line2" from its "specials" object, and
	 * returns them joined by "///", or an empty string on any error.
	 */
	class NewsFetchTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String source_url = params[0], response_str;
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(new HttpGet(source_url));
				StatusLine statusLine = response.getStatusLine();
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					response.getEntity().writeTo(out);
					out.close();
					responseString = out.toString();
					jObject = new JSONObject(responseString);
					JSONObject menuObject = jObject.getJSONObject("specials");
					String line1 = menuObject.getString("line1");
					String line2 = menuObject.getString("line2");
					// Blank values become the placeholder "empty" so the split in onPostExecute
					// keeps both positions; "a///".split("///") would drop the trailing blank part
					// and give only ["a"].
					if (line1 == null || line1.length() < 1) {
						line1 = "empty";
					}
					if (line2 == null || line2.length() < 1) {
						line2 = "empty";
					}
					response_str = line1 + "///" + line2;
				} else {
					// For a status other than 200 the body stream is closed and the IOException
					// lands in the catch below, giving an empty result.
					response.getEntity().getContent().close();
					throw new IOException(statusLine.getReasonPhrase());
				}
			} catch (Exception e) {
				// An empty result splits to [""], so line one is set to an empty string and line
				// two is cleared.
				response_str = "";
				e.printStackTrace();
			}
			return response_str;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("onPostExecute:---" + result);
			String[] temp = result.split("///");
			Log.d(TAG, "onPostExecute:-" + result);
			// Two parts set both lines, and "empty" becomes an empty string. Fewer parts mean the
			// response was a single value or empty, so only line one gets text.
			if (temp.length > 1) {
				if (temp[0].equals("empty")) {
					line1_TV.setText("");
				} else {
					line1_TV.setText(temp[0].toString());
				}
				if (temp[1].equals("empty")) {
					line2_TV.setText("");
				} else {
					line2_TV.setText(temp[1].toString());
				}
			} else {
				if (temp[0].equals("empty")) {
					line1_TV.setText("");
				} else {
					line1_TV.setText(temp[0].toString());
				}
				line2_TV.setText("");
			}
		}

	}

}
