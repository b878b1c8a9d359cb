/*
 * Passed to the number settings screen's ScreenView as its TouchEvent. Each callback only
 * invalidates the activity's screen. GestureHandler also redraws after each callback, so every
 * gesture makes two invalidate requests before the next frame.
 */
package com.zenvavo.laurene.ui.activity;

import com.zenvavo.laurene.ui.view.ScreenView;

/**
 * The gestures on the number settings screen's display: none of them changes the entry, each one
 * only redraws the display.
 */
public class ScreenInvalidateListener implements ScreenView.TouchEvent {
    private final NumberSettingsActivity activity;

    public ScreenInvalidateListener(NumberSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void leftSwipe() {
        activity.screen.invalidate();
    }

    @Override
    public void rightSwipe() {
        activity.screen.invalidate();
    }

    @Override
    public void longPress() {
        activity.screen.invalidate();
    }

    @Override
    public void doubleTap() {
        activity.screen.invalidate();
    }
}
