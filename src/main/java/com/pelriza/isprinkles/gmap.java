/*
 * Shows a map in one of two modes picked by the "CLICKED" extra. In "places" mode it plots one
 * store from the LATITUDE/LONGITUDE extras and offers driving directions. In "suggest" mode it
 * plots suggestable cities and existing stores from CsvData, then lets the user vote for the city
 * they are in. onCreate prepares icons, buttons and location updates, then starts
 * plotLocationTask, which shows a progress layout, calls plotPlaces or plotSuggest, and then
 * reveals the map or closes. The plotting methods set the shared mc, mapOverlays and add fields
 * that LocationVoteTask and sendPostForVote later read.
 */
package com.pelriza.isprinkles;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

//**************************************************************************************************************************************************************
public class gmap extends MapActivity implements LocationListener {
    /**
     * Typeface loaded from assets in onCreate; only the suggest button uses it.
     */
    private Typeface font;
	

    /**
     * Last known GPS fix. plotRoute and LocationVoteTask.onPostExecute write it, and the suggest
     * click handler reads it.
     */
    Location location;
    private LocationManager locationManager;
	/**
	 * Empty Criteria, so getBestProvider ranks providers with no requirements.
	 */
	private Criteria criteria;
	private String bestProvider;
	private Bundle extras;
	/**
	 * Either "places" or "suggest". Any other value leaves both buttons in their layout state and
	 * plots nothing, because doInBackground then just returns "success".
	 */
	private String gmapType;
	Button HomeButton;
	Button suggestbutton;
	Button directionsButton;
    boolean gps_on;
	/**
	 * Reassigned for every plotted point. Each point gets its own overlay, all appended to
	 * mapOverlays.
	 */
	MyItemizedOverlay itemizedOverlay;
	/**
	 * Overlay holding the user's current-location marker, added by LocationVoteTask.
	 */
	MyItemizedOverlay sugestedoverlay;
	MapView mapView;
	MapController mc;
	GeoPoint p;
	Drawable drawableCurrLoc;
	Drawable drawableFaint;
	Drawable drawableRed;
	/**
	 * Target coordinates kept as text so they can be compared exactly against the three hard-coded
	 * coordinate pairs that get fixed labels.
	 */
	private String i_lo;
	private String i_la;
	List<Overlay> mapOverlays;
	/**
	 * Set by LocationVoteTask.onPostExecute when geocoding the current fix fails, which suppresses
	 * the vote dialog.
	 */
	boolean isLocationException = false;
	private ProgressBar _progressBar;
	private LinearLayout pb_linLayout;
	private LinearLayout Map_linLayout;
	
	/**
	 * Written as a side effect of getAddressForLocation and posted by sendPostForVote.
	 */
	public Double latitude;
	public Double longitude;
	/**
	 * Most recent geocoded address. The plotting loops overwrite it, and LocationVoteTask sets it
	 * to the user's address before a vote.
	 */
	Address add;
    
 	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        font = Typeface.createFromAsset(this.getAssets() ,"fonts/arial.ttf");
        
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		// Asks for GPS fixes at most every 1000 ms and 500 m. The listener callbacks below are
		// empty, so fixes are only ever read later through getLastKnownLocation.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 500, this); 

		locationManager.getAllProviders();
		criteria = new Criteria(); 
		// Passing false allows a disabled provider to be returned. onResume registers updates with
		// this provider.
		bestProvider = locationManager.getBestProvider(criteria, false);

      
        setContentView(R.layout.location);
        
        suggestbutton = (Button) findViewById(R.id.image_top_1);
        suggestbutton.setTypeface(font);
        HomeButton = (Button) findViewById(R.id.image_home);
        directionsButton = (Button) findViewById(R.id.directionsBtn);
        mapView = (MapView) findViewById(R.id.mapView);
        _progressBar = (ProgressBar) findViewById(R.id.progressbar1);
        pb_linLayout = (LinearLayout) findViewById(R.id.linearlayoutProgress);
        Map_linLayout = (LinearLayout) findViewById(R.id.linearLatyoutMap);
        
