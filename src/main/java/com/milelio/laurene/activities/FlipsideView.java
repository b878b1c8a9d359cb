/*
 * Shows the info page from the app's assets in a web view, with the version string put into it. It
 * also hosts the buttons that close the screen, open help or settings, confirm a full reset, and
 * step back and forward through the page history. The two dialog listeners handle the reset
 * choice, and the web client set in onCreate handles links.
 */
package com.milelio.laurene.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.milelio.laurene.R;
import com.milelio.laurene.util.AssetReader;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.ui.activity.SettingsActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class FlipsideView
 * 
 * Model: N/A
 * 
 * Desc: Displays credits and info, with links to help,
 * preferences and reset
 * 
 *
 */

public class FlipsideView extends Activity {
	WebView webView;
public void onCreate(Bundle savedInstanceState)
{

	super.onCreate(savedInstanceState);
	
	this.setContentView(R.layout.flipsideview);
	webView = findViewById(R.id.FSWebView);
	webView.getSettings().setJavaScriptEnabled(true);
	String custom_html = "";
	try
	{
		InputStream is = getAssets().open("M4065/info.html");
		AssetReader reader = new AssetReader();
		custom_html = reader.read(is);
	} catch (IOException e) {
		// If the asset can't be read, the page is just the word "error", and the version
		// replacement below then finds nothing to change.
		custom_html = "error";
	}
	// Only the first "######" in the page is replaced by the version resource string.
	custom_html = custom_html.replaceFirst("######", getBaseContext().getString(R.string.version));
	// The base URL is the asset's own location, so relative links and images in the page resolve
	// inside the M4065 asset folder.
	String baseURL = "file:///android_asset/M4065/info.html";
	webView.loadDataWithBaseURL(baseURL, custom_html, null, "utf-8", baseURL);
	webView.setWebViewClient(new FlipsideWebClient(FlipsideView.this));
}
public void Done(View v)
{
	finish();
}

public void Preferences(View buttonView)
{
	CalcCore.KeyPress(16,false);
	CalcCore.KeyPress(17,false);
	Intent i = new Intent(this, SettingsActivity.class);
	startActivity(i);
}

public void Reset(View buttonView)
{
	Context cc = getBaseContext();
	AlertDialog reset_dialog = new AlertDialog.Builder(this).create();
	reset_dialog.setIcon(R.drawable.resetdialog);
	reset_dialog.setTitle(cc.getString(R.string.warning));
	reset_dialog.setMessage(cc.getString(R.string.RESETTEXT));
	reset_dialog.setButton(cc.getString(R.string.cancel), new ResetCancelListener(FlipsideView.this));
	reset_dialog.setButton2(cc.getString(R.string.reset), new ResetConfirmListener(FlipsideView.this, cc));
	reset_dialog.show();
}

public void Help(View v)
{
	Intent i = new Intent(this, HelpView.class);
	startActivity(i);
}

public void Back(View v)
{
	webView.goBack();
}
public void Forward(View v)
{
	webView.goForward();
}

};
