/*
 * Opens every link clicked on the info page in that same web view, rather than handing it to
 * another app.
 */
package com.milelio.laurene.activities;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Class FlipsideWebClient
 * 
 * Desc: Keeps the links of the info page inside its web view
 *
 */

public class FlipsideWebClient extends WebViewClient {

	public FlipsideWebClient(Activity activity) {
		super();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the web view that the link is handled, so this loadUrl call is the
		// only load.
		view.loadUrl(url);
		return true;
	}
}
