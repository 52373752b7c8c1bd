/*
 * An Android activity that shows a gift catalogue read from a cached comma-separated file in
 * internal storage. On first use in the process, onCreate reads that file into CsvData and starts
 * background downloads for gift images that are not bundled as drawables and not yet saved
 * locally. It then builds one of three screens by orientation: a message on large landscape
 * screens, a cover flow on smaller landscape screens, or a portrait grid with navigation buttons.
 * Every loop over the rows starts at index 1, so the first row is never shown. The navigation
 * methods release image drawables, finish this activity and start another one.
 */
package com.pelriza.isprinkles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Vector;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Columns used per row: 0 is the display name with its quote characters removed, 1 is the grid
 * icon file name, 2 is the cover flow image file name, and 3 is an optional body text.
 */
public class VirtualGift extends Activity  {

	private GridView gridView = null;
    /**
     * Static so the grid click position outlives the activity; RunDetail copies it into onegift,
     * and the landscape branch resets it to 0.
     */
    static int clicked_position = 0;  
    public static Vector<String []>   vCalendarData;
    /**
     * Filled only by LoadDataFromCache, one element per line of the cache file, then handed to
     * CsvData; the screens read CsvData.vGiftsData rather than this field.
     */
    public final Vector<String []> vGiftsData   = new Vector<String []>();
    private CoverFlowAdapter coverImageAdapter = null;
     
    private TextView  sendMsgTxtV;
    private Typeface  font;
   
    
    private LayoutInflater  mInflater;
 	private Button    homeBtn;
 	LinearLayout 	  coverflowLay;
 	private  CoverFlow coverFlow;
 	
    /**
     * Parallel arrays built by prepareLandScapeData, where index i-1 holds the data for row i.
     */
    Integer[] mImageIds;
    String[] imageNames;
    private String[] names;
   
    /**
     * Static label in the landscape layout that shows the name of the selected gift.
     */
    static TextView view; 
    /**
     * Filled in pairs by getListOfImages: each missing icon name from column 1 is added together
     * with the column 2 name of the same row.
     */
    private ArrayList<String>  gift_IconList;
    private ArrayList<String>  coverlflowGiftList;
    /**
     * Base addresses; downloadImages appends the raw file name to one of these.
     */
    private String giftIconDrawableUrl = "http://assets.giftshop.example/data/images/gifting_icons_topView/DRAWABLE/";
    private String giftIconHdpiUrl = "http://assets.giftshop.example/data/images/gifting_icons_topView/HDPI/";
    private String coverflowGiftUrl = "http://assets.giftshop.example/data/images/coverflow_gifting_images/DRAWABLE/";
    private int width;
    private int height;
    private String [] imagePaths;	
    private String TAG = "VirtualGift";
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    
	    WindowManager w = getWindowManager(); 
	    Display d = w.getDefaultDisplay();
	    // Used only for the landscape size check below; the download size choice reads
	    // CsvData.width and CsvData.height instead.
	    width = d.getWidth(); 
	    height = d.getHeight();
		gift_IconList = new ArrayList<String>();
	    coverlflowGiftList = new ArrayList<String>();
		font = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf"); 
	
        Intent loc_intent = getIntent();	
        // Redirection happens here, but onCreate keeps running afterwards, so the rest of the
        // setup still executes on this finishing activity.
        if( loc_intent.getBooleanExtra("EXIT", false) == true)
	    {
// Switch to the tab requested by the launching intent
	    	String loc_tabName = loc_intent.getStringExtra("NEW_LAUNCH_OPTIONS") ;
	    	launchNewTabOptions(loc_tabName);
	    }
        
