/*
 * Shows an ice-cream flavor menu by day of the week. It reads flavors.csv from app-private
 * storage, splits each line on commas, and sorts the rows into per-day lists using the day names
 * in column 4. It hands those lists to CsvData and starts background downloads for images that are
 * neither bundled nor already stored. In portrait, seven day buttons and an infinity button (the
 * full list) each swap the list adapter; tapping a row highlights it by rewriting its first field
 * and marks the other days that serve it. In landscape, it builds parallel arrays of names,
 * drawable ids and file names for a coverflow. The selected list (1–7 as in Calendar, 8 for the
 * full list) and the highlighted row's saved name and index live in statics and CsvData, so each
 * navigation step restores the row before leaving.
 */
package com.pelriza.isprinkles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import org.apache.http.util.ByteArrayBuffer;

public class Flavors extends Activity {


	public static int clicked = 0;
	/**
	 * Static index into names that preselects the coverflow item and picks its caption in
	 * landscape; it must be below the length of names, or the caption lookup throws.
	 */
	public static int clicked_position = 0;
	/**
	 * Selected portrait list, numbered as Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7), with 8
	 * meaning the full list; it is static, but portrait onCreate overwrites it with today's day.
	 */
	public static int clicked_day = 0;
	/**
	 * Static; set to 1 when a list row is tapped, after which landscape onCreate restores the
	 * highlighted row's name before building the coverflow.
	 */
	public static int list_clicked = 0;
	/**
	 * downloadImages appends a file name to one of these three bases; the HDPI base is chosen for
	 * screens of at least 480 by 800.
	 */
	private String flavorsDrawableUrl = "http://assets.bakery.example/data/images/flavor_icons/DRAWABLE/";
	private String flavorsHdpiUrl = "http://assets.bakery.example/data/images/flavor_icons/HDPI/";
	private String dominosUrl = "http://assets.bakery.example/data/images/dominos/DRAWABLE/";


	/**
	 * Column 2 file names that are neither a bundled drawable nor a file in internal storage;
	 * getListOfImages fills it and downloadImages turns each entry into a download task.
	 */
	private ArrayList<String> flavorsImagesList;
	/**
	 * Column 3 file names, queued only alongside a missing column 2 image; whether the column 3
	 * file itself exists on disk is not checked.
	 */
	private ArrayList<String> dominosImagesList;
	ImageView sun_IV, mon_IV, tue_IV, wed_IV, thurs_IV,fri_IV,sat_IV,home_IV;
	
	ImageView infinity_IV;
	/**
	 * mImageIds, names and imagePaths are parallel arrays filled by prepareLandScapeData. Entry i
	 * holds the drawable id (0 when not bundled), the flavor name without quotes, and the raw
	 * column 3 file name of the same row.
	 */
	Integer[] mImageIds;
	private String[] names;
	private String[] imagePaths;
	ListView listView;
	
	
	/**
	 * Static caption view of the coverflow layout, assigned only in landscape.
	 */
	static TextView view;
	AddAdapter.ListItem item;
	private Typeface font;
	
	AddAdapter mAdapter = null;
	/**
	 * True while a list row is shown highlighted; the day, home and navigation paths call
	 * resetSelectedDayList, which puts it back to false.
	 */
	private Boolean isItemClicked = false;

	/**
	 * Per-day rows for this instance, filled by LoadDataFromCache. They hold the same String[]
	 * objects as vFlavoursData, so rewriting a field through one vector also changes it in the
	 * other. A row served on several days appears in several vectors.
	 */
	private final Vector<String[]> mMon = new Vector<String[]>();
	private final Vector<String[]> mTue = new Vector<String[]>();
	private final Vector<String[]> mWed = new Vector<String[]>();
	private final Vector<String[]> mThu = new Vector<String[]>();
	private final Vector<String[]> mFri = new Vector<String[]>();
	private final Vector<String[]> mSat = new Vector<String[]>();
	private final Vector<String[]> mSun = new Vector<String[]>();

	String sRows[];
	/**
	 * Passed to AddAdapter whenever a day button rebuilds the list; the infinity handlers pass a
	 * local {"infinity"} array instead.
	 */
	String sImages[] = { "days" };
	 /**
	  * Every CSV line in file order, including the first; each orientation branch recreates it
	  * empty before LoadDataFromCache appends to it.
	  */
	 private Vector<String[]> vFlavoursData;
	 LinearLayout coverflowLay;
	CoverFlowAdapter coverImageAdapter = null;

	private String TAG = "Flavors";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which both branches below call, or
		// Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		System.gc();

			Calendar today;
			flavorsImagesList = new ArrayList<String>();
			this.dominosImagesList = new ArrayList<String>();
			font = Typeface.createFromAsset(this.getAssets(),
					"fonts/arial.ttf");

