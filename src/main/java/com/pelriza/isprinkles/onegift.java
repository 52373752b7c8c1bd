/*
 * Shows a single gift and lets the user send it by email or through Facebook, or move on to
 * another section of the app. In portrait it reads the gift's image file name, display name and
 * message from the launching intent's extras. It shows the image from a bundled drawable, or else
 * from a file in internal storage. In landscape it shows either a message layout (on displays
 * larger than 800x480) or a CoverFlow carousel built from CsvData.vGiftsData. Email goes through
 * EmailImageFetchTask, which opens a send chooser and then posts a record of the gift on a
 * background thread; Facebook goes through session listeners that fetch the user's friends and
 * open FriendsList. Many fields are static, so their values outlive a single instance of the
 * activity.
 */
package com.pelriza.isprinkles;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseDialogListener;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionEvents;
import com.facebook.android.SessionStore;
import com.facebook.android.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class onegift extends Activity {
	/** Facebook application ID. */
    public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

    /**
     * Static and replaced on every Facebook button click and in onActivityResult; the listeners
     * below always use whichever instance was stored last.
     */
    public static Facebook mFacebook;
    public static AsyncFacebookRunner mAsyncRunner;
    /**
     * Permissions passed to authorize when no valid session exists.
     */
    private static final String[] PERMISSIONS =
        new String[] {"publish_stream", "read_stream", "offline_access"};
    /**
     * Preference key in the "preferences" file, set to "true" after authentication succeeds and to
     * "false" when logout finishes.
     */
    final String FBVARIABLE = "fbvariable";
    private ImageView iv;
    
    static onegift one;
    String TAG = "oneGift";
	String name_str, id, friends, ids;
	public static String message, mess, message1, imagename;
	public static String[] name;
    /**
     * i_name holds the IMG extra turned into a drawable resource name, and i_imname holds the
     * IMNAME extra, which is used in the label, the email body, the deleted file name and the
     * server record.
     */
    public static String image_url, i_name, i_imname;
    public static String i_text = "";
    String PREFS = "preferences";
    public static String i_label;
    public static String i_date;
    public static String i_imagename;
    
    /**
     * Carousel index selected at start and whose name is shown; being static, it keeps its value
     * across instances.
     */
    static int clicked_position=1;
    /**
     * Set to 1 when the Facebook login dialog completes.
     */
    static int check_var=0;
    LinearLayout coverflow,coverflowLay;
    
    /**
     * Friend ids from the last friends response, in the same order as the joined ids string.
     */
    public String[] idss;
    /**
     * Parallel to names and mImageIds, filled by prepareLandScapeData, where index i-1 holds CSV
     * row i.
     */
    private String[] imagePaths;
    private String[] names;
    
    private Context _context;
    private CoverFlow coverFlow;
    private CoverFlowAdapter coverImageAdapter = null;
    static TextView  view;
    private Button homeBtn;
    SharedPreferences shared;
    String vall;
    private ProgressDialog pd;
    private Handler mHandler;
    Bitmap bmImg;
    /**
     * Returns the static instance, creating one with the constructor the first time it is asked
     * for.
     */
    public static onegift getInstance(){
    	if (one == null)
    		one = new onegift();
    	return one;    
    }
    
    /**
     * Registered both as an auth and as a logout listener, so one object saves the session on
     * success and clears it after logout.
     */
    private SessionListener mSessionListener = new SessionListener();
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// A fresh Facebook object receives the activity result and is stored in the static field
    	// the listeners read.
    	mFacebook = new Facebook(APP_ID);
        mFacebook.authorizeCallback(requestCode, resultCode, data);

    }
    
    private Typeface font;
    private int width, height;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any setContentView call, which is why it runs before both orientation
        // branches.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the portrait branch reads these; it requires the extras IMG, IMNAME, NAME and BODY.
        Bundle extras = getIntent().getExtras();
        
        font = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
        
        _context = this;
        
        System.gc();
                
        
        WindowManager w = getWindowManager();Display d = w.getDefaultDisplay();
		width = d.getWidth();
		height = d.getHeight();
        
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			// Both comparisons are strict, so an 800x480 landscape display still gets the
			// carousel, while for example 1280x800 gets the message layout.
			if(width>800 && height>480){
				Log.d(TAG, "width:--"+width+"height:--"+height);
				Log.d(TAG, "Forcing the orientation to portrait:------");
				setContentView(R.layout.virtual_gift_tab_msg);
				TextView msgTV = (TextView) findViewById(R.id.msgTVId);
				msgTV.setTypeface(font);
			}
			else{
				// Fills mImageIds, names and imagePaths, which the adapter and the label below
				// depend on, so it must run first.
				prepareLandScapeData();
				
				
				setContentView(R.layout.coverflow);
				coverflowLay = (LinearLayout) findViewById(R.id.coverflow);
				view=(TextView)findViewById(R.id.flavorTxtId);
				view.setTypeface(font);
				// Exposes the gift names through the static field for use outside this instance.
				name = names;
				coverImageAdapter = new CoverFlowAdapter(getApplicationContext(),mImageIds, names, imagePaths);
				coverImageAdapter.createReflectedImages();
				coverFlow = new CoverFlow(this);
				coverFlow.setTapOption("onegifts");
				coverFlow.setAdapter(coverImageAdapter);
				coverFlow.setSpacing(10);
				coverFlow.setSelection(clicked_position, true);
				coverFlow.setAnimationDuration(1000); 
				// names must have more than clicked_position entries, so with the default of 1 the
				// CSV needs at least two rows after its header.
				view.setText(names[clicked_position]);
				coverflowLay.addView(coverFlow);
			}
			
			
		

		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			
			
	        setContentView(R.layout.one_gift);
	        shared = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			vall = shared.getString(FBVARIABLE, "");
	        i_name = extras.getString("IMG");
			
			// The unchanged file name is kept for the internal-storage lookup, while i_name
			// becomes a resource name, for example "choc-mint.png" becomes "choc_mint".
			String imgPath = i_name;
			i_name = i_name.replace("-", "_");
			i_name = i_name.replace(".png", "");
			i_imname = extras.getString("IMNAME");
			i_label = extras.getString("NAME");
			// Keeps the NAME extra, because i_label is overwritten with the label text just below;
			// SendEmail and registerGiftSent read this copy.
			i_imagename = i_label;
			i_text = extras.getString("BODY");

			// Picks the article from the first character, case-sensitively, so "orange" gives
			// "send an orange cupcake via" but "Orange" gets "a"; an empty IMNAME makes substring
			// throw.
			String sub_str = i_imname.substring(0, 1);
			if (sub_str.equals("a") || sub_str.equals("e") || sub_str.equals("i") || sub_str.equals("o") || sub_str.equals("u")) {
				i_label = "send an " + i_imname + " cupcake via";

			}
			else {
				i_label = "send a " + i_imname + " cupcake via";
			}
			TextView label = (TextView) findViewById(R.id.detail_name);
			label.setTypeface(font);
			label.setText(i_label);
			
			iv = (ImageView) findViewById(R.id.detail_view_1);
			
			// getIdentifier returns 0 when the package has no drawable by that name, which sends
			// control to the file branch.
			int resID = getResources().getIdentifier(i_name, "drawable", getPackageName());
			
			if(resID!=0)
			{
				iv.setImageResource(resID);
			}
			else
			{
				// Not a bundled drawable: load the downloaded image from internal storage
				String path = getFilesDir().toString();
				try{
				// decodeFile returns null instead of throwing when the file is missing or cannot
				// be decoded, and a null bitmap leaves the view empty.
				Bitmap originalImage = BitmapFactory.decodeFile(path+"/"+imgPath);
				
				iv.setImageBitmap(originalImage);
				}catch(Exception e){
					iv.setImageBitmap(null);
				}
			}
	        homeBtn = (Button)findViewById(R.id.homeBtnId);
	        homeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RunHome();
				}
			});
	        
	        Button emailBtn = (Button) findViewById(R.id.btn_email);
	        emailBtn.setTypeface(font);
	        emailBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Fixes the screen to portrait before the email chooser opens, so a rotation
					// cannot move this activity into its landscape branch.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					SendEmail(i_label, i_text);
				}
			});

	        Button fbBtn = (Button) findViewById(R.id.btn_facebook);
	        fbBtn.setTypeface(font);
	        fbBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					if (APP_ID == null) {
			         	Util.showAlert(onegift.this, "Warning", "Facebook Applicaton ID must be " +
			                  "specified before running this example: see Example.java");    
			        }
			        shared = getSharedPreferences(PREFS, Context.MODE_PRIVATE);

			        // Each click builds a new Facebook object and runner, replacing the statics
			        // that the session and request listeners use.
			        mFacebook = new Facebook(APP_ID);
			        mAsyncRunner = new AsyncFacebookRunner(mFacebook);
			        
			        

			        mHandler = new Handler();

			        // The stored session is restored before isSessionValid is checked, and the
			        // listener lists are created before the four listeners are added.
			        SessionStore.restore(mFacebook, onegift.this);
			        SessionEvents.createLists();
			        SessionEvents.addAuthListener(new SampleAuthListener());
			        SessionEvents.addLogoutListener(new SampleLogoutListener());
			        SessionEvents.addAuthListener(mSessionListener);
			        SessionEvents.addLogoutListener(mSessionListener);
			        // A valid session is logged out instead of used, and an invalid one starts
			        // authorization with PERMISSIONS and an activity code of -1.
			        if (mFacebook.isSessionValid())
			        {
			        	SessionEvents.onLogoutBegin();
				        AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(mFacebook);
				        asyncRunner.logout(onegift.this, new LogoutRequestListener());
			        }
			        else
			        {
			        	mFacebook.authorize(onegift.this, PERMISSIONS, -1, new LoginDialogListener());
			        }

				}
			});
	        // The five buttons below each leave through ensureFinish with a different launch
	        // option string.
	        Button button0=(Button)findViewById(R.id.image21);
	        button0.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RunFlavors();
					
				}
			});
	        
	        Button button2s=(Button)findViewById(R.id.image22);
	        button2s.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RunView();
				}
			});
	        
	        Button button1s=(Button)findViewById(R.id.image23);
	        button1s.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RunMemory();
				}
			});
	            
	            

	    	Button button3=(Button)findViewById(R.id.image24);
	            button3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RunMap();
				}
			});


	        Button button4=(Button)findViewById(R.id.image25);
	        button4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RunGift();
				}
			});
		}
	}
	/**
	 * Back finishes the activity with no transition animation and consumes the key; every other
	 * key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
	        // check if this is the key we are looking for
	        if (keyCode == KeyEvent.KEYCODE_BACK) {

	        	finish();
    			overridePendingTransition(0, 0);
	            return true;
	        } else {
	            return super.onKeyDown(keyCode, event);
	        }

	    }
	
	/**
	 * Call this to do a forced clean up of the Image Holder List 
	 */
	private void clearImageViewHolder()
	{
		// getCount is the adapter's item count, but getChildAt covers only the children that
		// exist, so out-of-range positions give null and are skipped by the check.
		if(coverFlow!=null)
		{
			int count = coverFlow.getCount();
			
			for(int i=0;i<count;i++)
			{
				ImageView  v = (ImageView)coverFlow.getChildAt(i);
				if(v!=null)
				{
					if(v.getDrawable()!=null)
					{
						v.getDrawable().setCallback(null);
					}
				}
			}
		}
		
		// In portrait the adapter is never created, so this block does nothing there.
		if(coverImageAdapter!=null)
		{
			coverImageAdapter.reclaimMemory();
			coverImageAdapter = null;
			coverFlow = null;
			mImageIds = null;
		}
	}
	private void deleteEmailImage(){
		// Deletes "<IMNAME>.jpg" at the root of external storage; File.delete just returns false
		// when the file is absent, and the result is ignored.
		File extStore = Environment.getExternalStorageDirectory(); 
		String file_path = "/" + i_imname + ".jpg";
		String mypath=extStore+file_path;
		File file = new File(mypath);
		file.delete();
	}
	// funtion for Home Button
	private void RunHome() {
		ensureFinish("home");

	}
	// function for View Button
	private void RunView() {
		ensureFinish("calendar");

	}
	// function for Memory Button
	private void RunMemory() {
		ensureFinish("play");

	}
	// function for Map Button
	private void RunMap() {
		ensureFinish("locations");

	}
	private void RunGift() {
		ensureFinish("gifts");

	}
	private void RunFlavors()
	{
		ensureFinish("flavors");

	}