        // The flag is static, so the file is parsed once per process. A missing file makes
        // openFileInput throw, the catch marks no data, and neither screen builds its gift list.
        if( CsvData.isGiftsParsed == false)
        {
// Check whether cache file exist, If file does not exist then skip loading the data.	       	  
        	  try
        	  {
                   LoadDataFromCache();
                   // Reached only when LoadDataFromCache returned without throwing.
                   CsvData.isVirtualGiftsFileFound = true;
        	  }
        	  catch (IOException e)
        	  {
        		  CsvData.isVirtualGiftsFileFound = false;
        		  CsvData.isGiftsParsed = false;                    
        		  e.printStackTrace();
        	  }
        }
        if( this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
    	    // Both sizes must be strictly larger: 1280x800 gets the message, but 800x480 gets the
    	    // cover flow because 800 is not greater than 800.
    	    if(width>800 && height>480){
    	    	/* Large screens are treated as tablets, so the user is asked to switch to portrait. */
    	    	Log.d(TAG, "width:--"+width+"height:--"+height);
    	    	Log.d(TAG, "Forcing the orientation to portrait:------");
    	        setContentView(R.layout.virtual_gift_tab_msg);
    	        TextView msgTV = (TextView) findViewById(R.id.msgTVId);
    	        msgTV.setTypeface(font);
    	    	
    	    }else{
		     
			    setContentView(R.layout.coverflow); 
			    // Leaves the cover flow layout empty when there is no cached data, because
			    // prepareLandScapeData would read CsvData rows that do not exist.
			    if( CsvData.isVirtualGiftsFileFound == false ) 
				     return ;
			
			    prepareLandScapeData();
			    
			   
			    coverflowLay = (LinearLayout) findViewById(R.id.coverflow);
			    
			    view = (TextView) findViewById(R.id.flavorTxtId);
			    
			    view.setTypeface(font);
			    // Opens the cover flow on the first gift, whatever the grid position was last
			    // time.
			    clicked_position = 0;
			    coverImageAdapter = new CoverFlowAdapter(getApplicationContext(), mImageIds, names, imagePaths);
			    coverImageAdapter.createReflectedImages();
			    coverFlow = new CoverFlow(this);
			    coverFlow.setTapOption("gifts");
			    
			    coverFlow.setAdapter(coverImageAdapter);
				    
			    coverFlow.setSpacing(-10);
			    coverFlow.setSelection(clicked_position, true);
			    coverFlow.setAnimationDuration(1000); 
		    
		        // names is indexed like the adapter's items, so position 0 shows the first gift's
		        // name.
		        view.setText(names[clicked_position]);		            
		    
		        coverflowLay.addView(coverFlow);
    	    }
	    }
        else if( this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			    setContentView(R.layout.gifts); 
		 
			      
			    sendMsgTxtV = (TextView) findViewById(R.id.texttitle); 
			    sendMsgTxtV.setTypeface(font); 
			    // imageNames is created only here, and ImageAdapter.getCount reads its length, so
			    // the grid adapter is attached only inside this block.
			    if( CsvData.isVirtualGiftsFileFound )
			    {
		    
			    int arr_size = CsvData.vGiftsData.size();
			    // One entry fewer than the rows, because row 0 is skipped: 5 rows give 4 names,
			    // with row i stored at index i-1.
			    imageNames = new String[arr_size - 1];
			    		
			    for( int i = 1; i < arr_size; i++)
			    {
				     String []  sRow = CsvData.vGiftsData.elementAt(i);
				   imageNames[i-1] = sRow[1];
				     
			    }
		    gridView = (GridView)findViewById(R.id.gridview);
		    gridView.setAdapter(new ImageAdapter(this));
		    gridView.setOnItemClickListener(new  OnItemClickListener()
		    {
			       @Override
			       public void onItemClick(AdapterView parent, View v, int position, long id)
			       {
				       clicked_position = position;
				       System.out.println("gridView clicked_position:------" + clicked_position);
				     	
				       // Adds 1 to map the grid position back to its row, since row 0 is not in
				       // the grid.
				       String []  sRow = CsvData.vGiftsData.elementAt(position + 1);
				       RunDetail(sRow);
			       }
		    });
			    }
			   
			
			
		    // Buttons' configuration here :	      
		   
		    homeBtn = (Button) findViewById(R.id.homeBtnId);
		    // The buttons are wired even when no gift data was found, so navigation still works.
		    homeBtn.setOnClickListener(
				      new View.OnClickListener()
				     {			          
			          @Override 
			          public void onClick(View arg0)
			          {    		      		    
				          RunHome();
			           }
		            });
		    
		    
		    // set Click listeners
		    Button button0 = (Button)findViewById(R.id.image21);
		    
		    button0.setOnClickListener(
			     new View.OnClickListener()
			     {
				     public void onClick(View v)
				     {					     
					     RunFlavors();
			     	}
		     	});

		
		    Button button2 = (Button)findViewById(R.id.image22);
		    button2.setOnClickListener(
			     new View.OnClickListener()
			     {
			     public void onClick(View v)
			     {					     
				     RunView();					   
				 	}
		     	});

	
		    Button button1 = (Button)findViewById(R.id.image23);
		
		    button1.setOnClickListener(
			     new View.OnClickListener()
			     {
			     public void onClick(View v)
			     {					     
				     RunMemory();					   
			    	}
			});

		
		    Button button3 = (Button)findViewById(R.id.image24);
		    button3.setOnClickListener(
			     new View.OnClickListener()
			     {
			      public void onClick(View v)
			      {		      		    
				     RunMap();
				  }
		    	});

		 
		    Button button4 = (Button)findViewById(R.id.image25);
		    button4.setOnClickListener(
			     new View.OnClickListener()
			     {
			      public void onClick(View v)
			      {		      		    
				     RunGift();
				 }
		     	});
		    
        }
	}
	// Back key returns to the home screen
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    	boolean val;
    	// Back goes to the home screen and returns true so the system does not also handle the
    	// key.
    	if(keyCode == KeyEvent.KEYCODE_BACK )
    	{    

    		 RunHome();

    		val = true;


    	}
    	else {
    		val = super.onKeyDown(keyCode, event);
    	}


    	return val;
   }
	
	/**
	 * Removes the drawable callbacks on the grid and cover flow children so the drawables stop
	 * pointing at this activity's views, then lets the adapter free its images. Because the fields
	 * are nulled, a later call skips the cover flow part.
	 */
	private void clearImageViewHolder(){
		
		if( gridView != null ){
			int count = gridView.getCount();
			for( int i = 0; i < count; i++){
				// count comes from the adapter, but getChildAt only covers views currently laid
				// out and returns null past them, hence the skip.
				View child = gridView.getChildAt(i);
				if(child == null)
					continue;
				ImageView v = (ImageView)child.findViewById(R.id.giftsElId) ;
				if(v != null && v.getDrawable() != null)
					v.getDrawable().setCallback(null);
			}
		}
		if( coverFlow != null ){
			int count = coverFlow.getCount();
		
	    	
			for( int i = 0; i < count; i++){
				ImageView v = (ImageView)coverFlow.getChildAt(i) ;
				if(v != null && v.getDrawable() != null)
					 v.getDrawable().setCallback(null);
			}
		}
		if(coverImageAdapter !=null){
			 coverImageAdapter.reclaimMemory();
			 coverImageAdapter = null;
			 coverFlow = null;
			 mImageIds = null;
			 
		}
	}
	/**
	 * Each Run* method follows the same order: release images, finish this activity, suppress the
	 * transition, then start the target activity with animation turned off.
	 */
	private boolean RunView()
	{				
		
		clearImageViewHolder();
		finish();
	    overridePendingTransition(0, 0);	    		
	   Intent intent = new Intent();		   
	   intent.setClass(getApplicationContext(), calendar.class);
	   intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

	   startActivity(intent); 
	         
	   return true;
	}
	private boolean RunMemory()
	{	
		clearImageViewHolder();
		finish();
	   overridePendingTransition(0, 0);
	   Intent intent = new Intent();		   
	   intent.setClass(getApplicationContext(), pre_game.class);
	   intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	   startActivity(intent); 	    
	    
	return true;
	}
	/**
	 * Restarts this same activity as a fresh instance, which rereads the orientation and data
	 * flags in onCreate.
	 */
	private boolean RunGift()
	{			
		
			clearImageViewHolder();
			finish();
	    overridePendingTransition(0, 0);    			 
	    Intent intent = new Intent();    	
	    intent.setClass(getApplicationContext(), VirtualGift.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    startActivity(intent);
	    
	    
	return true;
	}
	
	private boolean RunFlavors()
	{			
		
		
		clearImageViewHolder(); 
		finish();
	    overridePendingTransition(0, 0);    		
	   Intent intent = new Intent();		   
	   intent.setClass(getApplicationContext(), Flavors.class);
	   intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

	   startActivity(intent);
	    	
	    
	    
	return true;
	}
	private boolean RunMap()
	{			
		
		clearImageViewHolder();
		finish();
	    overridePendingTransition(0, 0);    
	    Intent intent = new Intent();    	
	    intent.setClass(getApplicationContext(), LocationTab.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    startActivity(intent);   	
	
	return true;
	
	}
	/**
	 * Unlike the other targets, home is started with FLAG_ACTIVITY_CLEAR_TOP, so an existing home
	 * instance in the task is brought back instead of adding another.
	 */
	private boolean RunHome()
	{
		clearImageViewHolder();
		finish();
	    overridePendingTransition(0, 0);
	Intent intent = new Intent();		   
	 intent.setClass(getApplicationContext(), home.class);
	 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
	 
	 startActivity(intent); 
		
		return true;
		
	}
	/**
	 * Matches the tab name without regard to case; any name not listed here does nothing.
	 */
	private void launchNewTabOptions(String newLaunchOptions){
		
		if(newLaunchOptions.equalsIgnoreCase("flavors")){
			RunFlavors();
		}
		else if(newLaunchOptions.equalsIgnoreCase("calendar")){
			RunView(); 
	   	}
		else if(newLaunchOptions.equalsIgnoreCase("play")){
			RunMemory();
		}
		
		else if(newLaunchOptions.equalsIgnoreCase("locations")){
			RunMap();  
	 	}
		
		else if(newLaunchOptions.equalsIgnoreCase("gifts")){
			RunGift();
		}
		else if(newLaunchOptions.equalsIgnoreCase("home")){
			RunHome();
			
		}
		
	}
	
	/**
	 * Reads the cache file line by line and splits every line on every comma, with no quote
	 * handling, which is why column 0 later has its quote characters removed. Rows are appended to
	 * vGiftsData, published to CsvData, and only then are missing images looked up.
	 */
	private boolean LoadDataFromCache() throws IOException
	{	  
	   String csv_file_path = "virtualGifts.csv";
	   Log.d(TAG, "VirtualGifts:loading data from cache****");
	   FileInputStream  fis = openFileInput(csv_file_path);
	   BufferedReader  in = new BufferedReader(new InputStreamReader(fis));
	   
	   String   reader = null;
	   String[] RowData= null;

	   int i = 0;
	   while( (reader = in.readLine()) != null )
	   {		       		    	
		    RowData = reader.split(",");		    
		    vGiftsData.add(RowData);		    		   
		    i++;
	   }
		      	               
	   CsvData.addGiftsData(vGiftsData);
	   CsvData.isGiftsParsed = true;
	   in.close();
	   // Runs only after a complete read; an IOException from readLine skips both this and the
	   // isGiftsParsed flag.
	   getListOfImages();
	      
	return true;
	    
	}
	/* Collects the gift images that are neither bundled as drawables
	 * nor already stored in internal storage, then downloads them.
	 */
	private void getListOfImages(){
	
		for( int i = 1; i < vGiftsData.size(); i++)
		{
			 String []  sRow = vGiftsData.elementAt(i);
			 String imageStr = sRow[1];
			 
			 // Converts a file name to a resource name: "gift-box.png" becomes "gift_box";
			 // getIdentifier returns 0 when no such drawable is bundled.
			 imageStr = imageStr.replace("-", "_");
			 imageStr = imageStr.replace(".png", "");
			 
			 int resID = getResources().getIdentifier(imageStr, "drawable", getPackageName());
			 if( resID != 0)
				 continue;
			 Boolean isFound = false;
			 // Downloads are saved under the raw column 1 name, so the search uses the unconverted
			 // name.
			 String [] internalImagePath = fileList();
			 
		     imageStr = sRow[1];
		     
			 for( int j=0; j < internalImagePath.length; j++){
				 if(internalImagePath[j].equals(imageStr)){
					 isFound = true;
					break; 
				 }
			 }
			 
			 // Only the icon's presence is checked; the cover flow image of the same row is queued
			 // whenever its icon is missing.
			 if( !isFound){
					gift_IconList.add(imageStr);
					coverlflowGiftList.add(sRow[2]);
			 }
		}
	   downloadImages();
	}
	
	private void downloadImages(){
		int len = gift_IconList.size();
		String tempStr;
		for( int i=0; i < len; i++){
			// Screens of at least 480x800 get the HDPI icon set, and all others get the default
			// set.
			if(CsvData.width >= 480 && CsvData.height >= 800)
				 tempStr = giftIconHdpiUrl ;
			else
				 tempStr = giftIconDrawableUrl;
			
			tempStr = tempStr + gift_IconList.get(i);
			
			imageFetchTask task = new imageFetchTask();
			// URL and target file name, separated by "///"
			tempStr = tempStr+"///"+gift_IconList.get(i);
		    // A new task for each file, because an AsyncTask instance can be executed only once.
		    task.execute(tempStr);
		    
		}
		
		len = coverlflowGiftList.size();
		for( int i=0; i < len; i++){
				 tempStr = coverflowGiftUrl;
			
			tempStr = tempStr + coverlflowGiftList.get(i);
			
			imageFetchTask task = new imageFetchTask();
			tempStr = tempStr+"///"+coverlflowGiftList.get(i);
		    task.execute(tempStr);
		    
		}
	}
	
	
	/**
	 * Opens the detail screen for one row without finishing this activity. The quote stripping
	 * changes the stored row array in place. A row with fewer than 4 columns sends a single space
	 * as BODY.
	 */
	boolean RunDetail(String [] sRow)
	{	 
	   
	   clearImageViewHolder();
	   Intent intent = new Intent();		   	  
	   intent.setClass(this, onegift.class);		   
	   sRow[0] = sRow[0].replace("\"", "");				 
	   intent.putExtra("IMNAME", sRow[0]);
	   intent.putExtra("IMG", sRow[1]);
	   intent.putExtra("NAME", sRow[2]);
		   
	   String body;		   
	   if (sRow.length < 4) body = " ";			   	 				
		   else body = sRow[3];
		   intent.putExtra("BODY", body);	      
		   onegift.clicked_position = clicked_position;		   
		   intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);   
		   startActivityForResult(intent, 1);
				
		return true;
		  
	}//RunDetail
		
		
	private void prepareLandScapeData(){
			
		int size = CsvData.vGiftsData.size();
		 
		mImageIds = new Integer[size - 1]; 
		names = new String[size - 1];
		imagePaths = new String[size - 1];
		for( int i = 1; i < size; i++)
		{	
					
				 String []  sRow = CsvData.vGiftsData.elementAt(i);
				 // The cover flow uses column 2. As in portrait, '-' becomes '_', so "big-rose.png"
				 // becomes "big_rose". getIdentifier gives 0 when no such drawable is bundled.
				 // imagePaths keeps the raw name.
				 String imageStr = sRow[2];
				 imagePaths[i-1] = imageStr;
				 imageStr = imageStr.replace("-", "_");
				 imageStr = imageStr.replace(".png", "");
				 Integer resID = getResources().getIdentifier(imageStr, "drawable", getPackageName());
		
				mImageIds[i-1] = resID; 
				
				// Quote characters left in column 0 by the plain comma split are removed before
				// display.
				String giftname = sRow[0].replace("\"", "");		
				names[i - 1] = giftname;
					
				
		}
		
	
	}
	/**
	 * Builds a new view for every call without reusing convertView. A bundled drawable is
	 * preferred, and otherwise the file downloaded into internal storage is used.
	 */
	public class ImageAdapter extends BaseAdapter {
	    private Context context;
	    
	    
        
	    public ImageAdapter(Context c) {
	    	context = c;	    	
	    	// Sets the outer activity's field, which getView reads.
	    	mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	
	    }

	    public int getCount() {
	    	return imageNames.length;
	    }

	    public Object getItem(int position) {
	        return position;
	    }

	    public long getItemId(int position) {
	        return position;
	    }
	    
	    
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	String imgPath;
		   	String imgName; 
		   	int    resID;
	    	View view = mInflater.inflate(R.layout.gifts_element, parent, false);
		    ImageView imageView = (ImageView) view.findViewById(R.id.giftsElId);
		    imageView.setBackgroundColor(0x01);
		    
		    imgName = imageNames[position];
		    imgPath = imgName;
		    imgName = imgName.replace("-", "_");
			 imgName = imgName.replace(".png", "");
			 
			  // Uses the same name conversion as getListOfImages, so an icon counts as bundled
			  // here exactly when it was skipped for download.
			  resID = getResources().getIdentifier(imgName, "drawable", getPackageName());
			 if(resID != 0) 
				 imageView.setBackgroundDrawable(getResources().getDrawable(resID));
			 else {
				 // Fall back to the image downloaded into internal storage
				 String path = getFilesDir().toString();
				 try{
					 // decodeFile returns null instead of throwing when the file is absent or
					 // unreadable, so an image not yet downloaded does not reach the catch block.
					 Bitmap originalImage = BitmapFactory.decodeFile(path+"/"+imgPath);
					 imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), originalImage));
					 
				 }catch( Exception e){
					 imageView.setImageBitmap(null);
				}
				 
			 }
			
		    return view;
	    }//getView
	    
	} // ImageAdapter()

	
	
	
