/*
 * Shows one item from the calendar in portrait, or a cover-flow carousel of every item in the
 * current calendar tab in landscape. In landscape, prepareLandScapeData fills three parallel
 * arrays from CsvData, and those arrays feed a CoverFlowAdapter; the static name and view fields
 * expose the carousel names and caption label. In portrait, the starting Intent's extras supply
 * the image file name, label, text and dates, and the image is looked up first as a drawable and
 * then as a file in the app's files directory. Every exit path (buttons and back key) calls
 * reclaimMemory before leaving for the calendar activity.
 */
package com.pelriza.isprinkles;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class detail extends Activity
{
	ImageView iv;
	int resID;// holds the id of the image shown on screen.
	// Retrieved from values folder(basically res/drawable/)
	String i_name, i_label, i_text, i_date;

	LinearLayout coverflowLay;
	Integer mImageIds[];// holds images ids for coverflow
	/**
	 * Parallel to mImageIds: index i of names, imagePaths and mImageIds all describe the same CSV
	 * row.
	 */
	private String names[];
	private String imagePaths[];

	private CoverFlowAdapter coverImageAdapter = null;
	/**
	 * Caption under the carousel; assigned only on the landscape path.
	 */
	static TextView view;
	/**
	 * Index selected when the carousel opens and used to caption it, so names needs at least two
	 * entries while this stays 1.
	 */
	static int clicked_position = 1;
	/**
	 * Static alias of names, set on each landscape creation.
	 */
	static public String[] name;
	private Typeface font;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Extras are read only on the portrait path, which needs the keys IMG, NAME, TEXT and
		// DATES.
		Bundle extras = getIntent().getExtras();

		// Must run before either setContentView call, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		System.gc();
		font = Typeface.createFromAsset(getAssets(),
				"fonts/arial.ttf");

		// Orientations other than landscape and portrait match neither branch and set no content
		// view.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// Must run before the adapter is built, because it fills the three arrays the adapter
			// receives.
			prepareLandScapeData();
			name = names;
			setContentView(R.layout.coverflow);
			coverflowLay = (LinearLayout) findViewById(R.id.coverflow);
			view = (TextView) findViewById(R.id.flavorTxtId);
			view.setTypeface(font);
			coverImageAdapter = new CoverFlowAdapter(getApplicationContext(),mImageIds, names, imagePaths);
			coverImageAdapter.createReflectedImages();
			CoverFlow coverFlow = new CoverFlow(this);
			coverFlow.setTapOption("calenderDetail");
			coverFlow.setAdapter(coverImageAdapter);
			coverFlow.setSpacing(-10);
			coverFlow.setSelection(clicked_position, true);
			coverFlow.setAnimationDuration(1000);
			coverflowLay.addView(coverFlow);
			view.setText(names[clicked_position]);

		}

		else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			setContentView(R.layout.details);
			String imgName = extras.getString("IMG");
			String imgPath = imgName;
			// drawable resource names use '_' instead of '-' and have no extension
			i_name =imgName.replace("-","_");
			i_name = i_name.replace(".png","");
			
			i_label = extras.getString("NAME");
			i_text = extras.getString("TEXT");
			i_date = extras.getString("DATES");

			TextView label = (TextView) findViewById(R.id.detail_name);
			label.setTypeface(font);
			label.setText(i_label);

			TextView label1 = (TextView) findViewById(R.id.detail_date);
			label1.setTypeface(font);
			label1.setText(i_date);

			TextView label2 = (TextView) findViewById(R.id.detail_text);
			label2.setTypeface(font);
			label2.setText(i_text);
			iv = (ImageView) findViewById(R.id.detail_view_1);

			// getIdentifier returns 0 when no drawable has that name, which selects the file
			// fallback.
			resID = getResources().getIdentifier(i_name, "drawable",getPackageName());// fetches the id of the image
			if (resID != 0)
			{
				iv.setImageResource(resID);
			}
			else
			{
				// The fallback uses the unchanged name, for example filesDir + "/choc-mint.png";
				// decodeFile returns null for a missing or undecodable file, and that null bitmap
				// clears the view.
				String sdEXT = this.getFilesDir().toString();// Path name of the
															// app's files dir
				try
				{
					Bitmap originalImage = BitmapFactory
							.decodeFile(sdEXT + "/" +imgPath);
					iv.setImageBitmap(originalImage);
				}
				catch (Exception e)
				{
					iv.setImageBitmap(null);
				}

			}
			// Each button except image22 leaves through ensureFinish with its own option string;
			// image22 goes through RunView.
			Button button_cupbox = (Button) findViewById(R.id.cupbox);
			button_cupbox.setOnClickListener(new OnClickListener()
			{
				public void onClick(View view) {RunHome();}
			});

			Button button0 = (Button) findViewById(R.id.image21);
			button0.setOnClickListener(new OnClickListener()
			{
				public void onClick(View view) {RunFlavors();}
			});

			Button button2 = (Button) findViewById(R.id.image22);
			button2.setOnClickListener(new OnClickListener()
			{
				public void onClick(View view) {RunView();}
			});

			Button button1s = (Button) findViewById(R.id.image23);
			button1s.setOnClickListener(new OnClickListener()
			{
				public void onClick(View view) {RunMemory();}
			});

			Button button3 = (Button) findViewById(R.id.image24);
			button3.setOnClickListener(new OnClickListener()
			{
				public void onClick(View view) {RunMap();}
			});

			Button button4 = (Button) findViewById(R.id.image25);
			button4.setOnClickListener(new OnClickListener()
			{
				public void onClick(View view) {RunGift();}
			});
		}// end of portrait mode
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			RunView();
			return true;// back returns to the calendar
		}
		return super.onKeyDown(keyCode, event);
	}
	private void RunHome()
	{
		ensureFinish("home");
	}

	//This was done to free the cover flow adapter variable memory
       private void reclaimMemory()
       {
    	   // The null check and reset make repeated calls harmless, since every exit path calls
    	   // this.
    	   if ( coverImageAdapter != null ){
    		   coverImageAdapter.reclaimMemory();
    		   coverImageAdapter = null;
    	   }		
       }
	private boolean RunView()
	{
		// The adapter is released before the activity finishes, and the new calendar is started
		// with no enter or exit animation.
		reclaimMemory();
			finish();

			overridePendingTransition(0, 0);// ---- To avoid animation
			Intent intent = new Intent();
			intent.setClass(detail.this, calendar.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			detail.this.startActivity(intent);
			return true;
	}
	private void RunMemory()
	{
		ensureFinish("play");
	}

	private void RunMap()
	{
		ensureFinish("locations");
	}

	private void RunGift()
	{
		ensureFinish("gifts");
	}

	private void RunFlavors()
	{
		ensureFinish("flavors");
	}
	
	
	private void prepareLandScapeData()
	{	
		int size;
		// The tab index picks the source vector: 0 for cupcakes, 1 for boxes; any other value
		// leaves the arrays as they were.
		switch(CsvData.calendarTabClicked)
		{
			case 0:
			  size = CsvData.vCupcakes.size();
	          mImageIds = new Integer[size];
	          names = new String[size];
	          imagePaths = new String[size];
	          for (int i=0 ; i<mImageIds.length ; i++ )
	          {
	        	  System.out.println("size:of Cupcakes******"+size);
	              String[] sRow = CsvData.vCupcakes.elementAt(i);
	              // Column 7 holds the image file name, which is kept unchanged as the file path
	              // and normalised for the drawable lookup.
	              imagePaths[i] = sRow[7];
	              String imageStr = sRow[7].replace("-", "_");
	              imageStr = imageStr.replace(".png", "");
	              
	              Integer resId = getResources().getIdentifier(imageStr,"drawable",getPackageName());
	              mImageIds[i] = resId;
	              
	        	  // Quotes from the CSV field are stripped, so "\"Vanilla\"" becomes Vanilla.
	        	  String flavorName = sRow[0].replace("\"", "");
	        	  names[i] = flavorName;
	          }
	            break;
	        
	        case 1:
	        	size = CsvData.vBoxes.size();
		          mImageIds = new Integer[size];
		          names = new String[size];
		          imagePaths = new String[size];
		          for (int i=0 ; i<mImageIds.length ; i++ )
		          {
		        	  System.out.println("size:of boxes******"+size);
		        	  String[] sRow = CsvData.vBoxes.elementAt(i);
		              imagePaths[i] = sRow[7];
		        	  String imageStr = sRow[7].replace("-", "_");
		              imageStr = imageStr.replace(".png", "");
		              
		              // resId is 0 when no drawable matches.
		              Integer resId = getResources().getIdentifier(imageStr,"drawable",getPackageName());
		              mImageIds[i] = resId;
		              
		        	  String flavorName = sRow[0].replace("\"", "");
		        	  names[i] = flavorName;
		          }      	  
	        	break;
	        default:
	        	break;
		}
	}

	private void ensureFinish(String newLaunchOptions)
	{
		// return to the calendar, clearing activities above it,
		// and tell it which screen to open next
		reclaimMemory();
		Intent exit_intent;
		exit_intent = new Intent(detail.this, calendar.class);
		// CLEAR_TOP reuses an existing calendar in the task and finishes the activities above it,
		// including this one.
		exit_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		exit_intent.putExtra("EXIT", true);
		exit_intent.putExtra("NEW_LAUNCH_OPTIONS",newLaunchOptions);
		startActivity(exit_intent);
		// Suppresses the transition animation, as RunView does.
		overridePendingTransition(0, 0);
	}
}
