/*
 * Fills the whole screen with a JavaScript-enabled WebView that loads the same order page the
 * order screen's online button opens; the view is created in code, so no layout file is used.
 */
package com.pelriza.isprinkles;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

public class webview extends Activity {
	
	WebView mWebView;
	ImageView back;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl("https://bakery.example/order/");
		Log.i("web url==",""+mWebView);
	
		setContentView(mWebView);
	}}
