/*
 * Dims a key of the number settings screen to alpha 0.6 when the finger goes down and restores 1.0
 * on up or cancel. It never consumes the event, so the key's click listener still runs.
 */
package com.zenvavo.laurene.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a key of the number settings screen as pressed while a finger is on it. The key's action
 * is left to its click listener.
 */
public class NumberTouchListener implements View.OnTouchListener {
    private final NumberSettingsActivity activity;

    public NumberTouchListener(NumberSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP, so a gesture taken over by a parent view does not leave
            // the key dimmed.
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1.0f);
                break;
        }
        // Not consumed, so the click listener still sees the tap.
        return false;
    }
}
