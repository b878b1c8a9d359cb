package com.zenvavo.laurene.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.zenvavo.laurene.AppTestRunner;
import com.zenvavo.laurene.R;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.data.UnitModel;
import com.zenvavo.laurene.ui.view.LabelButton;
import com.zenvavo.laurene.ui.view.LaureneLayout;
import com.zenvavo.laurene.ui.view.UIButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    private static MainActivity start(String... modes) {
        Context context = RuntimeEnvironment.getApplication();
        for (String mode : modes) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(mode, true).commit();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void press(MainActivity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(activity.getResources().getIdentifier("button" + key, "id", activity.getPackageName())).performClick();
        }
    }

    private static String display() {
        return CalcCore.GetMainDisplay() + CalcCore.GetInchDisplay() + CalcCore.GetNumerator() + CalcCore.GetDenominator();
    }

    private static List<String> labels(MainActivity activity) {
        LaureneLayout layout = activity.findViewById(R.id.mainlayout);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof LabelButton) {
                labels.add(((LabelButton) layout.getChildAt(i)).getText().toString());
            }
        }
        return labels;
    }

    private static String text(MainActivity activity, int id) {
        return ((UIButton) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsInTheLayoutOfTheStoredModeWithEveryKeyLabelled() {
        MainActivity standard = start();
        assertNotNull(standard.findViewById(R.id.button46));
        List<String> labels = labels(standard);
        assertEquals(40, labels.size());
        assertTrue(labels.contains("Area"));
        assertEquals("Length", text(standard, R.id.button31));
        assertEquals("Height", text(standard, R.id.button33));

        MainActivity fast = start("FastFractionsMode");
        assertNotNull(fast.findViewById(R.id.button66));
        assertEquals(45, labels(fast).size());

        // Legacy wins when both modes are stored; trig mode turns 31-33 into Sine/Cos/Tan.
        MainActivity legacy = start("LegacyMode", "TrigMode");
        assertNotNull(legacy.findViewById(R.id.button70));
        List<String> legacyLabels = labels(legacy);
        assertEquals(41, legacyLabels.size());
        assertTrue(legacyLabels.contains("ArcSine"));
        assertEquals("Sine", text(legacy, R.id.button31));
        assertEquals("Tan", text(legacy, R.id.button33));
    }

    @Test
    public void keysOnScreenCompute() {
        MainActivity activity = start();
        press(activity, 46, 1, 2, 11, 3, 14);
        assertEquals("15", display());
        press(activity, 46, 7, 13, 0, 14);
        assertEquals("ERROR", display());
        press(activity, 46);
        assertEquals("0", display());
    }

    @Test
    public void aTypedFractionHasAValue() {
        MainActivity activity = start();
        press(activity, 46, 3, 38);
        assertEquals(0, new UnitModel().value(), 0);
        press(activity, 4);
        assertEquals(0.75, new UnitModel().value(), 0);
    }

    @Test
    public void aKeyMadeInCodeMeasuresInTheLayout() {
        MainActivity activity = start();
        UIButton button = new UIButton(activity);
        ((LaureneLayout) activity.findViewById(R.id.mainlayout)).addView(button);
        button.measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        assertEquals(80, button.getMeasuredWidth());
    }

    @Test
    public void hardwareKeysCompute() {
        MainActivity activity = start();
        int[] codes = {KeyEvent.KEYCODE_CLEAR, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_4,
                KeyEvent.KEYCODE_PLUS, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_EQUALS};
        for (int code : codes) {
            assertTrue(activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
        }
        assertEquals("6", display());
    }

    /** Sends a touch at (x, y) to the display, at the looper's time plus the given milliseconds. */
    private static void touch(View screen, int action, long atMillis, float x) {
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + atMillis, action, x, 10, 0));
    }

    @Test
    public void displayGesturesCopyEraseAndBackLeaves() {
        MainActivity activity = start();
        View screen = activity.findViewById(R.id.screen);
        press(activity, 46, 1, 2, 3, 4, 5, 6);
        // a double tap is backspace
        touch(screen, MotionEvent.ACTION_DOWN, 0, 10);
        touch(screen, MotionEvent.ACTION_UP, 50, 10);
        touch(screen, MotionEvent.ACTION_DOWN, 150, 10);
        touch(screen, MotionEvent.ACTION_UP, 200, 10);
        assertEquals("12345", display());
        // so is a swipe to the right
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        touch(screen, MotionEvent.ACTION_DOWN, 0, 10);
        touch(screen, MotionEvent.ACTION_MOVE, 20, 100);
        touch(screen, MotionEvent.ACTION_UP, 40, 200);
        assertEquals("1234", display());

        // a long press copies the value with its unit, and leaves the calculator as it was
        press(activity, 37);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        touch(screen, MotionEvent.ACTION_DOWN, 0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        touch(screen, MotionEvent.ACTION_UP, 0, 10);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("1,234 inch", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("1234", display());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
