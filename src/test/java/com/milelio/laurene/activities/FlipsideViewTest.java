/*
 * Tests the info page, always reached through the calculator. Setup resets the shared engine,
 * types 78, clicks the screen child that has a click listener, and builds the info activity from
 * the intent the calculator started. The tests check the page's HTML, the Help, Preferences and
 * Done buttons, and both answers of the reset dialog. They read engine state through CalcCore and
 * stored settings through the default shared preferences.
 */
package com.milelio.laurene.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.milelio.laurene.R;
import com.zenvavo.laurene.AppTestRunner;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.ui.activity.MainActivity;
import com.zenvavo.laurene.ui.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class FlipsideViewTest {
    private MainActivity main;
    private FlipsideView info;

    /** Types 78 on the calculator, then opens the info page with the display's info button. */
    @Before
    public void openInfoFromTheCalculator() {
        CalcCore.TotalReset();   // the engine library is shared by every test of the JVM
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.zenvavo.laurene.R.id.button7).performClick();
        main.findViewById(com.zenvavo.laurene.R.id.button8).performClick();
        // Confirms the key presses reached the engine before the info page is opened, so later
        // checks of "78" are meaningful.
        assertEquals("78", CalcCore.GetMainDisplay());

        ViewGroup screen = main.findViewById(com.zenvavo.laurene.R.id.screen);
        View infoButton = null;
        // Keeps the last child of the screen that has a click listener, so the test assumes the
        // info button is the only such child.
        for (int i = 0; i < screen.getChildCount(); i++)
            if (screen.getChildAt(i).hasOnClickListeners())
                infoButton = screen.getChildAt(i);
        // If no child had a listener, this fails with a NullPointerException instead of an
        // assertion message.
        assertEquals(View.VISIBLE, infoButton.getVisibility());
        infoButton.performClick();
        // Builds the info page from the exact intent the calculator started, so any extras it sent
        // are passed on.
        info = Robolectric.buildActivity(FlipsideView.class, startedFrom(main, FlipsideView.class)).setup().get();
    }

    private static Intent startedFrom(Activity activity, Class<?> expected) {
        // Takes the next started intent off the activity's queue, so each call consumes one start,
        // and fails if its target class differs.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void infoPageShowsTheVersionInPlaceOfTheMarker() {
        // The page is loaded as HTML data, and the version string must appear where the six-hash
        // marker was.
        String page = shadowOf((WebView) info.findViewById(R.id.FSWebView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(info.getString(R.string.version)));
        assertFalse(page.contains("######"));
    }

    @Test
    public void helpOpensTheHelpPage() {
        info.findViewById(R.id.FSHelp).performClick();
        startedFrom(info, HelpView.class);
    }

    @Test
    public void preferencesOpensTheSettingsScreen() {
        info.findViewById(R.id.FSPreferences).performClick();
        startedFrom(info, SettingsActivity.class);
    }

    private void answerReset(int button) {
        info.findViewById(R.id.FSReset).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Runs the work posted to the main looper, so the dialog's click handling has finished
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resetConfirmedClearsTheCalculator() {
        // Stores a non-default value first so that the reset's effect on it can be seen.
        SettingsActivity.CCPref.Write(main, "FracRes", 5);
        answerReset(DialogInterface.BUTTON_NEGATIVE);   // setButton2: Reset
        assertEquals("0", CalcCore.GetMainDisplay());
        // as the settings screen's factory reset: the engine's default, also in the stored preferences
        assertEquals(3, new SettingsActivity.CCPref("FracRes").value);
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(main).getString("FracRes", null));
        // A confirmed reset also closes the info page.
        assertTrue(info.isFinishing());
    }

    @Test
    public void resetCancelledKeepsTheCalculator() {
        answerReset(DialogInterface.BUTTON_POSITIVE);   // setButton: Cancel
        assertEquals("78", CalcCore.GetMainDisplay());
        assertFalse(info.isFinishing());
    }

    @Test
    public void doneClosesTheInfoPage() {
        info.findViewById(R.id.FSDone).performClick();
        assertTrue(info.isFinishing());
    }
}
