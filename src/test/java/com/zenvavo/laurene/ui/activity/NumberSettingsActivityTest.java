package com.zenvavo.laurene.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.zenvavo.laurene.AppTestRunner;
import com.zenvavo.laurene.R;
import com.zenvavo.laurene.calccore.CalcCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A number setting, opened from the settings screen and entered with the number settings keys.
 */
@RunWith(AppTestRunner.class)
public class NumberSettingsActivityTest {
    private ActivityController<SettingsActivity> settings;
    private ActivityController<NumberSettingsActivity> numbers;
    private boolean settingsShown;

    @Before
    public void resetEngine() {
        // the engine library is shared by every test of the JVM
        CalcCore.TotalReset();
    }

    @After
    public void close() {
        numbers.pause().stop().destroy();
        if (settingsShown) {
            settings.pause().stop();
        }
        settings.destroy();
    }

    /** Clicks the setting on the settings screen and opens the screen it starts. */
    private Intent openSetting(String key) {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = settings.get();
        activity.findPreference(key).performClick(activity.getPreferenceScreen());
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        settings.pause().stop();
        numbers = Robolectric.buildActivity(NumberSettingsActivity.class, started).setup();
        return started;
    }

    private void press(int... ids) {
        for (int id : ids) {
            numbers.get().findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enteredValueComesBackToTheSummaryAndTheCalculatorKeepsItsEntry() {
        CalcCore.KeyPress(4, true);
        CalcCore.KeyPress(2, true);
        Intent started = openSetting("OnCenter");
        assertEquals("On-centre spacing", numbers.get().getTitle().toString());
        press(R.id.buttonsN2, R.id.buttonsN4, R.id.buttons7, R.id.buttonsDone);

        NumberSettingsActivity activity = numbers.get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        settings.restart().resume();
        settingsShown = true;
        shadowOf(settings.get()).receiveResult(started, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("24 inch", settings.get().findPreference("OnCenter").getSummary());
        settings.pause().stop();
        settingsShown = false;
        assertEquals("42", CalcCore.GetMainDisplay());
    }

    @Test
    public void valueOfTheWrongKindShowsTheError() {
        openSetting("ConcreteWeight");
        press(R.id.buttonsN2, R.id.buttonsDone);

        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("Error", shadowOf(error).getTitle().toString());
        assertFalse(numbers.get().isFinishing());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(error.isShowing());
    }
}
