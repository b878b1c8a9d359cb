/*
 * Places a WidgetProvider widget through AppWidgetManagerShadow and checks its buttons. Key
 * broadcasts reach the engine and update the display, the "full" button starts MainActivity, and
 * taps on the display areas are counted in the widget's shared preferences, then reset later.
 * After every click or broadcast, the main looper is idled so that the provider's work and the
 * resulting view updates are done before the asserts.
 */
package com.zenvavo.laurene.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvavo.laurene.AppTestRunner;
import com.zenvavo.laurene.AppWidgetManagerShadow;
import com.zenvavo.laurene.R;
import com.zenvavo.laurene.ui.activity.MainActivity;
import com.zenvavo.laurene.util.WidgetHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The widget's own buttons: keys go to the engine, "full" opens the calculator, the display
 * areas count taps.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = AppWidgetManagerShadow.class)
public class WidgetProviderTest {
    private Application app;
    private View widget;

    @Before
    public void placeWidget() {
        app = RuntimeEnvironment.getApplication();
        // The cast holds because @Config installs AppWidgetManagerShadow; createWidget makes a
        // widget of this provider with the view_widget layout, and getViewFor returns its views.
        AppWidgetManagerShadow manager = (AppWidgetManagerShadow) shadowOf(AppWidgetManager.getInstance(app));
        widget = manager.getViewFor(manager.createWidget(WidgetProvider.class, R.layout.view_widget));
    }

    private void tap(int id) {
        widget.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keysReachTheEngineAndTheWidgetShowsTheResult() {
        // What a key's PendingIntent sends. (Robolectric keeps the Intent that WidgetHelper goes on
        // changing for the next key, so tapping the keys here would all send its last action.)
        for (String key : new String[] {"1", "11", "2", "14"}) {
            // Each broadcast carries one key's own action to the provider; after this sequence of
            // four keys, the screen shows "3".
            app.sendBroadcast(new Intent(app, WidgetProvider.class).setAction(key));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("3", ((TextView) widget.findViewById(R.id.screen)).getText().toString());
    }

    @Test
    public void fullOpensTheCalculator() {
        tap(R.id.full);
        // The started Intent names MainActivity and carries the action "full".
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("full", started.getAction());
    }

    @Test
    public void tapsOnTheDisplayAreCountedThenResetAfterTheDelay() throws InterruptedException {
        long start = System.currentTimeMillis();
        tap(R.id.screen);
        tap(R.id.lower);
        // Both display areas add to one counter, so two taps give 2.
        assertEquals(2, clicks());
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s, idling the main looper each round so that queued work, the reset
        // included, can run.
        while (clicks() != 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, clicks());
        // At least 500 ms must have passed, which shows the count was not reset right after the
        // taps.
        assertTrue(System.currentTimeMillis() - start >= 500);
    }

    private int clicks() {
        // -1 marks a missing "clicks" entry, so an absent value never passes for the 0 of a reset.
        return WidgetHelper.getWidgetSharedPreferences(app).getInt("clicks", -1);
    }
}
