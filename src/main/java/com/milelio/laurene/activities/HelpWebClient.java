/*
 * Opens every link clicked in the help pages in that same web view, rather than passing it
 * elsewhere.
 */
package com.milelio.laurene.activities;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Class HelpWebClient
 * 
 * Desc: Keeps the links of the help pages inside its web view
 *
 */

public class HelpWebClient extends WebViewClient {

	public HelpWebClient(Activity activity) {
		super();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true marks the link as handled, so only this loadUrl call loads it.
		view.loadUrl(url);
		return true;
	}
}