/**
 * Drawable resource ids per carousel entry, 0 where the package has no matching drawable.
 */
Integer[] mImageIds;	
	/**
	 * The order is: release carousel images, delete the file, then start VirtualGift with
	 * FLAG_ACTIVITY_CLEAR_TOP, so an existing VirtualGift in the task is brought forward and the
	 * activities above it are finished. The EXIT flag and the launch option string go with it.
	 */
	private void ensureFinish(String newLaunchOptions)
	{
		clearImageViewHolder();

		deleteEmailImage();
		
		Intent exit_intent = new Intent(this, VirtualGift.class);
		exit_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		exit_intent.putExtra("EXIT", true);
		exit_intent.putExtra("NEW_LAUNCH_OPTIONS", newLaunchOptions);
		startActivity(exit_intent);
	}
	private void prepareLandScapeData()
	{
		// Row 0 is skipped, so each array holds size - 1 entries; a table with no rows at all
		// would make the array size negative.
		int size = CsvData.vGiftsData.size();
		mImageIds = new Integer[size - 1];
		 names = new String[size - 1];
		 imagePaths = new String[size - 1];
		// Row 0 is the header, so the arrays are shifted by one
		for (int i = 1; i < size; i++) {
			// Column 2 holds the image file name and column 0 the display name, whose double
			// quotes are stripped, for example "\"Lemon\"" becomes Lemon.
			String sRow[] = CsvData.vGiftsData.elementAt(i);

			String imageStr = sRow[2];
			imagePaths[i-1] = imageStr;
			// As in the portrait branch, "a-b.png" becomes the drawable name "a_b".
			imageStr = imageStr.replace("-", "_");
			imageStr = imageStr.replace(".png", "");
			

			Integer resID = getResources().getIdentifier(imageStr, "drawable", getPackageName());
			mImageIds[i - 1] = resID;
			

			String giftname = sRow[0].replace("\"", "");
			names[i-1] = giftname;
			
			
		}
	
	}

	/**
	 * doInBackground only stores the URL and returns the marker string, so onPostExecute on the UI
	 * thread always takes the email branch.
	 */
	class EmailImageFetchTask extends AsyncTask<String, Void,String> {
	     String source_url;
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	      	        	
	    }

	    @Override
	    protected String doInBackground(String... params) {
	    	source_url = params[0];
	        return "sucess";
	    }

	    @Override
	    protected void onPostExecute(String result) {
	        super.onPostExecute(result);
	        if(result.equalsIgnoreCase("sucess")){
	            	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    	        emailIntent.setType("text/html");
	    	        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "I baked you a virtual Sprinkles cupcake!");
	    	        String htmlSr;
	    	        source_url = source_url.trim();
	    	        // A message of one character or less is treated as absent, for example "Hi" is
	    	        // included but "x" is not.
	    	        if(i_text.length()>1)
	    	        	htmlSr = "Enjoy your " + i_imname + " cupcake:<br>" + i_text + "<br><br>Click below to enjoy your Sprinkles Cupcake!<br><br>" + source_url +"<br><br>";
	    	        else 
	    	        	htmlSr = "Enjoy your " + i_imname + " cupcake!<br><br>Click below to enjoy your Sprinkles Cupcake!<br><br>" + source_url +"<br><br>";
	    	        	// Html.fromHtml turns the <br> tags into line breaks, so EXTRA_TEXT
	    	        	// carries a styled CharSequence rather than raw markup.
	    	        	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml(htmlSr));   
	    	        startActivity(Intent.createChooser(emailIntent, "Email:"));
	    	        // The gift is recorded once the chooser has been started, without knowing
	    	        // whether the user actually sends the email. The post runs off the UI thread.
	    	        new Thread(new Runnable() { public void run() { registerGiftSent(); } }).start();
	        }else{
	        	pd.dismiss();
	        	Toast.makeText(onegift.this, result, Toast.LENGTH_LONG).show();
	        }
	        	        
	    }


	}
	
	/**
	 * Set to 1 once the email task starts and reset by the next onResume; the shown code does not
	 * otherwise read it.
	 */
	static int resumed = 0;
	private boolean SendEmail(String lb, String tx) {
		String tempStr = i_imagename;
		tempStr = tempStr.trim();
        // Drops the last four characters after trimming, for example "lemon.png" gives "lemon" as
        // the f parameter; a name shorter than four characters makes substring throw.
        tempStr = tempStr.substring(0,tempStr.length() - 4);
		String imageUrl = "http://assets.cupcakegifts.example/gift.php?f="+tempStr;	
		
	    
	    EmailImageFetchTask _emailTask;
	    _emailTask  = new EmailImageFetchTask();
	    // execute returns at once, so resumed is set before the chooser actually appears.
	    _emailTask.execute(imageUrl);
	    resumed = 1;
		return true;
	}
	
	// For going from app to email app and coming back
	
		@Override
		public void onResume() {
		    super.onResume();
		    
		    if(resumed == 1){
		    	resumed = 0;
		    } 
		}
	

		
		/**
		 * Blocks on network I/O, which is why the email task runs it on its own thread; the post
		 * carries seven form fields describing the device, app version, delivery method and gift.
		 */
		public void registerGiftSent() {
			TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			String _platform = "android";
			String _model = Build.MODEL;
			String _deviceid = telephonyManager.getDeviceId();
			String _appversion = "1.0";
			String _deliverymethod = "email";
			String _giftTitle = i_imname;
			String _giftImageUrl = i_imagename;

			String serverUrl = "http://assets.cupcakegifts.example/scripts/record_gift.php";
			DefaultHttpClient hc = new DefaultHttpClient();
			HttpPost postMethod = new HttpPost(serverUrl);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(7);
			nameValuePairs.add(new BasicNameValuePair("platform", _platform));
			nameValuePairs.add(new BasicNameValuePair("model", _model));
			nameValuePairs.add(new BasicNameValuePair("deviceId", _deviceid));
			nameValuePairs.add(new BasicNameValuePair("appVersion", _appversion));
			nameValuePairs.add(new BasicNameValuePair("deliveryMethod", _deliverymethod));
			nameValuePairs.add(new BasicNameValuePair("giftTitle", _giftTitle));
			nameValuePairs.add(new BasicNameValuePair("giftImageUrl", _giftImageUrl));
				
			HttpResponse response = null;
			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				response = hc.execute(postMethod);
				
				// Reading the body to its end through inputStreamToString consumes the response
				// entity.
				response.getStatusLine().getStatusCode();				
				InputStream ins = response.getEntity().getContent();
				inputStreamToString(ins);
			} catch (ClientProtocolException e) {
				System.out.println("Email Record Post Exception :- " + e.toString());
			} catch (IOException e) {
				System.out.println("Email Record Post Exception :- " + e.toString());
			}
			// Logs null when execute threw before assigning the response.
			Log.d(TAG,"response:---"+response);
			
		}
		
	/**
	 * Lines are joined with no separator, so "a\nb" becomes "ab"; on an IOException the text read
	 * so far is returned.
	 */
	private StringBuilder inputStreamToString(InputStream is) {
			String line = "";
			StringBuilder total = new StringBuilder();
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			try {
				while ((line = rd.readLine()) != null) {
					total.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return total;
	}
		   
	
		/**
		 * Success and every failure are reported through SessionEvents, and a cancel is reported
		 * as a login error with a fixed message.
		 */
		private final class LoginDialogListener implements Facebook.DialogListener {
	        public void onComplete(Bundle values) {
	            SessionEvents.onLoginSuccess();
	            check_var=1;
	        }
	        
	        public void onBackPressed()
	        {
	        	
	        }
	        
	        public void onFacebookError(FacebookError error) {
	            SessionEvents.onLoginError(error.getMessage());
	        }
	        
	        public void onError(DialogError error) {
	            SessionEvents.onLoginError(error.getMessage());
	        }
	    
	        public void onCancel() {
	            SessionEvents.onLoginError("Action Canceled");
	        }
	    }
	    
	    private class LogoutRequestListener extends BaseRequestListener {
	        public void onComplete(String response, final Object state) {
	        	// The completion arrives off the UI thread and is posted through mHandler, which
	        	// the Facebook click handler creates before any logout starts.
	        	mHandler.post(new Runnable() {
		            @Override
		            public void run() {
		                SessionEvents.onLogoutFinish();
		            }
		        });
	        }

	        public void onIOException(IOException e, Object state) {
	        }

	        public void onFileNotFoundException(FileNotFoundException e, Object state) {
	        }

	        public void onMalformedURLException(MalformedURLException e, Object state) {
	        }

	        public void onFacebookError(FacebookError e, Object state) {
	        }
	    }

	    /**
	     * Saves the session when authentication succeeds and clears it when logout finishes; the
	     * other callbacks do nothing.
	     */
	    private class SessionListener implements SessionEvents.AuthListener, SessionEvents.LogoutListener {

	        public void onAuthSucceed() {
	            SessionStore.save(mFacebook, onegift.this);
	        }

	        public void onAuthFail(String error) {
	        }
	        
	        public void onLogoutBegin() {
	        }
	        
	        public void onLogoutFinish() {
	            SessionStore.clear(onegift.this);
	        }
	    }
	    
	    public class SampleDialogListener extends BaseDialogListener {

	        public void onComplete(Bundle values) {
	            // Only a completed post has a post_id; it is then fetched through the static
	            // runner and logged by WallPostRequestListener.
	            final String postId = values.getString("post_id");
	            if (postId != null) {
	                Log.d("Facebook-Example", "Dialog Success! post_id=" + postId);
	                mAsyncRunner.request(postId, new WallPostRequestListener());
	            } 
	            else {
	                Log.d("Facebook-Example", "No wall post made");
	            }
	        }
	        
	        public void onBackPressed()
	        {
	        	
	        }
	    }
	   
	    public class SampleAuthListener implements SessionEvents.AuthListener {
	    	
	        public void onAuthSucceed() {
	        	Log.d(TAG, "From SampleAuthListener:-------");
	            // Sends two requests: the profile goes to SampleRequestListener and the friend
	            // list to FriendsRequestListener. It then records "true" in the preferences that
	            // the click handler opened before registering this listener.
	            mAsyncRunner.request("me", new SampleRequestListener());
	            mAsyncRunner.request("me/friends", new FriendsRequestListener());
	            SharedPreferences.Editor editor = shared.edit();
		        editor.putString(FBVARIABLE, "true");
		        editor.commit();
	        }

	        public void onAuthFail(String error) {
	        }
	    }
	    
	    public class SampleLogoutListener implements SessionEvents.LogoutListener {
	        public void onLogoutBegin() {
	        }
	        
	        public void onLogoutFinish() {
	        	SharedPreferences.Editor editor = shared.edit();
		        editor.putString(FBVARIABLE, "false");
		        editor.commit();
	        }
	    }
	    
	    public class FriendsRequestListener extends BaseRequestListener {
	    	
	        public void onComplete(final String response, final Object state) {
	            try {
	                // Builds comma-joined name and id strings from the "data" array and drops the
	                // trailing comma, for example friends x and y with ids 1 and 2 give "x,y" and
	                // "1,2".
	                JSONArray ja = Util.parseJson(response).getJSONArray("data");
	                
	                Log.d(TAG, "Json data length():--"+ja.length());
	                
	                 friends = "" ;
	                 ids = "" ;
	                idss = new String[ja.length()];
	                if(ja.length() != 0){
	                	// Build comma-separated name and id lists
	                	for (int i = 0; i < ja.length(); i++) {
		                 friends  += ja.getJSONObject(i).getString("name")+",";
		                 ids  += ja.getJSONObject(i).getString("id")+",";
		                 String idd = ja.getJSONObject(i).getString("id") ;
		                 idss[i] = idd;
	                	}
	                friends = friends.substring(0,friends.length()-1);
	                ids= ids.substring(0,ids.length()-1);
	                Intent flist = new Intent(_context, FriendsList.class);
	                flist.putExtra("friends", friends);
	                flist.putExtra("ids", ids);
	                _context.startActivity(flist);
	                }else{
	                	// With no friends, both strings stay empty and FriendsList is still
	                	// started with them.
	                	Intent flist = new Intent(_context, FriendsList.class);
		                flist.putExtra("friends", friends);
		                flist.putExtra("ids", ids);
		                _context.startActivity(flist);
	                }
	            } catch (JSONException e) {
	                Log.w("Facebook-Example", "JSON Error in response");
	            } catch (FacebookError e) {
	                Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
	            }
	        }

	        public void onIOException(IOException e, Object state) {
	        }

	        public void onFileNotFoundException(FileNotFoundException e, Object state) {
	        }

	        public void onMalformedURLException(MalformedURLException e, Object state) {
	        }

	        public void onFacebookError(FacebookError e, Object state) {
	        }
	    }
	    
	    public class SampleRequestListener extends BaseRequestListener {

	        public void onComplete(final String response, final Object state) {
	            JSONObject jsonObject;
	            try {
	                jsonObject = Util.parseJson(response);

	                 // Stores the user's name and id in instance fields; a parse failure leaves
	                 // their previous values.
	                 name_str = jsonObject.getString("name");
	                 id = jsonObject.getString("id") ;
	            } catch (JSONException e) {
	                Log.w("Facebook-Example", "JSON Error in response");
	            } catch (FacebookError e) {
	                Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
	            }
	        }

	        public void onIOException(IOException e, Object state) {
	        }

	        public void onFileNotFoundException(FileNotFoundException e, Object state) {
	        }

	        public void onMalformedURLException(MalformedURLException e, Object state) {
	        }

	        public void onFacebookError(FacebookError e, Object state) {
	        }
	    }
	    public class FeedRequestListener extends BaseRequestListener {

	        public void onComplete(final String response, final Object state) {
	        }

	        public void onIOException(IOException e, Object state) {
	        }

	        public void onFileNotFoundException(FileNotFoundException e, Object state) {
	        }

	        public void onMalformedURLException(MalformedURLException e, Object state) {
	        }

	        public void onFacebookError(FacebookError e, Object state) {
	        }
	    }
	    
    public class WallPostRequestListener extends BaseRequestListener {

        public void onComplete(final String response, final Object state) {
            Log.d("Facebook-Example", "Got response: " + response);
            // Stays "<empty>" when the response cannot be parsed or has no message field.
            String message = "<empty>";
            try {
                JSONObject json = Util.parseJson(response);
                message = json.getString("message");
            }
            catch (JSONException e) {
                Log.w("Facebook-Example", "JSON Error in response");
            }
            catch (FacebookError e) {
                Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
            }
            final String text = "Your Wall Post: " + message;
            onegift.this.runOnUiThread(new Runnable() {
                public void run() {
                }
            });
            
        }

        public void onIOException(IOException e, Object state) {
        }

        public void onFileNotFoundException(FileNotFoundException e, Object state) {
        }

        public void onMalformedURLException(MalformedURLException e, Object state) {
        }

        public void onFacebookError(FacebookError e, Object state) {
        }
        
    }

}
