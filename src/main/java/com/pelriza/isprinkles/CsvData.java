/*
 * Keeps the app's data and UI state in static fields that last as long as the process, so every
 * screen reads and replaces the same vectors without passing them around. loadCsvFileList builds
 * the download list, each entry a url and a file name joined by "///". The add methods swap in
 * freshly parsed vectors by reference rather than copying rows. The game fields carry the memory
 * game's state across recreated activities.
 */
package com.pelriza.isprinkles;

import java.util.ArrayList;
import java.util.Vector;

/**
 * State shared by every screen: the parsed csv rows, the screen size, the selections that must
 * survive an activity being recreated, and the memory game's progress.
 */
public class CsvData {

	private static String csvUrl = "http://assets.bakery.example/data/csv/";

	// "url///fileName" for every csv that home downloads into internal storage
	public static ArrayList<String> CsvFileList = new ArrayList<String>();

	/**
	 * Both stay zero until some screen assigns them.
	 */
	public static int width, height;

	// flavors.csv
	public static Vector<String[]> vFlavoursData = new Vector<String[]>();
	/**
	 * One vector per weekday; each add method replaces its vector whole.
	 */
	public static Vector<String[]> mMon = new Vector<String[]>();
	public static Vector<String[]> mTue = new Vector<String[]>();
	public static Vector<String[]> mWed = new Vector<String[]>();
	public static Vector<String[]> mThu = new Vector<String[]>();
	public static Vector<String[]> mFri = new Vector<String[]>();
	public static Vector<String[]> mSat = new Vector<String[]>();
	public static Vector<String[]> mSun = new Vector<String[]>();
	public static boolean isFlavorsParsed = false;
	public static boolean isFlavorsFileFound = false;
	public static int clicked_day_Land = 0;
	// original name of the highlighted flavor row and its index
	public static String itemname = null;
	public static int changed_name = 0;

	// calendar.csv
	public static Vector<String[]> vCalendarData = new Vector<String[]>();
	public static Vector<String[]> vCupcakes = new Vector<String[]>();
	public static Vector<String[]> vBoxes = new Vector<String[]>();
	public static boolean isCalendarParsed = false;
	public static boolean isCalendarFileFound = false;
	public static int calendarTabClicked = 0;

	// virtualGifts.csv
	public static Vector<String[]> vGiftsData = new Vector<String[]>();
	public static boolean isGiftsParsed = false;
	public static boolean isVirtualGiftsFileFound = false;

	// locations.csv and suggestableLocations.csv
	public static Vector<String[]> vecLocationData = new Vector<String[]>();
	public static Vector<String[]> vecSuggestableLocation = new Vector<String[]>();

	// memory game
	public static ArrayList<Integer> list = new ArrayList<Integer>();
	public static int typeId = 0;
	/**
	 * Left null until assigned, so readers must check them before indexing.
	 */
	public static int[][] cardsPrevState;
	public static int[][] cardsGameOverState;
	public static boolean isGameRunning = false;
	public static boolean isGameOver = false;
	public static int gamestarted = 0;
	public static int score = 0;
	public static int turns = 0;
	public static int count = 0;
	public static int _counter = 0;
	/**
	 * The timer text starts at zero hours, minutes and seconds.
	 */
	public static String str_timer = "00:00:00";
	// 404: no card is waiting face up
	public static int xAnim = 404;
	public static int yAnim = 404;

	public static void loadCsvFileList() {
		// Cleared first so repeated calls don't queue each file twice.
		CsvFileList.clear();
		String[] files = { "flavors.csv", "calendar.csv", "virtualGifts.csv", "locations.csv",
				"suggestableLocations.csv" };
		for (int i = 0; i < files.length; i++) {
			// For example, flavors.csv becomes the base url followed by
			// "flavors.csv///flavors.csv"; the part after "///" is the name of the local copy.
			CsvFileList.add(csvUrl + files[i] + "///" + files[i]);
		}
	}

	/**
	 * Each setter stores the caller's vector itself, so later changes the caller makes to it show
	 * up here.
	 */
	public static void addFlavoursData(Vector<String[]> v) { vFlavoursData = v; }
	public static void addMon(Vector<String[]> v) { mMon = v; }
	public static void addTue(Vector<String[]> v) { mTue = v; }
	public static void addWed(Vector<String[]> v) { mWed = v; }
	public static void addThu(Vector<String[]> v) { mThu = v; }
	public static void addFri(Vector<String[]> v) { mFri = v; }
	public static void addSat(Vector<String[]> v) { mSat = v; }
	public static void addSun(Vector<String[]> v) { mSun = v; }
	public static void addCalendarData(Vector<String[]> v) { vCalendarData = v; }
	public static void addCupcakes(Vector<String[]> v) { vCupcakes = v; }
	public static void addBoxes(Vector<String[]> v) { vBoxes = v; }
	public static void addGiftsData(Vector<String[]> v) { vGiftsData = v; }
}
