package com.milelio.laurene.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;
import com.zenvavo.laurene.LaureneApplication;
import com.milelio.laurene.R;

/**
 * Verifies the purchase with a license check before a widget is added
 */
public class WidgetLicense extends Activity
{
	private LicenseCheckerCallback callback;
	private String deviceId;
	private AESObfuscator mObfuscator;
	ProgressDialog progressDialog;
	int appWidgetId = 0;
	// The application's public key, used to verify license responses
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	
	private LicenseChecker mChecker = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// INVALID_APPWIDGET_ID is 0, the same value as RESULT_CANCELED. Any exit before a license
		// is granted therefore leaves the widget unplaced.
		setResult(AppWidgetManager.INVALID_APPWIDGET_ID);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			appWidgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID, 
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		// If they gave us an intent without the widget id, just bail.
		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}
		progressDialog = ProgressDialog.show(this, "Verification", "Verifying purchase");
		progressDialog.show();
		deviceId =
		Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		mObfuscator = new AESObfuscator(LaureneApplication.LICENSE_SALT, getPackageName(), deviceId);
		ServerManagedPolicy policy = new ServerManagedPolicy(this, mObfuscator);
		callback = new LicenseCallback();
		mChecker = new LicenseChecker(
				this, policy,
				BASE64_PUBLIC_KEY);
		// The check is asynchronous. The outcome arrives through LicenseCallback, and the progress
		// dialog stays up until then.
		mChecker.checkAccess(callback);
	}

	// Returns the widget id as a successful result and closes the activity
	private void finishWithWidgetId() {
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_OK, resultValue);
		finish();
	}

	// A callback for checking license status
	private class LicenseCallback implements LicenseCheckerCallback {

		public void allow(int reason) 
		{
			completeVerify();
			finishWithWidgetId();
		}
			
		public void completeVerify() {
			setProgressBarIndeterminateVisibility(false);
			setProgressBarVisibility(false);
			progressDialog.cancel();
		}
		
		/**
		 * The result stays at its initial cancel value, so the widget is not added unless the user
		 * acts through the dialog.
		 */
		public void dontAllow(int reason) {
			completeVerify();
			// Only one dialog is defined, so the id is not used
			showDialog(0);
		}

		/**
		 * On an error the activity closes with the initial cancel result, so no widget is added.
		 */
		public void applicationError(int errorCode) {
			completeVerify();
			finish();
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// We have only one dialog.
		return new AlertDialog.Builder(this)
        .setTitle(R.string.unlicensed_dialog_title)
        .setMessage(R.string.unlicensed_dialog_body)
        .setPositiveButton(R.string.buy_button, new BuyButtonListener(WidgetLicense.this))
        .setNegativeButton(R.string.quit_button, new QuitButtonListener(WidgetLicense.this))
        .create();

		
	}

}
