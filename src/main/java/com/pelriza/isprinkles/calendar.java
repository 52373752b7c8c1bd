/*
 * Shows a calendar of cupcakes and boxes, read from a cached CSV file, as a list in portrait and
 * as a cover flow in landscape. On first parse, onCreate reads calendar.csv from internal storage
 * and splits its rows into cupcakes and boxes by the second field. It hands the vectors to CsvData
 * and queues background downloads for images found neither among the drawables nor in internal
 * files. Which set is shown comes from the static CsvData.calendarTabClicked, which the tab
 * buttons change and the navigation methods reset to 0. A row tap turns that row's fields into
 * extras for the detail screen.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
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
import java.util.ArrayList;
import java.util.Vector;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Calendar screen showing cupcakes and boxes in a list (portrait) or a cover flow (landscape).
 */
public class calendar extends Activity {

    /**
     * Drawable resource ids for the cover flow, kept in step with names and imagePaths by index;
     * an entry is 0 when no bundled drawable matches the row's image name.
     */
    Integer[] mImageIds;
    private String[] names;
    private String[] imagePaths;
    /**
     * Filled together by getListOfImages from the same row, with columns 6, 8 and 7, only for rows
     * whose column 6 image is neither bundled nor already saved; downloadImages then walks each
     * list.
     */
    private ArrayList<String> calenderimageList;
    private ArrayList<String> coverlflowImagesList;
    private ArrayList<String> calenderdetailList;
    private Typeface font;

    private AddAdapter pAdapter;
    ListView listView;
    static TextView view;
    LinearLayout coverflowLay;
    /**
     * Set to the same array as names in landscape; static, so it is shared with other classes
     * rather than owned by one instance.
     */
    public static String[] name;

    /**
     * Base addresses that the download loops prepend to a file name; the HDPI variants are chosen
     * when CsvData reports at least 480 by 800.
     */
    private String flavIconDrawableUrl = "http://assets.cupcake-shop.example/data/images/flavor_icons/DRAWABLE/";
    private String flavDetailsDrawableUrl = "http://assets.cupcake-shop.example/data/images/dominos/DRAWABLE/";
    private String flavIconHdpiUrl = "http://assets.cupcake-shop.example/data/images/flavor_icons/HDPI/";
    private String flavDetailHdpiUrl = "http://assets.cupcake-shop.example/data/images/dominos/HDPI/";
    private String coverflowUrl = "http://assets.cupcake-shop.example/data/images/dominos/DRAWABLE/";

    /**
     * Every CSV line split on commas, including the first line, which getListOfImages and
     * onListItemClick skip by starting or offsetting at 1.
     */
    private final Vector<String[]> vCalendarData = new Vector<String[]>();
    private final Vector<String[]> vCupcakes = new Vector<String[]>();
    private final Vector<String[]> vBoxes = new Vector<String[]>();
    private CoverFlowAdapter coverImageAdapter = null;

    /**
     * Static row index shared with detail, which receives it both through its own static field and
     * as the "position" extra.
     */
    static int clicked_position=0;

    String TAG="calendar";


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//Remove title bar
        System.gc();

        calenderimageList=new  ArrayList<String>();
        coverlflowImagesList=new  ArrayList<String>();
        calenderdetailList= new ArrayList<String>();
        Intent cal_intent = getIntent();
        // When the EXIT extra is set, another screen is started, but onCreate still runs to the
        // end afterwards; an option name that matches nothing starts nothing.
        if(cal_intent.getBooleanExtra("EXIT", false)) {
            launchNewTabOptions(cal_intent.getStringExtra("NEW_LAUNCH_OPTIONS"));
        }