        extras = getIntent().getExtras();
        // The launching intent must carry extras with a "CLICKED" string; a null bundle or a null
        // mode throws here or at the equals calls below.
        gmapType = extras.getString("CLICKED");
        
        //--------------------------------red icons for everywhere----------------------------------------------------------------------------------------------
        drawableRed = this.getResources().getDrawable(R.drawable.store_annotation1);
    	int w = drawableRed.getIntrinsicWidth();
    	int h = drawableRed.getIntrinsicHeight();
    	// Anchors each marker at its bottom centre on the map point. For example, a 40x60 icon
    	// gets bounds (-20,-60,20,0).
    	drawableRed.setBounds(-w / 2, -h, w / 2, 0); 
    	
    	drawableFaint = this.getResources().getDrawable(R.drawable.suggested_store_annotation1);
    	int w1 = drawableFaint.getIntrinsicWidth();
    	int h1 = drawableFaint.getIntrinsicHeight();
    	drawableFaint.setBounds(-w1 / 2, -h1, w1 / 2, 0);
    	
    	drawableCurrLoc = this.getResources().getDrawable(R.drawable.store_annotation);
    	int w2 = drawableCurrLoc.getIntrinsicWidth();
    	int h2 = drawableCurrLoc.getIntrinsicHeight();
    	drawableCurrLoc.setBounds(-w2 / 2, -h2, w2 / 2, 0);
    	
    	//------------------------------------------------------------------------------------------------------------------------------------------------------
    	
    	plotLocationTask task = new plotLocationTask();
    	// The string argument is ignored by doInBackground; the mode comes from gmapType.
    	task.execute("str");
        
        // Places mode offers directions and hides voting; suggest mode does the opposite.
        if ( gmapType.equals("places") ) {
        	suggestbutton.setVisibility(Button.INVISIBLE);
        	directionsButton.setVisibility(Button.VISIBLE);
        } else if ( gmapType.equals("suggest") ) {
        	suggestbutton.setVisibility(Button.VISIBLE);
        	directionsButton.setVisibility(Button.INVISIBLE);
        }
        
        
        suggestbutton.setOnClickListener(new View.OnClickListener() {  public void onClick(View view) {
			// Looks up the current fix and geocodes it asynchronously, then shows the vote dialog.
			LocationVoteTask gpsTask = new LocationVoteTask(getApplicationContext());
        	
        	gpsTask.execute((Void) null);
        	
        	try {
				// Runs before the task's onPostExecute refreshes location, so it uses the previous
				// fix. It returns null when there is none, and the result is only printed.
				Address a = getAddressForLocation(gmap.this, location);
				System.out.println("loca"+a);
			} catch (IOException e) {
				e.printStackTrace();
			}
        	
			
			
		};});
        
        directionsButton.setOnClickListener(new View.OnClickListener() {  public void onClick(View view) {
			// Hands off to the external maps app, starting from the last GPS fix.
			plotRoute();
		};});

        HomeButton = (Button) findViewById(R.id.image_home);
        HomeButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { RunHome(); } });

        Button flavorsButton = (Button) findViewById(R.id.image21);
        flavorsButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { RunFlavors(); } });   

        Button viewButton = (Button) findViewById(R.id.image22);
        viewButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { RunView(); } });   

        Button memoryButton = (Button) findViewById(R.id.image23);
    memoryButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { RunMemory(); } }); 

        Button mapButton = (Button) findViewById(R.id.image24);
        mapButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { RunMap(); } });   

        Button giftButton = (Button) findViewById(R.id.image25);
        giftButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { RunGift(); } });   
        
