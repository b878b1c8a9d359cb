/*
 * Shows one HTML help page from the helpfiles asset folder in a web view, chosen by a topic name
 * in the launching intent, with buttons to close the screen and to move back and forward through
 * the pages visited. The web view's state is saved and restored with the activity, so a recreated
 * screen keeps its page instead of reloading the topic.
 */
package com.milelio.laurene.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.milelio.laurene.R;
import com.milelio.laurene.util.AssetReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class HelpView
 *
 * Model: N/A
 *
 * Desc: Help HelpView Class, Uses HTML documentation files found in /assets/M4065/helpfiles/
 *
 * 
 *
 */


public class HelpView extends Activity {

	private WebView webView;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.helpview);

		Intent i = this.getIntent();
		String topic = i.getStringExtra("com.milelio.laurene.Arg");
		// A missing or empty topic falls back to Help.html, so the intent extra is optional.
		if (topic == null || topic.isEmpty())
			topic = "Help";
		webView = findViewById(R.id.WebView);
		String FileName = "file:///android_asset/M4065/helpfiles/" + topic + ".html";
		try {
			InputStream is = getAssets().open("M4065/helpfiles/" + topic + ".html");
			AssetReader reader = new AssetReader();
			reader.read(is);
		} catch (IOException e) {
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new HelpWebClient(HelpView.this));
		if (savedInstanceState == null)
			webView.loadUrl(FileName);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedState)
	{
		super.onRestoreInstanceState(savedState);
		webView.restoreState(savedState);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{

		super.onConfigurationChanged(newConfig);
	};
	
	public void Done(View v)
	{
		finish();
	}
	
	public void Back(View v)
	{
		webView.goBack();
	}
	public void Forward(View v)
	{
		webView.goForward();
	}
	
	
}
