/*
 * Cancels the reset dialog rather than dismissing it, so any cancel listener of the dialog also
 * runs, and nothing is reset.
 */
package com.milelio.laurene.activities;

import android.content.DialogInterface;

/**
 * Class ResetCancelListener
 * 
 * Desc: Cancel button of the reset dialog: closes the dialog and leaves the calculator as it is
 *
 */

public class ResetCancelListener implements DialogInterface.OnClickListener {

	public ResetCancelListener(FlipsideView view) {
		super();
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
