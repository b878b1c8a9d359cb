/*
 * Base for the calculator screens. Subclasses fill _buttonMap, set _screenView and attach the
 * shared listeners to each key. A tap or a long press looks the key up by view id, sends its
 * number to the static CalcCore and redraws the display, while the touch listener only dims the
 * key while it is held. Creation also runs the rating-prompt checks, and every restart calls the
 * subclass's updateCalculator.
 */
package com.zenvavo.laurene.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.ui.view.CalculatorKeyButton;
import com.zenvavo.laurene.ui.view.ScreenView;
import com.zenvavo.laurene.util.RatingRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The calculator screen's base: the key listeners that send each key's number to the engine and
 * redraw the display, and the screen's bars.
 */
public abstract class BaseMainActivity extends ComponentActivity {

    /** The keys on screen, by the id of their button. */
    protected final Map<Integer, CalculatorKeyButton> _buttonMap = new HashMap<>();

    protected ScreenView _screenView;

    protected DrawerLayout _drawer;

    /**
     * Dims a key while it is held down.
     */
    protected final View.OnTouchListener _touchListener = (view, event) -> {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1.0f);
                break;
        }
        // Not consumed, so the click listeners still run.
        return false;
    };

    /**
     * Each view given this listener must be in _buttonMap under its id, and _screenView must be
     * set, or pressedKey fails on null.
     */
    protected final View.OnClickListener _clickListener = view -> pressedKey(view);

    /**
     * A key held down acts as one press.
     */
    protected final View.OnLongClickListener _longClickListener = view -> {
        pressedKey(view);
        // Returning true consumes the long press, so the click that would follow on release is not
        // performed and the key is sent once, not twice.
        return true;
    };

    private void pressedKey(View view) {
        CalcCore.KeyPress(_buttonMap.get(view.getId()).getKey(), true);
        _screenView.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first start begins the wait for the rating prompt; a later one asks when it is due.
        RatingRequest.startRatingRequestTimerIfNeeded(this);
        RatingRequest.showRatingRequestIfEligible(this);
    }

    /**
     * Rebuilds the screen from the current settings.
     */
    protected abstract void updateCalculator();

    @Override
    protected void onRestart() {
        super.onRestart();
        // Settings may have changed while another screen was shown.
        updateCalculator();
    }

    /**
     * Marks the bottom bar's item for this screen as the selected one.
     */
    protected void setUpBottomBar(int idRes) {
        // Only sets this item. Other items keep whatever selected state they already have.
        findViewById(idRes).setSelected(true);
    }

    /**
     * Hides or shows the status bar.
     */
    protected void updateFS(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Sends the backspace key and redraws the display.
     */
    protected void pressedBackspace() {
        // Sends the same core code 39 that the number settings screen sends for the hardware
        // delete key.
        CalcCore.KeyPress(39, true);
        _screenView.invalidate();
    }
}
