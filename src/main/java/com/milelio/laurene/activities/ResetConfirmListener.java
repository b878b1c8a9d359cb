/*
 * Carries out a full reset from the info page's dialog: first the engine, then the preferences,
 * then the stored context, and only then does it close the page.
 */
package com.milelio.laurene.activities;

import android.content.Context;
import android.content.DialogInterface;

import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.ui.activity.SettingsActivity;

/**
 * Class ResetConfirmListener
 * 
 * Desc: Reset button of the reset dialog: resets the calculator and its preferences as the
 * settings screen's factory reset does, then closes the info page
 *
 */

public class ResetConfirmListener implements DialogInterface.OnClickListener {
	private FlipsideView view;
	private Context context;

	public ResetConfirmListener(FlipsideView view, Context context) {
		this.view = view;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The core first, then its defaults into the preferences, then the fresh context is stored.
		CalcCore.TotalReset();
		SettingsActivity.setDefaultPrefs(context, false);
		SettingsActivity.saveContext(context);
		// Finishing comes last, so the page closes only after the reset state has been written.
		view.finish();
	}
}
