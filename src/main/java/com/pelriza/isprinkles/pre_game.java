/*
 * Runs the menu for a card-matching game and keeps game state in static fields here and in
 * CsvData, so the values outlive recreation on rotation. Each level button resets that state,
 * unlocks rotation, and starts memoryGame with a level number and board arrays sized for that
 * level. When this screen resumes with CsvData.gamestarted set, it shows the score and a rotate
 * prompt and marks the game as running. The next recreation in landscape then relaunches
 * memoryGame instead of building the menu. Navigation helpers and the back key reset state before
 * leaving.
 */
package com.pelriza.isprinkles;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class pre_game extends Activity {
	Button HomeButton;
	/**
	 * Public static, so these are shared with onResume and reachable from other classes; they are
	 * reassigned each time the menu layout is built.
	 */
	public static TextView rotate,game_paused;
	String TAG = "pre_game";
	private Typeface font;
	private TextView detail_TxtV;
	/**
	 * Set to 1 once onResume has shown the pause notice, telling the next onCreate that a
	 * landscape rotation should resume the game.
	 */
	public static int game_running = 0;
	static int gameResumed = 0;
	public static ImageView image;
	public static int isFirstTimeLoad=0;
	/**
	 * 1 locks the screen to portrait and 0 lets the user rotate; level buttons clear it, and
	 * resetAllparams restores it.
	 */
	static int isPortraitOnly =1;
	
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		System.gc();
		font = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		if(isPortraitOnly == 1)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		
		// game_running is 1 only after onResume saw a paused game, and isPortraitOnly is 0 only
		// after a level button unlocked rotation; without both checks, any landscape start would
		// skip the menu.
		int orientation = getResources().getConfiguration().orientation;
		// A paused game resumes once the device is rotated to landscape.
		if(orientation == Configuration.ORIENTATION_LANDSCAPE && game_running == 1 && isPortraitOnly == 0) {
			// Cleared first so that returning to this screen builds the menu instead of
			// relaunching the game again.
			game_running = 0;
			Intent intent = new Intent(getApplicationContext(), memoryGame.class);
			// Resumes the level kept in CsvData.typeId, passed as a string extra, the same form
			// RunLevel uses.
			intent.putExtra("TYPE_ID",  Integer.toString( CsvData.typeId) );
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			gameResumed = 1;
		} else {
			
		setContentView(R.layout.pre_game);
		detail_TxtV = (TextView) findViewById(R.id.detail_name); detail_TxtV.setTypeface(font);
		game_paused = (TextView) findViewById(R.id.gamepause);
		game_paused.setVisibility(View.GONE);
		rotate = (TextView) findViewById(R.id.rotate); rotate.setVisibility(View.GONE);
		image = (ImageView) this.findViewById(R.id.image_view_1); image.setVisibility(View.VISIBLE);
		HomeButton = (Button) findViewById(R.id.homeBtnId); HomeButton.setTypeface(font);
		HomeButton.setOnClickListener(new View.OnClickListener() 
		{public void onClick(View v) {RunHome();}
		});
		
		Button ImageView1 = (Button) findViewById(R.id.image21);ImageView1.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {RunFlavors();}});
		Button ImageView2 = (Button) findViewById(R.id.image22);ImageView2.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {RunView();}});
		Button ImageView3 = (Button) findViewById(R.id.image23);ImageView3.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {RunMemory();}});
		Button ImageView4 = (Button) findViewById(R.id.image24);ImageView4.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {RunMap();}});
		Button ImageView5 = (Button) findViewById(R.id.image25);ImageView5.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {RunGift();}});
		
		// Every level button clears leftover state before RunLevel, so a new game starts from a
		// zero score with fresh board arrays.
		Button ImageViewRookie = (Button) findViewById(R.id.btn_rookie);
		ImageViewRookie.setTypeface(font);
		ImageViewRookie.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View view) 
		        {
		    	  	resetAllparams();
		    	  	isFirstTimeLoad = 1;
		    	  	// Unlocking rotation here is what later lets a landscape recreation resume the
		    	  	// game.
		    	  	isPortraitOnly = 0;
		    	  	RunLevel(1);
		        }
		      });
		Button ImageViewStars = (Button) findViewById(R.id.btn_stars); 
		ImageViewStars.setTypeface(font);
		ImageViewStars.setOnClickListener(new View.OnClickListener() { 
		      public void onClick(View view) 
		        { 
		    	  	resetAllparams();
		    	  	isFirstTimeLoad = 1;
		    	  	isPortraitOnly = 0;
		        	RunLevel(2); 
		        }});
		Button ImageViewHall = (Button) findViewById(R.id.btn_hall);
		ImageViewHall.setTypeface(font);
		ImageViewHall.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
			resetAllparams();
			isFirstTimeLoad = 1;
			isPortraitOnly = 0;
			RunLevel(3);}});
		
		
		}
	}
	private boolean RunView() {
			resetAllparams();
			finish();
			this.overridePendingTransition(0, 0);
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), calendar.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		return true;
		}
	/**
	 * Starts a fresh instance of this same activity, which together with resetAllparams returns
	 * the menu to its initial state.
	 */
	private boolean RunMemory() {
			resetAllparams();
			finish();
			this.overridePendingTransition(0, 0);
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), pre_game.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		return true;
		}
	private boolean RunMap() {
			resetAllparams();
			finish();
			this.overridePendingTransition(0, 0);
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), LocationTab.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		return true;
		}
	private boolean RunGift() {
			resetAllparams();
			finish();
			this.overridePendingTransition(0, 0);
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), VirtualGift.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		return true;
		}
	private boolean RunFlavors() {
			resetAllparams();
			finish();
			this.overridePendingTransition(0, 0);
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), Flavors.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		return true;
		}
	private boolean RunLevel(int type) {
		// Level 1 gets 8 by 4 arrays, level 2 gets 10 by 5 and level 3 gets 11 by 6. Any other
		// type leaves both arrays as they were, which after the resetAllparams call in every
		// caller here means null.
		CsvData.typeId = type;
		if(type == 1) {
			CsvData.cardsPrevState = new int[8][4];
			CsvData.cardsGameOverState = new int[8][4];
		}
		if(type == 2) { 
			CsvData.cardsPrevState = new int[10][5]; 
			CsvData.cardsGameOverState= new int[10][5]; 
		}
		if(type == 3) {
			CsvData.cardsPrevState = new int[11][6]; 
			CsvData.cardsGameOverState= new int[11][6]; 
		}
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), memoryGame.class);
		intent.putExtra("TYPE_ID",  Integer.toString(type) );
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		return true;
	}
	
	
	
	@Override
	public void onResume() {
	super.onResume();
	
	// The catch discards any exception from this block, for example when the static views have not
	// been assigned in this process.
	try{
	    if(CsvData.gamestarted == 1 ) {
	  	  game_paused.setVisibility(View.VISIBLE);
	  	  game_paused.setText("current score: " + Integer.toString(CsvData.score));
	  	  rotate.setVisibility(View.VISIBLE);
	  	  image.setVisibility(View.GONE);
	  	  // Clearing gamestarted shows the pause notice only once per return from the game, while
	  	  // game_running carries the paused state to the next onCreate.
	  	  CsvData.gamestarted = 0;
	  	  game_running = 1;
	    }	    
	}catch(Exception e){}
	
	// Re-applied on every resume because a level button may have changed isPortraitOnly while this
	// activity stayed alive.
	if(isPortraitOnly == 1)
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	else 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK ) 
			{
			// Back discards game state and goes home instead of returning to the previous screen.
			resetAllparams();
			RunHome();handled = true;
			}
		else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	private boolean RunHome() {
		finish();
		this.overridePendingTransition(0, 0);
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), home.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		return true;
	}
	/**
	 * Every exit path here calls this, so the next level starts clean: level, score, counters,
	 * timer text and both board arrays are cleared, and the portrait lock is restored.
	 */
	public void resetAllparams() {
		CsvData.typeId=0; 
		CsvData.isGameRunning = false;
		CsvData.score = 0;
		CsvData.turns = 0;
		CsvData.count = 0;
		CsvData.str_timer = "00:00:00";
		CsvData.xAnim=404;
		CsvData.yAnim=404;
		CsvData.cardsPrevState=null;
		game_running = 0;
		CsvData.gamestarted = 0;
		CsvData._counter = 0;
		isPortraitOnly = 1;
		CsvData.isGameOver = false;  
	    CsvData.cardsGameOverState = null;
	}
	
	
  }
