/*
 * Finishes the licence activity when the quit button of the unlicensed dialog is pressed.
 */
package com.milelio.laurene.activities;

import android.content.DialogInterface;

/**
 * The unlicensed dialog's quit button: closes the activity, so no widget is added
 */
public class QuitButtonListener implements DialogInterface.OnClickListener
{
	private final WidgetLicense activity;

	public QuitButtonListener(WidgetLicense activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