//-------------------------------------------------------------------------------------------------------------       
        
			
    }

	
	//----------------------plot route--------------------------------------------------------------------------
	
	private void plotRoute() {
		// Only the GPS provider's cached fix is used; with no fix the user just gets a toast.
		location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		locationManager.getAllProviders();
		if(location!=null){
		double currentLat = location.getLatitude(); 
		double currentLong = location.getLongitude();
		i_la = extras.getString("LATITUDE");//29.741689
		i_lo = extras.getString("LONGITUDE");//-95.445381
		String[] coordinates = {i_la, i_lo};
		double lat = Double.parseDouble(coordinates[0]);//29.741689
		double lng = Double.parseDouble(coordinates[1]);//-95.445381
	
		// saddr is the current position and daddr the store from the extras, e.g.
		// saddr=29.7,-95.4&daddr=29.741689,-95.445381.
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + currentLat + "," + currentLong + "&daddr=" + lat + "," + lng ));
		// Pins the intent to the maps application's activity instead of letting the system choose
		// a handler.
		intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
		startActivity(intent); }
		else{
			Toast.makeText(this, "we could not determine your location.", Toast.LENGTH_SHORT).show();
			
		}
	}
	//------------------------plot route end-----------------------------------------
	//----------------------plot places------------------------------------------------------------------------------
	
	private String plotPlaces() {
		// An empty string tells onPostExecute to show the map; "internetFailure" makes it close
		// the activity.
		String result_str = "";
		
		   locationManager.getAllProviders();  
	        
	        mapView.displayZoomControls(true);
	        mc = mapView.getController();
	        mapOverlays = mapView.getOverlays();

	        
	        i_la = extras.getString("LATITUDE");//29.741689
			i_lo = extras.getString("LONGITUDE");//-95.445381
			String[] coordinates = {i_la, i_lo};
			double lat = Double.parseDouble(coordinates[0]);//29.741689
			double lng = Double.parseDouble(coordinates[1]);//-95.445381
			
			// GeoPoint takes integer microdegrees, and the cast truncates toward zero: 29.741689
			// becomes 29741689.
			p = new GeoPoint(
    				(int) (lat * 1E6), 
    				(int) (lng * 1E6));


    		mc.animateTo(p);
    		// Zoom level 10 frames the single store at city scale.
    		mc.setZoom(10);           

    		int maxResults = 1;
    		Geocoder gc = new Geocoder(this, Locale.getDefault());
    		try {
    			// Requests one reverse-geocoded address. An empty list makes get(0) throw, and
    			// that exception, like a null locality below, is caught and reported as
    			// "internetFailure".
    			List<Address>addresses = gc.getFromLocation(lat, lng, maxResults);
    			
    			add = addresses.get(0);
			
	    		itemizedOverlay = new MyItemizedOverlay(drawableRed,mapView);
	    		OverlayItem overlayItem; 
	    		// Exact text matches on the extras give three known points fixed labels. Every
	    		// other point is labelled with its geocoded locality in lower case.
	    		if(i_la.equals("29.741689") && i_lo.equals("-95.445381")){
				 overlayItem = new OverlayItem(p, "houston", "");}
	    		else if(i_la.equals("32.87011693") && i_lo.equals("-117.233828")){
					 overlayItem = new OverlayItem(p, "la jolla", "");}
	    		else if(i_la.equals("38.90549267") && i_lo.equals("-77.05965847")){
					 overlayItem = new OverlayItem(p,"washington dc", "");}
	    		else{
					 overlayItem = new OverlayItem(p, add.getLocality().toLowerCase(), "");}
				
				
				
				itemizedOverlay.addOverlay(overlayItem);
				mapOverlays.add(itemizedOverlay);
				// postInvalidate is used because this runs from doInBackground, off the UI thread.
				mapView.postInvalidate();
		                            
    			}  catch(Exception e) {
			    e.printStackTrace();
			    return ("internetFailure");
    		}
	        
        return result_str;
		
	}

	//----------------------plot location---------------------------------------------------------------------------
	
	private String plotSuggest() {
		
		String result_str = "";
		
		
		// Refreshes bestProvider and gps_on; plotting below does not depend on either.
		bestProvider = locationManager.getBestProvider(criteria, false);
		gps_on = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		
		 mapView.displayZoomControls(true);
	     mc = mapView.getController();
	     mapOverlays = mapView.getOverlays();
	     
	     // Row 0 is skipped. Columns are city, latitude, longitude and rank, and a non-numeric
	     // cell throws out of the task. Each city gets a faint icon with snippet "current rank:
	     // N".
	     for( int i = 1 ; i < CsvData.vecSuggestableLocation.size(); i++ ) {
				String[] sRow = CsvData.vecSuggestableLocation.elementAt(i);
				String sCity = sRow[0];
				double sLatitude = Double.parseDouble(sRow[1]);//29.741689
				double sLongitude = Double.parseDouble(sRow[2]);
				int rank = Integer.parseInt(sRow[3]);

				p = new GeoPoint(
	    				(int) (sLatitude * 1E6), 
	    				(int) (sLongitude * 1E6));

				OverlayItem overlayItem = new OverlayItem(p, sCity, "current rank: "+ rank);
				itemizedOverlay = new MyItemizedOverlay(drawableFaint,mapView);
				itemizedOverlay.addOverlay(overlayItem);
				mapOverlays.add(itemizedOverlay);
				mapView.postInvalidate();
			   	 
			   	 
		}
		
		 String city="";
	     // Store rows are also read from index 1, with city in column 0 and coordinates in columns
	     // 5 and 6.
	     for(int i = 1; i < CsvData.vecLocationData.size(); i++) {
	    	 
				String[] sRow = CsvData.vecLocationData.elementAt(i);
				city = sRow[0];
		        double lat = Double.parseDouble(sRow[5]);//29.741689
				double lng = Double.parseDouble(sRow[6]);//-95.445381
				// Built with Double.toString, so a label only matches when that reproduces the
				// exact text. For example, a cell "29.7416890" becomes "29.741689" and still
				// matches.
				i_la = Double.toString(lat);
				i_lo = Double.toString(lng);

				p = new GeoPoint(
	    				(int) (lat * 1E6), 
	    				(int) (lng * 1E6));
				
				//---------------------------plot red icons--------------------------------------------------------------------
		    	
	    		int maxResults = 1;
	    		Geocoder gc = new Geocoder(this, Locale.getDefault());
	    		// A geocoding failure skips only this store's marker. The loop continues, and the
	    		// failure is reported through result_str.
	    		try {
	    			List<Address>addresses = gc.getFromLocation(lat, lng, maxResults);
	    			
	    			add = addresses.get(0);
				
		    		itemizedOverlay = new MyItemizedOverlay(drawableRed,mapView);
		    		OverlayItem overlayItem; 
		    		if(i_la.equals("29.741689") && i_lo.equals("-95.445381")){
					 overlayItem = new OverlayItem(p, "houston", "");}
		    		else if(i_la.equals("32.87011693") && i_lo.equals("-117.233828")){
						 overlayItem = new OverlayItem(p, "la jolla", "");}
		    		else if(i_la.equals("38.90549267") && i_lo.equals("-77.05965847")){
						 overlayItem = new OverlayItem(p, "washington dc", "");}
		    		else{
						 overlayItem = new OverlayItem(p, add.getLocality().toLowerCase(), "");}
					
					itemizedOverlay.addOverlay(overlayItem);
					mapOverlays.add(itemizedOverlay);
					mapView.postInvalidate();
			                            
	    			}  catch(Exception e) {
				    e.printStackTrace();
				    // keep plotting the remaining locations, but report the failure
				    result_str = "internetFailure";
	    		}
				
				
			}
	     // Centres on p, the last point created in the loops: the last store, or the last
	     // suggestable city when there are no store rows. Zoom 2 shows a near-world view.
	     mc.animateTo(p);
		 mc.setZoom(2); 
		
	
		//-----------------------------------------------------------------------------------------------------------------------------------
		
		return result_str;
	}
  
	//**********************************************************************************************************************************************************************************************************
	//***************************************************************************************************************************************************************
	public boolean isOnline() { 
	    // Reports true while the active network is connected or connecting, and false when there
	    // is none.
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
	    NetworkInfo netInfo = cm.getActiveNetworkInfo(); 
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) { 
	        return true; 
	    } 
	    return false; 
	}
	//*********************************************************MENU**************************************************************************************************************************************************
	
	private void RunHome() { ensureFinish("home"); }
   	/**
   	 * Each menu action maps to the launch-option string LocationTab receives. For example, the
   	 * view button sends "calendar" and the memory button sends "play".
   	 */
   	private void RunView() { ensureFinish("calendar"); }
   	private void RunMemory() { ensureFinish("play"); }
	private void RunMap() { ensureFinish("locations"); }
	private void RunGift() { ensureFinish("gifts"); }
	private void RunFlavors() { ensureFinish("flavors"); }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is always consumed. Suggest mode returns through ensureFinish("locations"), places
	    // mode finishes with no animation, and any other mode does nothing.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	if(this.gmapType.equals("suggest")){
	    		RunMap();
	    	}
	    	else if(this.gmapType.equals("places")){
	    		    finish();
	    	        overridePendingTransition(0, 0);	
	    }
	      
	       
	        return true;
	    }

	    return super.onKeyDown(keyCode,  event);
	}
	
	private void ensureFinish( String newLaunchOptions ) {
		System.out.println("gmap:ensureFinish:-->>>" + newLaunchOptions);
		
		// CLEAR_TOP brings an existing LocationTab in this task to the front and finishes the
		// activities above it, including this map.
		Intent exit_intent = new Intent(this, LocationTab.class);
		exit_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
		// The EXIT flag and the chosen launch option travel as extras for LocationTab to act on.
		exit_intent.putExtra( "EXIT", true );
		exit_intent.putExtra( "NEW_LAUNCH_OPTIONS", newLaunchOptions );
		
		startActivity(exit_intent);
    	// Zero animations make the switch between screens instant.
    	overridePendingTransition(0, 0);
	}
	 /**
	  * Runs the plotting off the UI thread while a progress layout hides the map. The returned
	  * string selects how onPostExecute ends.
	  */
	 class plotLocationTask extends AsyncTask<String, Void, String> {
			public ProgressDialog pd;
			
			
			protected void onPreExecute() {
				 super.onPreExecute();
				 _progressBar.setVisibility(View.VISIBLE);
				 pb_linLayout.setVisibility(View.VISIBLE);
				 // The map is hidden until onPostExecute decides whether to reveal it or finish.
				 Map_linLayout.setVisibility(View.INVISIBLE);
				
				
			}
			
			
			@Override
			protected String doInBackground(String... params) {
				// The default result applies when gmapType matches neither mode.
				String result = "success";
			    
				if( gmapType.equals( "places" ) ) {
					result = plotPlaces();
			     
					
				} else if(gmapType.equals("suggest") ) {
					result = plotSuggest();
					
				}

				
				
				
				return result;
			}
		
			/**
			 * Only the "internetFailure" result is produced by the shown plotting methods. A
			 * places failure closes the activity after the toast.
			 */
			protected void onPostExecute(String result) {
				 super.onPostExecute(result);
				 if(result.equals("gpsFailure")){
					 _progressBar.setVisibility(View.INVISIBLE);
					 pb_linLayout.setVisibility(View.INVISIBLE);
					 Toast.makeText(gmap.this, "we could not determine your location.", Toast.LENGTH_SHORT).show();
					 finish();
				 }
				 else if(result.equals("internetFailure")){
					 _progressBar.setVisibility(View.INVISIBLE);
					 pb_linLayout.setVisibility(View.INVISIBLE);
					 Toast.makeText(gmap.this, "we could not determine your location.", Toast.LENGTH_LONG).show();
					 // suggest keeps the cities and stores plotted before and after the failure
					 if (gmapType.equals("suggest")) { Map_linLayout.setVisibility(View.VISIBLE); return; }
					 finish();
				 }
				 else{
					 // Success reveals the map with whatever overlays the plotting added.
					 _progressBar.setVisibility(View.INVISIBLE);
					 pb_linLayout.setVisibility(View.INVISIBLE);
					 Map_linLayout.setVisibility(View.VISIBLE);
				 }
			}
		 
	 }
	protected boolean isRouteDisplayed() {
		    return false;
		}
		
		@Override
		protected void onResume() {
		    super.onResume();     
		    // Registers with bestProvider every 20 s or 1 m. This is separate from the GPS request
		    // made in onCreate.
		    locationManager.requestLocationUpdates(bestProvider, 20000, 1 , this);
		}
		
		@Override
		protected void onPause() {
		    super.onPause();        
		    // removeUpdates drops every registration for this listener, including the onCreate GPS
		    // one, which onResume does not restore.
		    locationManager.removeUpdates(this);
		}
		
		
	        //***************************************LocationListener methods*********************************************************************************************************************************************
		@Override
		public void onLocationChanged(Location location) {
			
			
		}


		@Override
		public void onProviderDisabled(String provider) {
			
		}


		@Override
		public void onProviderEnabled(String provider) {
			
			
		}


		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
			
		}
		
	        
	/**
	 * Shows a progress dialog, reads the cached GPS fix, marks the user's position and asks
	 * whether to vote for that locality. A vote is posted on a separate thread.
	 */
	public class LocationVoteTask extends AsyncTask<Void, Void, Bundle> { 

	    /**
	     * Application context, used only for the initial builder, which onPostExecute replaces
	     * with one tied to gmap.this before showing it.
	     */
	    private Context ctx;
	    AlertDialog.Builder dialog;
	    ProgressDialog dlg;

	    public LocationVoteTask(Context applicationContext) {
	        this.ctx = applicationContext;
	   
		
	    }

	    @Override
	    protected void onPreExecute() { 
	    	dlg = new ProgressDialog(gmap.this);
            dlg.setMessage("Retrieving your location....");
            dlg.show();
			
			dialog = new AlertDialog.Builder(ctx);
	        
	    }

		@Override
		protected Bundle doInBackground(Void... params) {

			
			// Returns an empty bundle. The only real work is refreshing bestProvider and gps_on,
			// while the fix itself is read on the UI thread in onPostExecute.
			Bundle b = new Bundle();
			locationManager.getAllProviders();
			Criteria criteria = new Criteria(); 
			bestProvider = locationManager.getBestProvider(criteria, false);
			gps_on = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			
		
	   return b;
		}    

	    @Override
	    protected void onPostExecute(Bundle b) {
	        dlg.dismiss();
	        isLocationException = false;
	        // Only GPS's cached fix is used; a null fix just shows a toast and no dialog.
	        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	        if( location != null ){
	        try {
				// A failed lookup or a null address causes a throw in the lines below (a null
				// address fails at add.getLocality), which sets isLocationException and shows a
				// toast instead of the dialog.
				add = getAddressForLocation(gmap.this, location);
			
	        double lat = location.getLatitude();//29.741689
			double lng = location.getLongitude();//
			
			p = new GeoPoint( 
    				(int) (lat * 1E6), 
    				(int) (lng * 1E6));

			// Relies on mc and mapOverlays having been set by an earlier plotting pass. Zoom 16 is
			// street level.
			mc.animateTo(p);
			mc.setZoom(16);  
			
			OverlayItem overlayItem = new OverlayItem(p, add.getLocality(), add.getCountryName());
			sugestedoverlay = new MyItemizedOverlay(drawableCurrLoc,mapView);
			sugestedoverlay.addOverlay(overlayItem);
			mapOverlays.add(sugestedoverlay);
			mapView.invalidate();
	        
            dialog = new AlertDialog.Builder(gmap.this);
			// The question names the locality in lower case, e.g. "…be in houston?".
			dialog.setMessage("should the next bakehouse cupcakes be in "+add.getLocality().toLowerCase()+"?");
	        }
	        catch (Exception e) {
	        	isLocationException = true;
				e.printStackTrace();
				Toast.makeText(gmap.this, "we could not determine your location.", Toast.LENGTH_SHORT).show();
				
			}
			
			// the vote dialog needs a resolved address
			if (!isLocationException) {
			// The positive slot is labelled "cancel" and only dismisses. The negative slot is
			// labelled "vote" and triggers the post.
			dialog.setPositiveButton("cancel", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
						
						dialog.dismiss();
					}
				});
			dialog.setNegativeButton("vote", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
						
						dialog.dismiss();
						// The HTTP post runs on a new thread so the network call stays off the UI
						// thread.
						new Thread(new Runnable() { public void run() { sendPostForVote(); } }).start();
					}
				});
			dialog.show();
			}
	        }
	        else {
				Toast.makeText(gmap.this, "we could not determine your location.", Toast.LENGTH_SHORT).show();
				return;
			}
	    }
	}
    /**
     * Returns null for a null location and also when the geocoder finds nothing. Otherwise it
     * returns the single result. Geocoder IOExceptions propagate to the caller.
     */
    public Address getAddressForLocation(Context context, Location location) throws IOException
    {
        if (location == null)
            return null;

         
            // Side effect: these fields become the coordinates sendPostForVote sends.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            int maxResults = 1;

            Geocoder gc = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = gc.getFromLocation(latitude, longitude, maxResults);

            return (addresses.size() == 1) ? addresses.get(0) : null;
        
    }

