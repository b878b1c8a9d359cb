/*
 * Passes a click on the unlicensed dialog's buy button, with the dialog, the button and the
 * licence activity, to Helper.openMarketPage.
 */
package com.milelio.laurene.activities;

import android.content.DialogInterface;

import com.zenvavo.laurene.util.Helper;

/**
 * The unlicensed dialog's buy button: opens the app's store page
 */
public class BuyButtonListener implements DialogInterface.OnClickListener
{
	private final WidgetLicense activity;

	public BuyButtonListener(WidgetLicense activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Helper.openMarketPage(activity, dialog, which);
	}
}