			// Landscape reads the shared CsvData lists. It parses the CSV only if no earlier
			// instance has, so in that case isFlavorsFileFound keeps the result of that earlier
			// load.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setContentView(R.layout.coverflow);
				today = Calendar.getInstance();
				// DAY_OF_WEEK gives 1 for Sunday through 7 for Saturday, matching the case labels
				// of prepareLandScapeData.
				int day = today.get(Calendar.DAY_OF_WEEK);
			   vFlavoursData= new Vector<String[]>();
			   if(CsvData.isFlavorsParsed == false){
			   System.out.println("Flavors:In Landscape Mode:----------Parsing Flavors^^^^^^^^^^^^");
				    try {
				    	System.out.println("Parsing from Lanscape******");
						// A missing flavors.csv makes openFileInput throw FileNotFoundException,
						// which is an IOException. The catch then marks the file as absent, and
						// the coverflow block below is skipped.
						LoadDataFromCache();
						CsvData.isFlavorsFileFound = true;
					} catch (IOException e1) {
						e1.printStackTrace();
						CsvData.isFlavorsFileFound = false;
						CsvData.isFlavorsParsed = false;
					}
			   }
			  if(CsvData.isFlavorsFileFound){
				// clicked_day_Land is 0 after the home button, so today is used; otherwise it
				// holds the day last chosen in portrait.
				if (CsvData.clicked_day_Land == 0) {
					prepareLandScapeData(day);

				} else {
					// After a tap in portrait, the shared row still holds its "///highLighted"
					// text; restoring it first keeps that text out of names.
					if (list_clicked == 1) {
						resetSelectedDayList(CsvData.clicked_day_Land);
						prepareLandScapeData(CsvData.clicked_day_Land);
					} else {
						prepareLandScapeData(CsvData.clicked_day_Land);
					}

				}
				// Each prepareLandScapeData call replaces all three arrays, so this call with 8
				// decides what the coverflow receives: every row after the first, whatever day the
				// block above used.
				if (CsvData.clicked_day_Land == 0) {
					prepareLandScapeData(8);

				} else {
					if (list_clicked == 1) {
						resetSelectedDayList(CsvData.clicked_day_Land);
						prepareLandScapeData(8);
					} else {
						prepareLandScapeData(8);
					}

				}

				// The adapter gets the arrays built just above, and createReflectedImages is
				// called on it before it is attached to the coverflow.
				CoverFlow coverFlow = new CoverFlow(this);
				coverFlow.setTapOption("flavor");
				coverflowLay = (LinearLayout) findViewById(R.id.coverflow);
				view = (TextView) findViewById(R.id.flavorTxtId);
				view.setTypeface(font);
				coverImageAdapter = new CoverFlowAdapter(
						getApplicationContext(), mImageIds, names, imagePaths);
				coverImageAdapter.createReflectedImages();
				coverFlow.setAdapter(coverImageAdapter);

				coverFlow.setSpacing(-10);
				// The same clicked_position selects the coverflow item and indexes names for the
				// caption, so both refer to one row.
				coverFlow.setSelection(clicked_position, true);
				coverFlow.setAnimationDuration(1000);
				view.setText(names[clicked_position]);
				coverflowLay.addView(coverFlow);
			  }

			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Portrait always reparses the CSV, because the per-day vectors are instance
				// fields that start empty in each new Flavors.
				setContentView(R.layout.main);
				today = Calendar.getInstance();
				int day = today.get(Calendar.DAY_OF_WEEK);
			   vFlavoursData= new Vector<String[]>();
			  
				
				    try {
						LoadDataFromCache();
						CsvData.isFlavorsFileFound = true;
					} catch (IOException e1) {
						e1.printStackTrace();
						CsvData.isFlavorsFileFound = false;
						CsvData.isFlavorsParsed = false;
					}
				
				
				listView = (ListView) findViewById(android.R.id.list);
				mon_IV = (ImageView) findViewById(R.id.image11);
				tue_IV = (ImageView) findViewById(R.id.image12);
				wed_IV = (ImageView) findViewById(R.id.image13);
				thurs_IV = (ImageView) findViewById(R.id.image14);
				fri_IV = (ImageView) findViewById(R.id.image15);
				sat_IV = (ImageView) findViewById(R.id.image16);
				sun_IV = (ImageView) findViewById(R.id.image17);
				infinity_IV = (ImageView) findViewById(R.id.image18);

				

				// Day focus
				if (day == Calendar.SUNDAY) {
					// Each branch marks today's button with its "_down" image and stores the day
					// in both statics so landscape can follow. It then lists that day's rows; the
					// infinity button image is not set here.
					clicked_day = Calendar.SUNDAY;// 1
					CsvData.clicked_day_Land = Calendar.SUNDAY;
					mon_IV.setImageResource(R.drawable.m);
					tue_IV.setImageResource(R.drawable.t);
					wed_IV.setImageResource(R.drawable.w);
					thurs_IV.setImageResource(R.drawable.t);
					fri_IV.setImageResource(R.drawable.f);
					sat_IV.setImageResource(R.drawable.s);
					sun_IV.setImageResource(R.drawable.s_down);
					mAdapter = new AddAdapter(this, mSun, getResources(),
							getPackageName(), "");
					mAdapter.setTapOption("flavors");
					listView.setAdapter(mAdapter);
				} else if (day == Calendar.MONDAY) {
					clicked_day = Calendar.MONDAY; // 2
					CsvData.clicked_day_Land = Calendar.MONDAY;
					mon_IV.setImageResource(R.drawable.m_down);
					tue_IV.setImageResource(R.drawable.t);
					wed_IV.setImageResource(R.drawable.w);
					thurs_IV.setImageResource(R.drawable.t);
					fri_IV.setImageResource(R.drawable.f);
					sat_IV.setImageResource(R.drawable.s);
					sun_IV.setImageResource(R.drawable.s);
					mAdapter = new AddAdapter(this, mMon, getResources(),
							getPackageName(), "");
					mAdapter.setTapOption("flavors");
					listView.setAdapter(mAdapter);
				} else if (day == Calendar.TUESDAY) {
					clicked_day = Calendar.TUESDAY; // 3
					CsvData.clicked_day_Land = Calendar.TUESDAY;
					mon_IV.setImageResource(R.drawable.m);
					tue_IV.setImageResource(R.drawable.t_down);
					wed_IV.setImageResource(R.drawable.w);
					thurs_IV.setImageResource(R.drawable.t);
					fri_IV.setImageResource(R.drawable.f);
					sat_IV.setImageResource(R.drawable.s);
					sun_IV.setImageResource(R.drawable.s);
					mAdapter = new AddAdapter(this, mTue, getResources(),
							getPackageName(), "");
					mAdapter.setTapOption("flavors");
					listView.setAdapter(mAdapter);
				} else if (day == Calendar.WEDNESDAY) {

					clicked_day = Calendar.WEDNESDAY;// 4
					CsvData.clicked_day_Land = Calendar.WEDNESDAY;
					mon_IV.setImageResource(R.drawable.m);
					tue_IV.setImageResource(R.drawable.t);
					wed_IV.setImageResource(R.drawable.w_down);
					thurs_IV.setImageResource(R.drawable.t);
					fri_IV.setImageResource(R.drawable.f);
					sat_IV.setImageResource(R.drawable.s);
					sun_IV.setImageResource(R.drawable.s);
					mAdapter = new AddAdapter(this, mWed, getResources(),
							getPackageName(), "");
					mAdapter.setTapOption("flavors");
					listView.setAdapter(mAdapter);
				} else if (day == Calendar.THURSDAY) {

					clicked_day = Calendar.THURSDAY;// 5
					CsvData.clicked_day_Land = Calendar.THURSDAY;
					mon_IV.setImageResource(R.drawable.m);
					tue_IV.setImageResource(R.drawable.t);
					wed_IV.setImageResource(R.drawable.w);
					thurs_IV.setImageResource(R.drawable.t_down);
					fri_IV.setImageResource(R.drawable.f);
					sat_IV.setImageResource(R.drawable.s);
					sun_IV.setImageResource(R.drawable.s);

					mAdapter = new AddAdapter(this, mThu, getResources(),
							getPackageName(), "");
					mAdapter.setTapOption("flavors");
					listView.setAdapter(mAdapter);
				} else if (day == Calendar.FRIDAY) {

					clicked_day = Calendar.FRIDAY;// 6
					CsvData.clicked_day_Land = Calendar.FRIDAY;
					mon_IV.setImageResource(R.drawable.m);
					tue_IV.setImageResource(R.drawable.t);
					wed_IV.setImageResource(R.drawable.w);
					thurs_IV.setImageResource(R.drawable.t);
					fri_IV.setImageResource(R.drawable.f_down);
					sat_IV.setImageResource(R.drawable.s);
					sun_IV.setImageResource(R.drawable.s);
					mAdapter = new AddAdapter(this, mFri, getResources(),
							getPackageName(), "");
					mAdapter.setTapOption("flavors");
					listView.setAdapter(mAdapter);

				} else if (day == Calendar.SATURDAY) {

					clicked_day = Calendar.SATURDAY;// 7
					CsvData.clicked_day_Land = Calendar.SATURDAY;
					mon_IV.setImageResource(R.drawable.m);
					tue_IV.setImageResource(R.drawable.t);
					wed_IV.setImageResource(R.drawable.w);
					thurs_IV.setImageResource(R.drawable.t);
					fri_IV.setImageResource(R.drawable.f);
					sat_IV.setImageResource(R.drawable.s_down);
					sun_IV.setImageResource(R.drawable.s);
					mAdapter = new AddAdapter(this, mSat, getResources(),
							getPackageName(), "");
					mAdapter.setTapOption("flavors");
					listView.setAdapter(mAdapter);

				}