////////////////////////////////// internal class :AsynTaskClass  ///////////////////////////////////
class imageFetchTask extends AsyncTask<String, Void, String> {

	
	
	@Override
	   protected void onPreExecute() {
	      super.onPreExecute();
	      
	      
	   }
	   @Override
	   protected String doInBackground(String... params) {
		  
	       String source_url = params[0];
	       String [] temp = source_url.split("///");
	       
	       String server_link = temp[0];
	       String file_name = temp[1];
	       
	       System.out.println("doInBackground:------"+source_url);
		   try{
			   URL url = new URL(server_link);
			    long startTime = System.currentTimeMillis();
				      /*
				       * Open a connection to that URL.
				       */
				      URLConnection ucon = url.openConnection();
				      /*
				       * Define InputStreams to read from the URLConnection.
				       */
				      InputStream is = ucon.getInputStream();
				      BufferedInputStream bis = new BufferedInputStream(is);
				      /*
				       * Read bytes to the Buffer until there is nothing more to read(-1).
				       */
				      ByteArrayBuffer baf = new ByteArrayBuffer(50);
				      int current = 0;
				  	 while ((current = bis.read()) != -1) {
				          baf.append((byte) current);
				      } 
				      bis.close();
				  	 /* Save the downloaded bytes to internal storage. */
				  	 
				  	 FileOutputStream fos = openFileOutput(file_name, Context.MODE_PRIVATE);
			         fos.write(baf.toByteArray());
			         fos.close();
				     // The elapsed milliseconds are divided as integers, so 1500 ms is logged as 1
				     // sec.
				     Log.d("ImageManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");
			        
		   }catch (IOException e) {
			         Log.d("ImageManager", "Error: " + e);
		 }
		    
	      	// The result is not used; onPostExecute only calls the superclass.
	      	return "";
	   }

	   @Override
	   protected void onPostExecute(String result) {
	      super.onPostExecute(result);
	   }

	}
	
}