        // CsvData.isCalendarParsed is static, so the CSV is parsed once per process; later
        // creations reuse the vectors already handed to CsvData and keep the earlier
        // isCalendarFileFound value.
        if(!CsvData.isCalendarParsed){
			try {
				LoadDataFromCache();
				CsvData.isCalendarFileFound = true;
			} catch (IOException ex) {
				ex.printStackTrace();
				CsvData.isCalendarFileFound = false;
				CsvData.isCalendarParsed = false;
			}
		}
        font = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
        // check orientation
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			setContentView(R.layout.coverflow);
			if (CsvData.isCalendarFileFound) {
				prepareLandScapeData();
				// Resets to the first item so the cover flow and the name label both start at
				// index 0.
				clicked_position = 0;
				name = names;
				coverflowLay = (LinearLayout) findViewById(R.id.coverflow);
				view = (TextView)findViewById(R.id.flavorTxtId);
				view.setTypeface(font);
				coverImageAdapter = new CoverFlowAdapter(getApplicationContext(), mImageIds, names, imagePaths);
				coverImageAdapter.createReflectedImages();
				CoverFlow coverFlow = new CoverFlow(this);
				coverFlow.setTapOption("calender");
				coverFlow.setAdapter(coverImageAdapter);
				coverFlow.setSpacing(-10);
				coverFlow.setSelection(clicked_position, true);
				coverFlow.setAnimationDuration(1000);
				coverflowLay.addView(coverFlow);
				// An empty tab has no name to show.
				if (names.length > 0) {
					view.setText(names[clicked_position]);
				}
			}
		}
		else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.calendar);
			final Button button_cup = (Button) findViewById(R.id.image_top_1);
			final Button button_bbox = (Button) findViewById(R.id.bbox);
			Button button_cupbox = (Button) findViewById(R.id.cupbox);

			// Portrait only looks up the list view inside these two branches, so the tab value
			// decides both which vector is shown and which button gets the active background.
			if (CsvData.calendarTabClicked == 0) {
				pAdapter = new AddAdapter(this, CsvData.vCupcakes, getResources(), getPackageName(),"cupcake");
				listView = (ListView) findViewById(android.R.id.list);
				listView.setAdapter(pAdapter);
				CsvData.calendarTabClicked = 0;
				button_cup.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_game_level));
			}

			if (CsvData.calendarTabClicked == 1) {
				pAdapter = new AddAdapter(this, CsvData.vBoxes, getResources(), getPackageName(),"box");
				listView = (ListView) findViewById(android.R.id.list);
				listView.setAdapter(pAdapter);
				CsvData.calendarTabClicked = 1;
				button_bbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_game_level));
			}


			// Each tab switch builds a new adapter over the shared CsvData vector and stores the
			// tab in the static field, so an activity recreated after rotation shows the same set.
			button_cup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					button_cup.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_game_level));
					button_bbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_game_level_pressed));
					CsvData.calendarTabClicked = 0;
					pAdapter = new AddAdapter(calendar.this, CsvData.vCupcakes, getResources(), getPackageName(),"cupcake");
					listView.setAdapter(pAdapter);
				}
			});
			button_bbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					button_cup.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_game_level_pressed));
					button_bbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_game_level));
					CsvData.calendarTabClicked = 1;
					pAdapter = new AddAdapter(calendar.this, CsvData.vBoxes, getResources(), getPackageName(),"box");
					listView.setAdapter(pAdapter);
				}
			});

			button_cupbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					RunHome();
				}
			});



			// The position indexes straight into the vector of the current tab, which matches the
			// adapter built from that same vector.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					String[] sRow = null;
					clicked_position = position;
					detail.clicked_position = clicked_position;

					if (CsvData.calendarTabClicked == 0) {
						sRow = CsvData.vCupcakes.elementAt(position);
					}
					else if (CsvData.calendarTabClicked == 1) {
						sRow = CsvData.vBoxes.elementAt(position);
					}
					RunDetail(sRow);
				}
			});


			Button flavorBtn = (Button)findViewById(R.id.image21);
			flavorBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RunFlavors();
				}
			});

			// Recreates this screen through RunView, which also switches back to the cupcake tab.
			Button calendarBtn = (Button)findViewById(R.id.image22);
			calendarBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RunView();
				}
			});

			Button playBtn = (Button)findViewById(R.id.image23);
			playBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RunMemory();
				}
			});

			Button locationBtn = (Button)findViewById(R.id.image24);
			locationBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RunMap();
				}
			});

			Button giftBtn = (Button)findViewById(R.id.image25);
			giftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RunGift();
				}
			});
		}
    }

    // Release the list adapter and the cover flow images
    private void reclaimMemory(){
        // Called before each navigation so this activity stops holding the adapters and the cover
        // flow bitmaps once it leaves.
        pAdapter = null;
        if (coverImageAdapter != null) {
            coverImageAdapter.reclaimMemory();
            coverImageAdapter = null;
        }
    }

	/**
	 * Fills the three parallel arrays from the current tab's rows: column 7 is the image file and
	 * column 0 the name with quotes removed. For example "red-velvet.png" becomes red_velvet and
	 * is looked up as a drawable, giving 0 if it is not bundled. A tab value other than 0 or 1
	 * leaves the arrays unchanged.
	 */
	private void prepareLandScapeData(){
		switch(CsvData.calendarTabClicked){
			case 0:{
				int size = 0;
				size = CsvData.vCupcakes.size();
				mImageIds = new Integer[size];
				names = new String[size];
				imagePaths = new String[size];

				for (int i = 0; i < size; i++) {
					System.out.println("size:of Cupcakes******"+ size);
					String[] sRow = CsvData.vCupcakes.elementAt(i);
					imagePaths[i] = sRow[7];
					String imageStr = sRow[7].replace("-", "_").replace(".png", "");
					Integer resID = getResources().getIdentifier(imageStr, "drawable", getPackageName());
					mImageIds[i] = resID;
					String flavorName = sRow[0].replace("\"", "");
					names[i] = flavorName;
				}
			}
				break;
			case 1:{
				int size = 0;
				size = CsvData.vBoxes.size();
				mImageIds = new Integer[size];
				names = new String[size];
				imagePaths = new String[size];

				for (int i = 0; i < size; i++) {
					System.out.println("size:of boxes******"+ size);
					String[] sRow = CsvData.vBoxes.elementAt(i);
					imagePaths[i] = sRow[7];
					String imageStr = sRow[7].replace("-", "_").replace(".png", "");
					Integer resID = getResources().getIdentifier(imageStr, "drawable", getPackageName());
					mImageIds[i] = resID;
					String flavorName = sRow[0].replace("\"", "");
					names[i] = flavorName;

				}
			}
				break;
			default:
				break;
		}
	}

    /**
     * Matches the option name without regard to case; a name that matches no branch starts
     * nothing.
     */
    private void launchNewTabOptions(String newLaunchOptions){
        if(newLaunchOptions.equalsIgnoreCase("flavors")) RunFlavors();
        else if(newLaunchOptions.equalsIgnoreCase("play")) RunMemory();
        else if(newLaunchOptions.equalsIgnoreCase("locations")) RunMap();
        else if(newLaunchOptions.equalsIgnoreCase("gifts")) RunGift();
        else if(newLaunchOptions.equalsIgnoreCase("home")) RunHome();
    }



    /**
     * Each navigation method follows the same order: release memory, finish, suppress the
     * transition, start the target without animation and reset the tab to cupcakes. Each always
     * returns true.
     */
    private boolean RunView() {
    	reclaimMemory();
        finish();
        overridePendingTransition(0, 0);
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), calendar.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		CsvData.calendarTabClicked = 0;
        startActivity(intent);
        return true;
    }

    private boolean RunMemory() {
    	reclaimMemory();
        finish();
        overridePendingTransition(0, 0);
        Intent intent = new Intent();       
        intent.setClass(getApplicationContext(), pre_game.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		CsvData.calendarTabClicked = 0;
        startActivity(intent);
        return true;
    }

    private boolean RunMap() {
    	reclaimMemory();
        finish();
        overridePendingTransition(0, 0);
        Intent intent = new Intent();       
        intent.setClass(getApplicationContext(), LocationTab.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		CsvData.calendarTabClicked = 0;
        startActivity(intent);
        return true;
    }

    private boolean RunGift() {
    	reclaimMemory();
        finish();
        overridePendingTransition(0, 0);
        Intent intent = new Intent();       
        intent.setClass(getApplicationContext(), VirtualGift.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		CsvData.calendarTabClicked = 0;
        startActivity(intent);
        return true;
    }

    private boolean RunFlavors() {
    	reclaimMemory();
        finish();
        overridePendingTransition(0, 0);
        Intent intent = new Intent();       
        intent.setClass(getApplicationContext(), Flavors.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		CsvData.calendarTabClicked = 0;
        startActivity(intent);
        return true;
    }

    /**
     * Uses FLAG_ACTIVITY_CLEAR_TOP instead of the no-animation flag, so an existing home activity
     * in the task is brought forward with the activities above it cleared.
     */
    private boolean RunHome() {
    	reclaimMemory();
        finish();
        overridePendingTransition(0, 0);
        Intent intent = new Intent();       
        intent.setClass(getApplicationContext(), home.class);
		CsvData.calendarTabClicked = 0;
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    // Back goes to home through RunHome instead of the default finish.
	    if (keyCode == KeyEvent.KEYCODE_BACK)  
	    {
	    	RunHome();
	    	return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the detail intent from one CSV row. It does not finish this activity, so returning
	 * from detail comes back to the calendar.
	 */
	private boolean RunDetail (String[] sRow_tmp) {
		reclaimMemory();
		String desc_text = "";
		String[] sRow = sRow_tmp;
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), detail.class);
		String dates;
		// Column 2 is the start and column 4 the end; equal values give a single date, otherwise
		// "12 Mar to 15 Apr" is formed.
		if (sRow[2].equals(sRow[4])) {
			dates = sRow[2];
		}
		else {
			dates = sRow[2] + " to " + sRow[4];
		}
		// Replacements are case-sensitive and each result is lowercase, so no expanded name is
		// matched again. "12 Mar to 15 Apr" becomes "12 march to 15 april", and "May" is only
		// lowercased.
		dates = dates.replace("Jan","january");
		dates = dates.replace("Feb","february");
		dates = dates.replace("Mar","march");
		dates = dates.replace("Apr","april");
		dates = dates.replace("May","may");
		dates = dates.replace("Jun","june");
		dates = dates.replace("Jul","july");
		dates = dates.replace("Aug","august");
		dates = dates.replace("Sep","september");
		dates = dates.replace("Oct","october");
		dates = dates.replace("Nov","november");
		dates = dates.replace("Dec","december");

		dates = dates.replace("\"", "");
		// sRow is the same array as the row in the CsvData vectors, so this quote stripping
		// persists in the stored row.
		sRow[7] = sRow[7].replace("\"", "");
		
		// The image comes from column 8 and the name from column 0 with its quotes kept.
		intent.putExtra( "IMG" , sRow[8]);//name of image used
		intent.putExtra("NAME" , sRow[0]);//name of flavour
		intent.putExtra("DATES" , dates);//Date of display
		int len = sRow.length;
		// The description may span several split fields from index 9 onward. They are joined back
		// in order with the commas the split took out.
		for(int i=9; i<=len-1; i++){
			desc_text = desc_text + (i > 9 ? "," : "") + sRow[i];
		}
		desc_text = desc_text.replace( "\"\"", "\"");
		// Drops the first and last character, which are the surrounding quotes, after "" has been
		// turned into ". For example "A ""classic"" treat" gives A "classic" treat. An empty
		// description stays empty.
		if (desc_text.length() > 1) {
			desc_text = desc_text.substring(1, desc_text.length()-1);
		}

		intent.putExtra( "TEXT" , desc_text);
		intent.putExtra("position", clicked_position);
		detail.clicked_position = clicked_position;
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// Started for a result with request code 1.
		startActivityForResult(intent, 1);
		return true;
	}



	/**
	 * Reads calendar.csv from internal storage and splits each line on every comma, so quoted
	 * commas inside the description also split, which RunDetail undoes by rejoining from index 9.
	 */
	private boolean LoadDataFromCache() throws IOException{
		System.out.println("Calendar:loading data from cache****");
		String reader;
		String csvPath = "calendar.csv";

		FileInputStream fis = this.openFileInput(csvPath);
		BufferedReader in = new BufferedReader(new InputStreamReader(fis));
		int i = 0;
		while( (reader = in.readLine()) != null)
		{
			String[] RowData = reader.split(",");
			vCalendarData.add(RowData);
			i++;
		}

		// "box" is checked first, so a label containing both words counts as a box. A row with no
		// column 1 throws, is caught and is skipped. Rows matching neither word stay only in
		// vCalendarData.
		for(int m=0; m<vCalendarData.size(); m++){
			String[] sRow = vCalendarData.elementAt(m);
			try{
				if (sRow[1].contains("box")){
					vBoxes.add(sRow);
				}
				else if (sRow[1].contains("cupcake")) {
					vCupcakes.add(sRow);
				}
			}
			catch (Exception e) {
			}
		}

		CsvData.addBoxes(vBoxes);
		CsvData.addCupcakes(vCupcakes);
		CsvData.addCalendarData(vCalendarData);

		in.close();
		// Set only after the whole file is read and split, so a failed open leaves the flag false
		// and the next onCreate tries again.
		CsvData.isCalendarParsed = true;
		// Downloads are queued only from here, so they happen only on the creation that parses the
		// CSV.
		getListOfImages();

		return true;
	}


	/**
	 * Starts at 1 to skip the first CSV line. Only the column 6 file is checked against drawables
	 * and fileList(), yet a miss queues columns 6, 8 and 7 together.
	 */
	private void getListOfImages(){
		Log.d(TAG, "From getListOfImages:----");
		int resID;
		for(int i=1; i<vCalendarData.size(); i++){
			String[] sRow = vCalendarData.elementAt(i);
			// a blank or short line names no images
			if (sRow.length < 9) continue;
			// For example "lemon-drop.png" becomes lemon_drop for the drawable lookup, while the
			// search in internal storage uses the raw name.
			String imageStr = sRow[6].replace("-", "_").replace(".png", "");
			resID = this.getResources().getIdentifier(imageStr, "drawable", this.getPackageName());
			if(resID == 0){
				//is image already saved in cache?
				Boolean isFound = false;
				String[] internalImagePath = this.fileList();
				//search the app's internal files for that particular flavor image
				imageStr = sRow[6];
				for(int j=0; j<internalImagePath.length; j++){
					if(internalImagePath[j].equals(imageStr)){
						isFound = true;
						break;
					}
				}
				if(isFound == false){
					calenderimageList.add(imageStr);
					calenderdetailList.add(sRow[8]);
					coverlflowImagesList.add(sRow[7]);
				}
			}
		}
		downloadImages();
	}

	/**
	 * Starts one background task per queued name. Each task gets the download address plus "///"
	 * plus the file name, for example base/a.png///a.png, so it can split them apart.
	 */
	private void downloadImages(){
		Log.d(TAG, "From downloadImages:----");
		String tempStr;
		// download flavor icon
		for(int i=0; i<calenderimageList.size(); i++){
			Log.d(TAG, "downloading flavors icon images:----");
			if(CsvData.width >= 480 && CsvData.height >= 800){
				tempStr = flavIconHdpiUrl;
			}
			else{
				tempStr = flavIconDrawableUrl;
			}
			tempStr += calenderimageList.get(i);
			imageFetchTask task = new imageFetchTask();
			String url1 = tempStr + "///" + calenderimageList.get(i);
			task.execute(url1);
		}
		// download detail icon
		for(int i=0; i<calenderdetailList.size(); i++){
			if(CsvData.width >= 480 && CsvData.height >= 800){
				tempStr = flavDetailHdpiUrl;
			}
			else{
				tempStr = flavDetailsDrawableUrl;
			}
			tempStr += calenderdetailList.get(i);
			Log.d(TAG, "downloading details images:----" + tempStr);
			imageFetchTask task = new imageFetchTask();
			String url1 = tempStr + "///" + calenderdetailList.get(i);
			task.execute(url1);
		}
		// download coverflow icon
		for(int i=0; i<coverlflowImagesList.size(); i++){
			tempStr = coverflowUrl + coverlflowImagesList.get(i);
			Log.d(TAG, "downloading coverflow images:----" + tempStr);
			imageFetchTask task = new imageFetchTask();
			String url1 = tempStr + "///" + coverlflowImagesList.get(i);
			task.execute(url1);
		}
	}

public void onListItemClick(ListView parent, View v, int position, long id)
	{
		System.out.println("pos.."+position);
		clicked_position = position;
		// Offset by one because vCalendarData still holds the first CSV line at index 0.
		String[] sRow = vCalendarData.elementAt(position+1);
		RunDetail(sRow);		
	}



	/**
	 * Downloads one image per execution and saves it under the given file name in private internal
	 * storage.
	 */
	class imageFetchTask extends AsyncTask<String,Void,String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String source_url = arg0[0];
			String[] temp = source_url.split("///");
			String server_link = temp[0];
			String file_name = temp[1];

			System.out.println("doInBackground:------" + source_url);
			try {
				URL url = new URL(server_link);
				long startTime = System.currentTimeMillis();
				InputStream is = url.openConnection().getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				int current = 0;
				// Reads one byte at a time from the buffered stream into a growable buffer whose
				// initial capacity is 50 bytes, so the whole image is held in memory before
				// writing.
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
				bis.close();
				// MODE_PRIVATE replaces a file of the same name in internal storage. It is written
				// only after the whole body is read, so a failed download leaves no file behind.
				FileOutputStream fos = openFileOutput(file_name, Context.MODE_PRIVATE);
				fos.write(baf.toByteArray());
				fos.close();

				// Integer division reports whole seconds, so any download under one second logs 0.
				Log.d("ImageManager", "download ready in"
						+ ((System.currentTimeMillis() - startTime) / 1000) + " sec");

			} catch (IOException e) {
				// Failures are only logged and the task still returns an empty string, so the
				// image is simply looked for again on the next parse.
				Log.d("ImageManager", "Error: " + e);
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

	}

}