				// Button to monday images
				mon_IV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The highlight must be undone before clicked_day changes, because
						// resetSelectedDayList uses clicked_day to choose which list holds the
						// highlighted row.
						if (isItemClicked == true) {
							resetSelectedDayList(clicked_day);
						}
						clicked = 0;
						// m_pink is overwritten at once by m_down, so only the "_down" image is
						// shown.
						mon_IV.setImageResource(R.drawable.m_pink);
						mon_IV.setImageResource(R.drawable.m_down);
						tue_IV.setImageResource(R.drawable.t);
						wed_IV.setImageResource(R.drawable.w);
						thurs_IV.setImageResource(R.drawable.t);
						fri_IV.setImageResource(R.drawable.f);
						sat_IV.setImageResource(R.drawable.s);
						sun_IV.setImageResource(R.drawable.s);
						infinity_IV.setImageResource(R.drawable.infinity);
						clicked_day = Calendar.MONDAY; // 2
						CsvData.clicked_day_Land = Calendar.MONDAY;
					    // The old adapter is told about the restored name, then replaced by a new
					    // adapter over the Monday rows; the other day handlers follow the same
					    // steps with their own vector.
					    mAdapter.notifyDataSetChanged();
						mAdapter = new AddAdapter(Flavors.this, mMon,
								getResources(), getPackageName(), sImages);
						mAdapter.setTapOption("flavors");
						listView.setAdapter(mAdapter);
					}
				});

				// Button to tue day images
				tue_IV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (isItemClicked == true) {
							resetSelectedDayList(clicked_day);
						}
						clicked = 0;
						mon_IV.setImageResource(R.drawable.m);
						tue_IV.setImageResource(R.drawable.t_down);
						wed_IV.setImageResource(R.drawable.w);
						thurs_IV.setImageResource(R.drawable.t);
						fri_IV.setImageResource(R.drawable.f);
						sat_IV.setImageResource(R.drawable.s);
						sun_IV.setImageResource(R.drawable.s);
						infinity_IV.setImageResource(R.drawable.infinity);
						clicked_day = Calendar.TUESDAY; // 3
						CsvData.clicked_day_Land = Calendar.TUESDAY;
						   mAdapter.notifyDataSetChanged();
						mAdapter = new AddAdapter(Flavors.this, mTue,
								getResources(), getPackageName(), sImages);
						mAdapter.setTapOption("flavors");
						listView.setAdapter(mAdapter);
					}
				});

				// Button to wed day images
				wed_IV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (isItemClicked == true) {
							resetSelectedDayList(clicked_day);
						}
						clicked = 0;
						mon_IV.setImageResource(R.drawable.m);
						tue_IV.setImageResource(R.drawable.t);
						wed_IV.setImageResource(R.drawable.w_down);
						thurs_IV.setImageResource(R.drawable.t);
						fri_IV.setImageResource(R.drawable.f);
						sat_IV.setImageResource(R.drawable.s);
						sun_IV.setImageResource(R.drawable.s);
						infinity_IV.setImageResource(R.drawable.infinity);
						clicked_day = Calendar.WEDNESDAY; // 4
						CsvData.clicked_day_Land = Calendar.WEDNESDAY;
						   mAdapter.notifyDataSetChanged();
						mAdapter = new AddAdapter(Flavors.this, mWed,
								getResources(), getPackageName(), sImages);
						mAdapter.setTapOption("flavors");
						listView.setAdapter(mAdapter);
					}
				});

				// Button to thurs day images
				thurs_IV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (isItemClicked == true) {
							resetSelectedDayList(clicked_day);
						}
						clicked = 0;
						mon_IV.setImageResource(R.drawable.m);
						tue_IV.setImageResource(R.drawable.t);
						wed_IV.setImageResource(R.drawable.w);
						thurs_IV.setImageResource(R.drawable.t_down);
						fri_IV.setImageResource(R.drawable.f);
						sat_IV.setImageResource(R.drawable.s);
						sun_IV.setImageResource(R.drawable.s);
						infinity_IV.setImageResource(R.drawable.infinity);

						clicked_day = Calendar.THURSDAY; // 5
						CsvData.clicked_day_Land = Calendar.THURSDAY;
						   mAdapter.notifyDataSetChanged();
						mAdapter = new AddAdapter(Flavors.this, mThu,
								getResources(), getPackageName(), sImages);
						mAdapter.setTapOption("flavors");
						listView.setAdapter(mAdapter);
					}
				});

				// Button to fri day images
				fri_IV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (isItemClicked == true) {
							resetSelectedDayList(clicked_day);
						}
						clicked = 0;
						mon_IV.setImageResource(R.drawable.m);
						tue_IV.setImageResource(R.drawable.t);
						wed_IV.setImageResource(R.drawable.w);
						thurs_IV.setImageResource(R.drawable.t);
						fri_IV.setImageResource(R.drawable.f_down);
						sat_IV.setImageResource(R.drawable.s);
						sun_IV.setImageResource(R.drawable.s);
						infinity_IV.setImageResource(R.drawable.infinity);
						clicked_day = Calendar.FRIDAY; // 6
						CsvData.clicked_day_Land = Calendar.FRIDAY;
						mAdapter.notifyDataSetChanged();
						mAdapter = new AddAdapter(Flavors.this, mFri,
								getResources(), getPackageName(), sImages);
						mAdapter.setTapOption("flavors");
						listView.setAdapter(mAdapter);
					}
				});

				// Button to sat day images
				sat_IV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (isItemClicked == true) {
							resetSelectedDayList(clicked_day);
						}
						clicked = 0;
						mon_IV.setImageResource(R.drawable.m);
						tue_IV.setImageResource(R.drawable.t);
						wed_IV.setImageResource(R.drawable.w);
						thurs_IV.setImageResource(R.drawable.t);
						fri_IV.setImageResource(R.drawable.f);
						sat_IV.setImageResource(R.drawable.s_down);
						sun_IV.setImageResource(R.drawable.s);
						infinity_IV.setImageResource(R.drawable.infinity);
						clicked_day = Calendar.SATURDAY; // 7
						CsvData.clicked_day_Land = Calendar.SATURDAY;
						mAdapter.notifyDataSetChanged();
						mAdapter = new AddAdapter(Flavors.this, mSat,
								getResources(), getPackageName(), sImages);
						mAdapter.setTapOption("flavors");
						listView.setAdapter(mAdapter);

					}
				});

				/*
				 * Button to sun day images
				 */

				sun_IV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (isItemClicked == true) {
							resetSelectedDayList(clicked_day);
						}
						clicked = 0;
						mon_IV.setImageResource(R.drawable.m);
						tue_IV.setImageResource(R.drawable.t);
						wed_IV.setImageResource(R.drawable.w);
						thurs_IV.setImageResource(R.drawable.t);
						fri_IV.setImageResource(R.drawable.f);
						sat_IV.setImageResource(R.drawable.s);
						sun_IV.setImageResource(R.drawable.s_down);
						infinity_IV.setImageResource(R.drawable.infinity);
						clicked_day = Calendar.SUNDAY; // 1
						CsvData.clicked_day_Land = Calendar.SUNDAY;
						mAdapter.notifyDataSetChanged();
						mAdapter = new AddAdapter(Flavors.this, mSun,
								getResources(), getPackageName(), sImages);
						mAdapter.setTapOption("flavors");
						listView.setAdapter(mAdapter);

					}
				});

				

				// Button for infinity images
				infinity_IV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// This local array shadows the field, so the full list gets {"infinity"}
						// instead of {"days"}.
						String sImages[] = { "infinity" };
						if (isItemClicked == true) {
							resetSelectedDayList(clicked_day);
						}
						clicked = 0;
						mon_IV.setImageResource(R.drawable.m);
						tue_IV.setImageResource(R.drawable.t);
						wed_IV.setImageResource(R.drawable.w);
						thurs_IV.setImageResource(R.drawable.t);
						fri_IV.setImageResource(R.drawable.f);
						sat_IV.setImageResource(R.drawable.s);
						sun_IV.setImageResource(R.drawable.s);
						infinity_IV.setImageResource(R.drawable.infinity_down);
						// 8 lies outside Calendar's 1–7 range and selects vFlavoursData in every
						// switch on clicked_day.
						clicked_day = 8;
						CsvData.clicked_day_Land = 8;
						mAdapter.notifyDataSetChanged();
						// Row taps on this list read vFlavoursData at position + 1, matching a
						// list that does not show the first CSV row.
						mAdapter = new AddAdapter(Flavors.this, vFlavoursData,
								getResources(), getPackageName(), sImages);
						mAdapter.setTapOption("flavors");
						listView.setAdapter(mAdapter);

					}
				});

				
				home_IV = (ImageView) findViewById(R.id.image19);
				home_IV.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// Clearing clicked_day_Land makes the next landscape screen fall back to
						// today; the back key also goes through RunHome but keeps this value.
						CsvData.clicked_day_Land = 0;
						if (isItemClicked == true) {
							resetSelectedDayList(clicked_day);
						}
						RunHome();
					}
				});

				// Each bottom button calls a Run method that finishes this screen before starting
				// the next one; the flavors button restarts this same activity.
				Button flavorBtn = (Button) findViewById(R.id.image21);
				flavorBtn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						RunFlavors();
					}
				});
				Button calenderBtn = (Button) findViewById(R.id.image22);
				calenderBtn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						RunView();

					}
				});
				Button playBtn = (Button) findViewById(R.id.image23);
				playBtn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						RunMemory();
					}
				});

				Button locationsBtn = (Button) findViewById(R.id.image24);
				locationsBtn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						RunMap();
					}
				});

				Button giftsBtn = (Button) findViewById(R.id.image25);
				giftsBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						RunGift();

					}
				});

				listView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						String[] rDates = null;

						list_clicked = 1;
						isItemClicked = true;
						clicked = 1;
						

						// CsvData.itemname and changed_name hold the original first field and the
						// index of the highlighted row. The inner block writes that name back
						// first; then the tapped row's name and index are saved and its first
						// field is rewritten. For example, if row A and then row B are tapped on
						// Monday, A gets its name back before B's is saved.
						if (clicked_day == 2) {
							if (CsvData.itemname != null) {
								clicked_day = 2;
								String[] sRow = mMon.elementAt(CsvData.changed_name);
								// Replacing a whole string with another yields the replacement, so
								// this line simply assigns the saved name to field 0.
								sRow[0] = sRow[0].replace(sRow[0],
										CsvData.itemname);
								 mAdapter.notifyDataSetChanged();
							}
							String[] sRow = mMon.elementAt(position);
							CsvData.itemname = sRow[0];
							CsvData.changed_name = position;
							// Column 4 lists serving days separated by "/", so "Mon/Wed" becomes
							// {"Mon", "Wed"}.
							rDates = sRow[4].split("/");

							// For a row whose first two fields are X and Y, field 0 becomes
							// "Y///highLighted", and the new adapter reads that in place of the
							// name.
							sRow[0] = sRow[0].replace(sRow[0], sRow[1] + "///"
									+ "highLighted");
							// A new adapter is set rather than only notifying the old one;
							// setSelectionFromTop then scrolls the tapped row to 100 pixels below
							// the top of the list.
							mAdapter = new AddAdapter(Flavors.this, mMon,
									getResources(), getPackageName(), "");
							mAdapter.setTapOption("flavors");
							listView.setAdapter(mAdapter);
							listView.setSelectionFromTop(position, 100);
						}
						// Tuesday through Sunday repeat the Monday steps on their own vector; only
						// one branch matches, because no branch changes clicked_day to another
						// day.
						if (clicked_day == 3) {
							if (CsvData.itemname != null) {
								clicked_day = 3;
								String[] sRow = mTue.elementAt(CsvData.changed_name);
								sRow[0] = sRow[0].replace(sRow[0],
										CsvData.itemname);
								mAdapter.notifyDataSetChanged();
							}
							String[] sRow = mTue.elementAt(position);
							CsvData.itemname = sRow[0];
							CsvData.changed_name = position;
							rDates = sRow[4].split("/");

							sRow[0] = sRow[0].replace(sRow[0], sRow[1] + "///"
									+ "highLighted");
							mAdapter = new AddAdapter(Flavors.this, mTue,
									getResources(), getPackageName(), "");
							mAdapter.setTapOption("flavors");
							listView.setAdapter(mAdapter);
							listView.setSelectionFromTop(position, 100);
						}
						if (clicked_day == 4) {
							if (CsvData.itemname != null) {
								clicked_day = 4;
								String[] sRow = mWed.elementAt(CsvData.changed_name);
								sRow[0] = sRow[0].replace(sRow[0],
										CsvData.itemname);
								mAdapter.notifyDataSetChanged();
							}
							String[] sRow = mWed.elementAt(position);
							CsvData.itemname = sRow[0];
							CsvData.changed_name = position;
							rDates = sRow[4].split("/");

							sRow[0] = sRow[0].replace(sRow[0], sRow[1] + "///"
									+ "highLighted");
							mAdapter = new AddAdapter(Flavors.this, mWed,
									getResources(), getPackageName(), "");
							mAdapter.setTapOption("flavors");
							listView.setAdapter(mAdapter);
							listView.setSelectionFromTop(position, 100);
						}
						if (clicked_day == 5) {
							if (CsvData.itemname != null) {
								clicked_day = 5;
								String[] sRow = mThu.elementAt(CsvData.changed_name);
								sRow[0] = sRow[0].replace(sRow[0],
										CsvData.itemname);
								mAdapter.notifyDataSetChanged();
							}
							String[] sRow = mThu.elementAt(position);
							CsvData.itemname = sRow[0];
							CsvData.changed_name = position;
							rDates = sRow[4].split("/");

							sRow[0] = sRow[0].replace(sRow[0], sRow[1] + "///"
									+ "highLighted");
							mAdapter = new AddAdapter(Flavors.this, mThu,
									getResources(), getPackageName(), "");
							mAdapter.setTapOption("flavors");
							listView.setAdapter(mAdapter);
							listView.setSelectionFromTop(position, 100);
						}
						if (clicked_day == 6) {
							if (CsvData.itemname != null) {
								clicked_day = 6;
								String[] sRow = mFri.elementAt(CsvData.changed_name);
								sRow[0] = sRow[0].replace(sRow[0],
										CsvData.itemname);
								mAdapter.notifyDataSetChanged();
							}
							String[] sRow = mFri.elementAt(position);
							CsvData.itemname = sRow[0];
							CsvData.changed_name = position;
							rDates = sRow[4].split("/");

							sRow[0] = sRow[0].replace(sRow[0], sRow[1] + "///"
									+ "highLighted");
							mAdapter = new AddAdapter(Flavors.this, mFri,
									getResources(), getPackageName(), "");
							mAdapter.setTapOption("flavors");
							listView.setAdapter(mAdapter);
							listView.setSelectionFromTop(position, 100);
						}
						if (clicked_day == 7) {
							if (CsvData.itemname != null) {
								clicked_day = 7;
								String[] sRow = mSat.elementAt(CsvData.changed_name);
								sRow[0] = sRow[0].replace(sRow[0],
										CsvData.itemname);
								mAdapter.notifyDataSetChanged();
							}
							String[] sRow = mSat.elementAt(position);
							CsvData.itemname = sRow[0];
							CsvData.changed_name = position;
							rDates = sRow[4].split("/");

							sRow[0] = sRow[0].replace(sRow[0], sRow[1] + "///"
									+ "highLighted");
							mAdapter = new AddAdapter(Flavors.this, mSat,
									getResources(), getPackageName(), "");
							mAdapter.setTapOption("flavors");
							listView.setAdapter(mAdapter);
							listView.setSelectionFromTop(position, 100);
						}
						if (clicked_day == 1) {
							if (CsvData.itemname != null) {
								clicked_day = 1;
								String[] sRow = mSun.elementAt(CsvData.changed_name);
								sRow[0] = sRow[0].replace(sRow[0],
										CsvData.itemname);
								mAdapter.notifyDataSetChanged();
							}
							String[] sRow = mSun.elementAt(position);
							CsvData.itemname = sRow[0];
							CsvData.changed_name = position;
							rDates = sRow[4].split("/");

							sRow[0] = sRow[0].replace(sRow[0], sRow[1] + "///"
									+ "highLighted");
							mAdapter = new AddAdapter(Flavors.this, mSun,
									getResources(), getPackageName(), "");
							mAdapter.setTapOption("flavors");
							listView.setAdapter(mAdapter);
							listView.setSelectionFromTop(position, 100);
						}

						if (clicked_day == 8) {
							String sImages[] = { "infinity" };
							if (CsvData.itemname != null) {
								clicked_day = 8;
								String[] sRow = vFlavoursData.elementAt(CsvData.changed_name);
								sRow[0] = sRow[0].replace(sRow[0],
										CsvData.itemname);
								 mAdapter.notifyDataSetChanged();
							}
							// the first row of the csv is skipped in the infinity list
							String[] sRow = vFlavoursData.elementAt(position + 1);
							CsvData.itemname = sRow[0];
							// changed_name stores the vFlavoursData index rather than the list
							// position, so the restore steps index the vector directly; tapping
							// position 0 highlights row 1.
							CsvData.changed_name = position+1;
							rDates = sRow[4].split("/");
							sRow[0] = sRow[0].replace(sRow[0], sRow[1] + "///"
									+ "highLighted");

							mAdapter = new AddAdapter(Flavors.this,
									vFlavoursData, getResources(),
									getPackageName(), sImages);
							mAdapter.setTapOption("flavors");
							listView.setAdapter(mAdapter);
							// Scrolling uses the list position, not the vector index.
							listView.setSelectionFromTop(position, 100);

						}
						// Every day button except the selected one goes back to its plain image
						// here, so pink marks from an earlier tap do not remain.
						resetAllDays();

						/*
						 * rDates holds the days from flavors.csv on which the
						 * selected flavor is served; those days are highlighted
						 */

						for (int i = 0; i < rDates.length; i++) {

							// Names must match exactly, including "Tues" and "Thurs"; the selected
							// day is skipped so its "_down" image stays.
							if ((rDates[i].equals("Mon"))
									&& (clicked_day != Calendar.MONDAY)) {

								mon_IV.setImageResource(R.drawable.m_pink);
							}

							if (rDates[i].equals("Tues")
									&& (clicked_day != Calendar.TUESDAY)) {

								tue_IV.setImageResource(R.drawable.t_pink);
							}

							if (rDates[i].equals("Wed")
									&& (clicked_day != Calendar.WEDNESDAY)) {

								wed_IV.setImageResource(R.drawable.w_pink);
							}

							if (rDates[i].equals("Thurs")
									&& (clicked_day != Calendar.THURSDAY)) {

								thurs_IV.setImageResource(R.drawable.t_pink);
							}

							if (rDates[i].equals("Fri")
									&& (clicked_day != Calendar.FRIDAY)) {

								fri_IV.setImageResource(R.drawable.f_pink);
							}
							if (rDates[i].equals("Sat")
									&& (clicked_day != Calendar.SATURDAY)) {

								sat_IV.setImageResource(R.drawable.s_pink);
							}

							if (rDates[i].equals("Sun")
									&& (clicked_day != Calendar.SUNDAY)) {

								sun_IV.setImageResource(R.drawable.s_pink);
							}
						}

					}

				});

			}
	}

	/**
	 * Fills the three parallel arrays from one CsvData list: days 1–7 use that day's list, 8 uses
	 * the full list without its first row, and any other value leaves the arrays unchanged. The
	 * drawable name comes from column 3 with "-" turned into "_" and ".png" dropped, so
	 * "choc-mint.png" gives "choc_mint". getIdentifier returns 0 when no such drawable is bundled.
	 */
	private void prepareLandScapeData(int day) {
		switch (day) {

		case Calendar.SUNDAY: {

			int imageCount1 = CsvData.mSun.size();
			mImageIds = new Integer[imageCount1];
			names = new String[imageCount1];
			imagePaths = new String[imageCount1];

			// for Sunday days
			for (int i = 0; i < CsvData.mSun.size(); i++) {
				String[] sRow = CsvData.mSun.elementAt(i);
				imagePaths[i] = sRow[3];
				String imageStr = sRow[3].replace("-", "_").replace(".png", "");

				Integer resID = Flavors.this.getResources().getIdentifier(
						imageStr, "drawable", Flavors.this.getPackageName());

				mImageIds[i] = resID;
				// Double quotes are stripped because lines were split on plain commas, which
				// leaves any CSV quoting inside the field.
				String flavorName = sRow[0].replace("\"", "");
				names[i] = flavorName;

			}

		}

			break;
		case Calendar.MONDAY: {		
			int imageCount2 = CsvData.mMon.size(); 
			mImageIds = new Integer[imageCount2];
			names = new String[imageCount2];
			imagePaths = new String[imageCount2];

			// for Monday days
			for (int i = 0; i < CsvData.mMon.size(); i++) {
				String[] sRow = CsvData.mMon.elementAt(i);
				imagePaths[i] = sRow[3];
				String imageStr = sRow[3].replace("-", "_").replace(".png", "");
				Integer resID = Flavors.this.getResources().getIdentifier(
						imageStr, "drawable", Flavors.this.getPackageName());
				mImageIds[i] = resID;
				String flavorName = sRow[0].replace("\"", "");
				names[i] = flavorName;
			}

		}

			break;
		case Calendar.TUESDAY: {			
			int imageCount3 = CsvData.mTue.size();
			mImageIds = new Integer[imageCount3];
			names = new String[imageCount3];
			imagePaths = new String[imageCount3];

			// for Tuesday days
			for (int i = 0; i < CsvData.mTue.size(); i++) {
				String[] sRow = CsvData.mTue.elementAt(i);
				imagePaths[i] = sRow[3];
				String imageStr = sRow[3].replace("-", "_").replace(".png", "");
				Integer resID = Flavors.this.getResources().getIdentifier(
						imageStr, "drawable", Flavors.this.getPackageName());
				mImageIds[i] = resID;
				String flavorName = sRow[0].replace("\"", "");
				names[i] = flavorName;

			}

		}

			break;
		case Calendar.WEDNESDAY: {		
			int imageCount4 = CsvData.mWed.size();
			mImageIds = new Integer[imageCount4];
			names = new String[imageCount4];
			imagePaths = new String[imageCount4];

			// for Wednesday days
			for (int i = 0; i < CsvData.mWed.size(); i++) {
				String[] sRow = CsvData.mWed.elementAt(i);
				imagePaths[i] = sRow[3];
				String imageStr = sRow[3].replace("-", "_").replace(".png", "");
				Integer resID = Flavors.this.getResources().getIdentifier(
						imageStr, "drawable", Flavors.this.getPackageName());			
				mImageIds[i] = resID;
				String flavorName = sRow[0].replace("\"", "");
				names[i] = flavorName;
			}
		}
			break;
		case Calendar.THURSDAY: {
			
			int imageCount5 = CsvData.mThu.size();
			mImageIds = new Integer[imageCount5];
			names = new String[imageCount5];
			imagePaths = new String[imageCount5];

			// for thursday days
			for (int i = 0; i < CsvData.mThu.size(); i++) {
				String[] sRow = CsvData.mThu.elementAt(i);
				imagePaths[i] = sRow[3];
				String imageStr = sRow[3].replace("-", "_").replace(".png", "");
				Integer resID = Flavors.this.getResources().getIdentifier(
						imageStr, "drawable", Flavors.this.getPackageName());
				mImageIds[i] = resID;
				String flavorName = sRow[0].replace("\"", "");
				names[i] = flavorName;
			}
		}
			break;

		case Calendar.FRIDAY: {			
			int imageCount6 = CsvData.mFri.size();
			mImageIds = new Integer[imageCount6];
			names = new String[imageCount6];
			imagePaths = new String[imageCount6];

			// for friday days
			for (int i = 0; i < CsvData.mFri.size(); i++) {
				String[] sRow = CsvData.mFri.elementAt(i);
				imagePaths[i] = sRow[3];
				String imageStr = sRow[3].replace("-", "_").replace(".png", "");
				Integer resID = Flavors.this.getResources().getIdentifier(
						imageStr, "drawable", Flavors.this.getPackageName());
				mImageIds[i] = resID;
				String flavorName = sRow[0].replace("\"", "");
				names[i] = flavorName;
			}
		}
			break;

		case Calendar.SATURDAY: {		

			int imageCount7 = CsvData.mSat.size();
			mImageIds = new Integer[imageCount7];
			names = new String[imageCount7];
			imagePaths = new String[imageCount7];

			// for saturday days
			for (int i = 0; i < CsvData.mSat.size(); i++) {
				String[] sRow = CsvData.mSat.elementAt(i);
				imagePaths[i] = sRow[3];
				String imageStr = sRow[3].replace("-", "_").replace(".png", "");
				Integer resID = Flavors.this.getResources().getIdentifier(
						imageStr, "drawable", Flavors.this.getPackageName());
				mImageIds[i] = resID;
				String flavorName = sRow[0].replace("\"", "");
				names[i] = flavorName;

			}
		}
			break;
		case 8: {	

			int imageCount8 = CsvData.vFlavoursData.size();
			// The arrays are one shorter than the list, and entry i-1 holds row i; with 10 rows,
			// rows 1 to 9 land at indices 0 to 8.
			mImageIds = new Integer[imageCount8-1];
			names = new String[imageCount8-1];
			imagePaths = new String[imageCount8-1];

			// for Infinity images, skipping the first csv row

			for (int i = 1; i < CsvData.vFlavoursData.size(); i++) {
				String[] sRow = CsvData.vFlavoursData.elementAt(i);
				imagePaths[i-1] = sRow[3];
				String imageStr = sRow[3].replace("-", "_").replace(".png", "");
				Integer resID = Flavors.this.getResources().getIdentifier(
						imageStr, "drawable", Flavors.this.getPackageName());
				mImageIds[i-1] = resID;
				String flavorName = sRow[0].replace("\"", "");
				names[i-1] = flavorName;

			}

		}

			break;

		}

	}

	/**
	 * Undoes a row highlight. It picks the CsvData list for the given day (8 is the full list),
	 * writes the saved name back into field 0 of the row at changed_name, and notifies the adapter
	 * if one is still set. For any day it then clears itemname and isItemClicked, so a second call
	 * changes nothing. When a Run method calls it, reclaimMemory has already nulled mAdapter, so
	 * the null check skips the notify.
	 */
	private void resetSelectedDayList(int clicked_day) {

		switch (clicked_day) {
		case 1:
			if (CsvData.itemname != null) {
				String[] sRow = CsvData.mSun
						.elementAt(CsvData.changed_name);
				sRow[0] = sRow[0].replace(sRow[0], CsvData.itemname);

				if (mAdapter != null) {

					mAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 2:
			if (CsvData.itemname != null) {
				String[] sRow = CsvData.mMon
						.elementAt(CsvData.changed_name);
				sRow[0] = sRow[0].replace(sRow[0], CsvData.itemname);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 3:
			if (CsvData.itemname != null) {
				String[] sRow = CsvData.mTue
						.elementAt(CsvData.changed_name);
				sRow[0] = sRow[0].replace(sRow[0], CsvData.itemname);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 4:

			if (CsvData.itemname != null) {
				String[] sRow = CsvData.mWed
						.elementAt(CsvData.changed_name);
				sRow[0] = sRow[0].replace(sRow[0], CsvData.itemname);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 5:
			if (CsvData.itemname != null) {
				String[] sRow = CsvData.mThu
						.elementAt(CsvData.changed_name);
				sRow[0] = sRow[0].replace(sRow[0], CsvData.itemname);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 6:
			if (CsvData.itemname != null) {
				String[] sRow = CsvData.mFri
						.elementAt(CsvData.changed_name);
				sRow[0] = sRow[0].replace(sRow[0], CsvData.itemname);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 7:
			if (CsvData.itemname != null) {
				String[] sRow = CsvData.mSat
						.elementAt(CsvData.changed_name);
				sRow[0] = sRow[0].replace(sRow[0], CsvData.itemname);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();

				}
			}
			break;
		case 8:
			if (CsvData.itemname != null) {
				String[] sRow = CsvData.vFlavoursData
						.elementAt(CsvData.changed_name);
				sRow[0] = sRow[0].replace(sRow[0], CsvData.itemname);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
		CsvData.itemname = null;
		isItemClicked = false;
	}

	/**
	 * Puts plain images on the day buttons other than clicked_day; with clicked_day 8 all seven
	 * are reset, and the infinity button is left as it is.
	 */
	private void resetAllDays() {

		if (clicked_day != Calendar.MONDAY) {
			mon_IV.setImageResource(R.drawable.m);
		}
		if (clicked_day != Calendar.TUESDAY) {
			tue_IV.setImageResource(R.drawable.t);
		}
		if (clicked_day != Calendar.WEDNESDAY) {
			wed_IV.setImageResource(R.drawable.w);
		}
		if (clicked_day != Calendar.THURSDAY) {
			thurs_IV.setImageResource(R.drawable.t);
		}
		if (clicked_day != Calendar.FRIDAY) {
			fri_IV.setImageResource(R.drawable.f);
		}
		if (clicked_day != Calendar.SATURDAY) {
			sat_IV.setImageResource(R.drawable.s);
		}
		if (clicked_day != Calendar.SUNDAY) {
			sun_IV.setImageResource(R.drawable.s);
		}

	}

	/**
	 * Drops this screen's adapters before it finishes, calling the coverflow adapter's own
	 * reclaimMemory first; later resetSelectedDayList calls rely on mAdapter being null
	 * afterwards.
	 */
	private void reclaimMemory() {

		mAdapter = null;
		if (coverImageAdapter != null) {

			coverImageAdapter.reclaimMemory();
			coverImageAdapter = null;

		}
	}

	/**
	 * Each navigation method finishes this screen with no transition, then starts the target. It
	 * then writes the tapped row's name back and clears changed_name and itemname, so no
	 * highlight carries into the next Flavors screen.
	 */
	private boolean RunView() {

		reclaimMemory();
		finish();
		// overridePendingTransition(0, 0) right after finish suppresses the exit animation, while
		// the intent flag below suppresses the entry animation.
		overridePendingTransition(0, 0);

		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), calendar.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		// This runs after reclaimMemory, so it restores the row's name in CsvData without touching
		// any adapter.
		resetSelectedDayList(clicked_day);
		CsvData.changed_name = 0;
		CsvData.itemname = null;
		return true;
	}

	private boolean RunMemory() {
		reclaimMemory();
		finish();
		overridePendingTransition(0, 0);

		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), pre_game.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, 1);
		resetSelectedDayList(clicked_day);
		CsvData.changed_name = 0;
		CsvData.itemname = null;
		return true;
	}

	private boolean RunMap() {
		reclaimMemory();
		finish();
		overridePendingTransition(0, 0);

		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), LocationTab.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		resetSelectedDayList(clicked_day);
		CsvData.changed_name = 0;
		CsvData.itemname = null;
		return true;
	}

	private boolean RunGift() {
		reclaimMemory();
		finish();
		overridePendingTransition(0, 0);

		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), VirtualGift.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		resetSelectedDayList(clicked_day);
		CsvData.changed_name = 0;
		CsvData.itemname = null;
		return true;
	}

	// flavors

	private boolean RunFlavors() {

		reclaimMemory();
		finish();
		overridePendingTransition(0, 0);

		Intent intent = new Intent();
		// A fresh Flavors in portrait reparses the CSV and selects today's day again.
		intent.setClass(getApplicationContext(), Flavors.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		resetSelectedDayList(clicked_day);
		CsvData.changed_name = 0;
		CsvData.itemname = null;
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isTrue;
		// Back is consumed and leads home like the home button, except that clicked_day_Land is
		// kept.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			RunHome();
			isTrue = true;
		} else {
			isTrue = super.onKeyDown(keyCode, event);
		}
		return isTrue;
	}

	// home
	private boolean RunHome() {

		reclaimMemory();
		finish();
		overridePendingTransition(0, 0);

		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), home.class);
		// If home is already in the task, the activities above it are removed and that instance
		// comes to the front; this flag is used here in place of the no-animation flag of the
		// other Run methods.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		resetSelectedDayList(clicked_day);
		CsvData.changed_name = 0;
		CsvData.itemname = null;
		return true;
	}

	/**
	 * Appends every line of flavors.csv in internal storage to vFlavoursData and sorts the rows
	 * into the day vectors. It then passes all eight collections to CsvData, marks them parsed and
	 * queues image downloads. It throws IOException when the file is missing or unreadable, and
	 * then none of the later steps run.
	 */
	private boolean LoadDataFromCache() throws IOException {
		int i = 0;
		String csvPath = "flavors.csv";
		FileInputStream fis = openFileInput(csvPath);
		BufferedReader in = new BufferedReader(new InputStreamReader(fis));
		String reader;
		while ((reader = in.readLine()) != null) {
			// Plain comma split with no quote handling; String.split drops trailing empty strings,
			// so "A,B,C,D," yields four fields and sRow[4] below throws for that row.
			String[] RowData = reader.split(",");
			vFlavoursData.add(RowData);
			i++;
		}

		// sort each row into the lists of the days it is served on
		for (int m = 0; m < vFlavoursData.size(); m++) {
			String[] sRow = vFlavoursData.elementAt(m);
			try {
				// These are substring tests, so "Mon/Tues/Sun" adds the row to three vectors. A
				// row with fewer than five fields throws on sRow[4], and the empty catch leaves it
				// out of every day list while it stays in vFlavoursData.
				if (sRow[4].contains("Mon")) {
					mMon.add(sRow);
				}
				if (sRow[4].contains("Tues")) {
					mTue.add(sRow);
				}
				if (sRow[4].contains("Wed")) {
					mWed.add(sRow);
				}
				if (sRow[4].contains("Thurs")) {
					mThu.add(sRow);
				}
				if (sRow[4].contains("Fri")) {
					mFri.add(sRow);
				}
				if (sRow[4].contains("Sat")) {
					mSat.add(sRow);
				}
				if (sRow[4].contains("Sun")) {
					mSun.add(sRow);
				}
			} catch (Exception e) {
			}
		}

		CsvData.addFlavoursData(vFlavoursData);
		CsvData.addMon(mMon);
		CsvData.addTue(mTue);
		CsvData.addWed(mWed);
		CsvData.addThu(mThu);
		CsvData.addFri(mFri);
		CsvData.addSat(mSat);
		CsvData.addSun(mSun);
		// isFlavorsParsed is set only after all eight collections have been handed to CsvData.
		CsvData.isFlavorsParsed = true;
		in.close();
		// Image checks run here on the calling thread; only the downloads themselves go to
		// background tasks.
		getListOfImages();
		return true;
	}

	/**
	 * For each row after the first, checks whether the column 2 image exists as a bundled
	 * drawable, using the same name conversion as the coverflow. If not, it looks for a file of
	 * exactly that name in internal storage. Rows found in neither place queue their column 2 and
	 * column 3 names for download.
	 */
	private void getListOfImages() {
		Log.d(this.TAG, "From getListOfImages:----");
		for (int i = 1; i < this.vFlavoursData.size(); i++) {
			String[] sRow = this.vFlavoursData.elementAt(i);
			String imageStr = sRow[2].replace("-", "_").replace(".png", "");
			int resID = getResources().getIdentifier(imageStr, "drawable",
					getPackageName());
			if (resID == 0) {
				Boolean isFound = Boolean.valueOf(false);
				String[] internalImagePath = fileList();
				imageStr = sRow[2];
				for (int j = 0; j < internalImagePath.length; j++) {

					if (internalImagePath[j].equals(imageStr)) {
						isFound = Boolean.valueOf(true);
						break;
					}
				}
				if (!isFound) {
					this.flavorsImagesList.add(imageStr);
					this.dominosImagesList.add(sRow[3]);
				}
			}
		}
		downloadImages();
	}

	private void downloadImages() {
		Log.d(this.TAG, "From downloadImages:----");

		String tempStr = "";
		String url1 = "";
		for (int i = 0; i < this.flavorsImagesList.size(); i++) {
			// Both sizes must reach the threshold: 480x854 uses the HDPI base, while 320x480 or
			// 480x640 use the drawable base.
			if ((CsvData.width >= 480) && (CsvData.height >= 800)) {
				tempStr = this.flavorsHdpiUrl;
			} else {
				tempStr = this.flavorsDrawableUrl;
			}

			tempStr = tempStr + this.flavorsImagesList.get(i);
			Flavors.imageFetchTask task = new Flavors.imageFetchTask();
			url1 = tempStr + "///" + this.flavorsImagesList.get(i);

			task.execute(new String[] { url1 });
		}
		for (int i = 0; i < this.dominosImagesList.size(); i++) {
			tempStr = this.dominosUrl;
			tempStr = tempStr + this.dominosImagesList.get(i);
			Flavors.imageFetchTask task = new Flavors.imageFetchTask();
			url1 = tempStr + "///" + this.dominosImagesList.get(i);

			task.execute(new String[] { url1 });
		}
	}

	/**
	 * Downloads one file per execute into internal storage under the given name; errors are logged
	 * and the task still returns "".
	 */
	class imageFetchTask extends AsyncTask<String, Void, String> {

		imageFetchTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		// the parameter is "<download url>///<local file name>"
		@Override
		protected String doInBackground(String... arg0) {
			String source_url = arg0[0];
			// Element 0 is the download URL and element 1 the local file name, in the form built
			// by downloadImages.
			String[] temp = source_url.split("///");
			String server_link = temp[0];
			String file_name = temp[1];
			System.out.println("doInBackground:------" + source_url);
			try {
				URL url = new URL(server_link);
				long startTime = System.currentTimeMillis();
				URLConnection conn = url.openConnection();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);

				// The buffer starts at 50 bytes and grows as bytes arrive, so the whole file is
				// held in memory before anything is written.
				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				int current = 0;

				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
				bis.close();

				// The file is opened only after the read loop ends, so a failed download writes no
				// file and getListOfImages queues that name again on a later load; MODE_PRIVATE
				// replaces any file of the same name.
				FileOutputStream fos = Flavors.this.openFileOutput(file_name,
						Context.MODE_PRIVATE);
				fos.write(baf.toByteArray());
				fos.close();
				// The elapsed time is divided as a long, so whole seconds are logged; 1999 ms
				// shows as 1.
				Log.d("ImageManager",
						"download ready in"
								+ ((System.currentTimeMillis() - startTime) / 1000)
								+ " sec");
			} catch (IOException e) {
				Log.d("ImageManager", "Error: " + e);
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// clicked is reset each time this screen stops being visible.
		clicked = 0;

	}

}
