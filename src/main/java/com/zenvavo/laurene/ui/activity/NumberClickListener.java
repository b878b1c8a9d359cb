/*
 * Shared click listener of the number settings screen's keys. It casts the view to UIButton, sends
 * the button's weight to CalcCore with false as the second argument, and redraws the activity's
 * screen. Every view it is set on must be a UIButton.
 */
package com.zenvavo.laurene.ui.activity;

import android.view.View;

import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.ui.view.UIButton;

/**
 * Sends the key number of the pressed button of the number settings screen to the engine, then
 * redraws the screen.
 */
public class NumberClickListener implements View.OnClickListener {
    private final NumberSettingsActivity activity;

    public NumberClickListener(NumberSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * The key number is the button's weight: set in the layout, or by the unit slots' setup.
     */
    @Override
    public void onClick(View v) {
        CalcCore.KeyPress(((UIButton) v).getWeight(), false);
        activity.screen.invalidate();
    }
}
