/*
 * Loads an HTML page bundled in the app's assets into the WebView that fills the about screen, so
 * its text comes from that file.
 */
package com.garrelix.keyboard;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.dallano.free.R;

public class AboutusActivity extends Activity {

	private WebView txt_aboutus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		
		
		txt_aboutus = findViewById(R.id.txt_aboutus);  
		txt_aboutus.loadUrl("file:///android_asset/about_us_new.html");
		
		
		
	}

}
