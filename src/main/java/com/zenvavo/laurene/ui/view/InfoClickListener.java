/*
 * Click listener for the display's info button. Each click starts the FlipsideView activity, with
 * no extras, from the context given at construction.
 */
package com.zenvavo.laurene.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.milelio.laurene.activities.FlipsideView;

/**
 * Opens the info page when the display's info button is clicked.
 */
public class InfoClickListener implements View.OnClickListener {
    private final Context context;

    /**
     * @param screen the display that holds the button
     * @param context the context the info page is started from
     */
    public InfoClickListener(ScreenView screen, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The intent names the class directly, so that page must be declared in the app's
        // manifest.
        context.startActivity(new Intent(context, FlipsideView.class));
    }
}
