/*
 * GestureDetector listener for a ScreenView. Horizontal flings, long presses and double taps each
 * call the matching TouchEvent method and then invalidate the screen.
 */
package com.zenvavo.laurene.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the gestures on a ScreenView into its TouchEvent calls, then redraws the screen.
 */
public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    private final ScreenView screen;
    private final ScreenView.TouchEvent callback;

    public GestureHandler(ScreenView screen, ScreenView.TouchEvent callback) {
        this.screen = screen;
        this.callback = callback;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Taken, so that the detector goes on to see the rest of the gesture.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only a mostly horizontal fling is a swipe.
        if (Math.abs(velocityX) <= Math.abs(velocityY))
            return false;
        if (velocityX > 0)
            callback.rightSwipe();
        else
            callback.leftSwipe();
        screen.invalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        callback.longPress();
        screen.invalidate();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        callback.doubleTap();
        screen.invalidate();
        return true;
    }
}