//--------------------------------------------------------------------------------------------
    private String TAG = "gmap";
	public void sendPostForVote() { 
	  // Runs on a worker thread and reads add, latitude and longitude as left by the last
	  // successful LocationVoteTask.onPostExecute.
	  TelephonyManager telephonyManager =((TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE));     
	   final String _platform = "android";
		final String _model = Build.MODEL;
		// The device identifier from TelephonyManager is sent as the "deviceId" field.
		final String _deviceid = telephonyManager.getDeviceId();
		final String _appversion = "1.0";
		final String _currentLatitude = String.valueOf(latitude);
		final String _currentLongitude = String.valueOf(longitude);
		String _voteForCity = add.getLocality();
		// A missing locality is sent as an empty string rather than the text "null".
		if (_voteForCity == null) {
			_voteForCity = "";
		}
	
		if(_voteForCity.length()<1){
			_voteForCity = "";
		}
		final String serverUrl = "http://assets.cupcake-shop.example/scripts/record_suggestion.php?";
		
		DefaultHttpClient hc = new DefaultHttpClient();
		ResponseHandler<String> res = new BasicResponseHandler();
		HttpPost postMethod = new HttpPost(serverUrl);
			
		// Seven form fields, URL-encoded into the POST body.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(7);

		nameValuePairs.add(new BasicNameValuePair("platform", _platform));
		nameValuePairs.add(new BasicNameValuePair("model", _model));
		nameValuePairs.add(new BasicNameValuePair("deviceId", _deviceid));
		nameValuePairs.add(new BasicNameValuePair("appVersion", _appversion));
		nameValuePairs.add(new BasicNameValuePair("currentLatitude", _currentLatitude));
		nameValuePairs.add(new BasicNameValuePair("currentLongitude", _currentLongitude));
		nameValuePairs.add(new BasicNameValuePair("voteForCity", _voteForCity));
		
  		try {
  			postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
  		} catch(UnsupportedEncodingException e) { e.printStackTrace();  }
  		
   		String response = null;
   		try {
			// BasicResponseHandler returns the body as a string. The exceptions are only printed,
			// so response stays null when the request fails.
			response = hc.execute(postMethod, res);
		
		} catch (ClientProtocolException e) {
			System.out.println("sendPostForVote Exception :- " + e.toString());
		} catch (IOException e) {
			System.out.println("sendPostForVote Exception :- " + e.toString());
		}
   		// Logging the response is the only use of the server's reply.
   		Log.d(TAG, "response:---"+response);
	}
}
