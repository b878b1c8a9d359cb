package com.zenvavo.laurene.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.zenvavo.laurene.AppTestRunner;
import com.zenvavo.laurene.AppWidgetManagerShadow;
import com.zenvavo.laurene.R;
import com.zenvavo.laurene.ui.WidgetProvider;
import com.zenvavo.laurene.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The widget drawn from the calculator's state when the calculator is left.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = AppWidgetManagerShadow.class)
public class WidgetHelperTest {

    @Test
    public void leavingTheCalculatorRedrawsTheWidget() {
        AppWidgetManagerShadow manager = (AppWidgetManagerShadow) shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        View widget = manager.getViewFor(manager.createWidget(WidgetProvider.class, R.layout.view_widget));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // 2 + 5 ft 3/4 in
        for (int id : new int[] {R.id.button2, R.id.button11, R.id.button5, R.id.button36,
                R.id.button3, R.id.button38, R.id.button4, R.id.button37}) {
            controller.get().findViewById(id).performClick();
        }
        controller.pause();

        assertEquals("5 - 0", text(widget, R.id.screen));
        assertEquals("3\r\n--\r\n4", text(widget, R.id.frac));
        assertEquals("2 + FEET INCH", text(widget, R.id.lower));
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
