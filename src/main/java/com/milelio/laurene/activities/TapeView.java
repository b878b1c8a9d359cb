/*
 * Shows the tape HTML passed in the intent extra "com.milelio.laurene.Arg" in a web view, with a
 * Done button that closes the screen.
 */
package com.milelio.laurene.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.milelio.laurene.R;

/**
 * Class TapeView
 * 
 * Model: N/A
 * 
 * Desc: Displays the tape HTML passed in with the intent
 * 
 *
 */

public class TapeView extends Activity {

	private WebView webView;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.tapeview);
		webView = findViewById(R.id.TWebView);
		Intent i = this.getIntent();
		String tapeHtml = i.getStringExtra("com.milelio.laurene.Arg");
		if (tapeHtml == null)
			tapeHtml = "";
		// A missing extra shows an empty page, and the asset folder base URL lets relative
		// references in the tape HTML load from M4065.
		String baseURL = "file:///android_asset/M4065/";
		webView.loadDataWithBaseURL(baseURL,tapeHtml, null, "utf-8", baseURL);
	}
	
	public void Done(View v)
	{
		finish();
	}
	
}
