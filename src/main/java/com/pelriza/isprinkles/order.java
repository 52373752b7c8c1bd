/*
 * Runs an order screen whose top image rotates through a set of drawables, while tab buttons, a
 * home button, a call button and an online-order button lead elsewhere. onCreate wires every
 * listener and posts mUpdateTimeTask on mHandler. The task reschedules itself relative to
 * mStartTime, so the slideshow continues until onDestroy removes it. Each navigation helper
 * finishes this activity before starting the next one, so screens replace one another rather than
 * stacking.
 */
package com.pelriza.isprinkles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

public class order extends Activity {
	/**
	 * Main-thread handler for the slideshow task; posting and removal must go through this same
	 * instance.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Uptime in milliseconds when the slideshow began; zero means not started, and every later
	 * tick is scheduled from it.
	 */
	private long mStartTime = 0;
	private int picture_index = 0;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order);
		System.gc();

		Button ImageView1 = (Button) findViewById(R.id.image21);ImageView1.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {RunFlavors();}});
		Button ImageView2 = (Button) findViewById(R.id.image22);ImageView2.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {RunView();}});
		Button ImageView3 = (Button) findViewById(R.id.image23);ImageView3.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {RunMemory();}});
		Button ImageView4 = (Button) findViewById(R.id.image24);ImageView4.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {RunMap();}});
		Button ImageView5 = (Button) findViewById(R.id.image25);ImageView5.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {RunGift();}});
		
		Button btn_call = (Button) findViewById(R.id.btn_phone);
	    btn_call.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) { 
	            // The button labelled yes is the one wired to call(); the other only dismisses the
	            // dialog.
	            AlertDialog.Builder alert_box = new AlertDialog.Builder(order.this);
	            alert_box.setMessage("call 555. 010 0100?");
	            alert_box.setPositiveButton( "no", new DialogInterface.OnClickListener() { 
	                public void onClick(DialogInterface dialog, int which) {
	                     dialog.dismiss();
	                }
	            });
	            alert_box.setNegativeButton( "yes", new DialogInterface.OnClickListener() { 
	                public void onClick(DialogInterface dialog, int which) {
	                     call();
	                }
	            });
	            alert_box.show();
	        } 
	    });
	    
		Button btn_online = (Button) findViewById(R.id.btn_online);
	    btn_online.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) { 
	        	Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bakery.example/order/"));
	        	startActivity(browserIntent1);
	        } 
	    });
	    
	    Button ImageViewHome = (Button) findViewById(R.id.image_top_3);ImageViewHome.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {RunHome();}});
		
		// Starts the slideshow once, with the first image one second after creation; removing any
		// pending copy first keeps two chains of the task from running together.
		if (mStartTime == 0L) {
            mStartTime = SystemClock.uptimeMillis();
            mHandler.removeCallbacks(mUpdateTimeTask);
            mHandler.postDelayed(mUpdateTimeTask, 1000);
        }
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Returning true consumes the back key, so the default finish-only behaviour does not also
		// run and the user always lands on home.
		if (keyCode == KeyEvent.KEYCODE_BACK ) 
			{
			RunHome();handled = true;
			}
		else {
			handled = super.onKeyDown(keyCode, event);
			}
		return handled;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the self-rescheduling task; without this it would keep firing and calling
		// findViewById on a destroyed activity.
		mHandler.removeCallbacks(mUpdateTimeTask);
	}
	private boolean RunHome() {
		// Finishing first and then suppressing the transition removes this screen without
		// animation; CLEAR_TOP brings an existing home instance forward and drops everything above
		// it.
		finish();
		this.overridePendingTransition(0, 0);
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), home.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, 1);
		return true;
	}
	private void call() { 
        try { 
            Intent callIntent = new Intent(Intent.ACTION_CALL); 
            callIntent.setData(Uri.parse("tel:555.0100100")); 
            startActivity(callIntent); 
        } catch (ActivityNotFoundException e) { 
            Log.e("Shop dialing failed", "Call failed"); 
        } 
    } 
	private boolean RunView() {
		// Same pattern as RunHome, but NO_ANIMATION replaces CLEAR_TOP, so a new target instance
		// is started without clearing the stack.
		finish();
		this.overridePendingTransition(0, 0);
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), calendar.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, 1);
		return true;
	}
	private boolean RunMemory() {
		finish();
		this.overridePendingTransition(0, 0);
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), pre_game.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, 1);
		return true;
	}
	private boolean RunMap() {
		finish();
		this.overridePendingTransition(0, 0);
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), LocationTab.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, 1);
		return true;
	}
	private boolean RunGift() {
		finish();
		this.overridePendingTransition(0, 0);
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), VirtualGift.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, 1);
		return true;
	}
	private boolean RunFlavors() {
		finish();
		this.overridePendingTransition(0, 0);
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), Flavors.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, 1);
		return true;
	}
	
	// Cycles through the order_image_1..4 drawables, one every two seconds.
	private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            // Elapsed time is rebuilt as whole seconds so each tick lands on an exact boundary
            // after mStartTime instead of drifting with run delay. Example: a tick 61,400 ms after
            // start gives minutes 1 and seconds 1, so the next post is at start + 63,000 ms.
            final long start = mStartTime;
            long millis = SystemClock.uptimeMillis() - start;
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;
            
            // Goes 1, 2, 3, 4 and then back to 1; 0 exists only before the first tick.
            picture_index++;
            if(picture_index>4)picture_index=1;
            
            // Resolves the drawable by name at runtime, so order_image_1 to order_image_4 must
            // exist in this package.
            int resId = getResources().getIdentifier("order_image_"+Integer.toString(picture_index), "drawable", getPackageName());
            ImageView img_super = (ImageView) findViewById(R.id.superpic);
            img_super.setImageResource(resId);

            // postAtTime expects an uptime value, which is why mStartTime comes from
            // SystemClock.uptimeMillis.
            mHandler.postAtTime(this, start + (((minutes * 60) + seconds +2) * 1000));
        }
    };
}
