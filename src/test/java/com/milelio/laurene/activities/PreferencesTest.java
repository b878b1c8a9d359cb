/*
 * Tests the preferences screen against the calculator engine. Each test resets the shared engine,
 * seeds settings or types keys, builds the screen with Robolectric and calls its listeners
 * directly, as a user's pick would. The tests check that the screen shows the stored engine
 * settings, writes changes back by the time it is destroyed, and works on a cleared calculator
 * that it gives back on leaving. They also check that it refreshes a summary from the number
 * screen's result, and that stored contexts are saved and restored, with a bad one leaving the
 * engine as it is.
 */
package com.milelio.laurene.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.zenvavo.laurene.AppTestRunner;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.ui.activity.NumberSettingsActivity;
import com.zenvavo.laurene.ui.activity.SettingsActivity.CCPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class PreferencesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetEngine() {
        CalcCore.TotalReset();   // the engine library is shared by every test of the JVM
    }

    private static void type(int... keys) {
        for (int k : keys)
            CalcCore.KeyPress(k, true);
    }

    /** What the screen does when the user picks a value. */
    private static boolean change(Preference p, Object value) {
        // Calls the listener the screen installed, so a missing one fails with
        // NullPointerException; the return value says whether the pick is kept.
        return p.getOnPreferenceChangeListener().onPreferenceChange(p, value);
    }

    @Test
    public void opensWithTheEngineSettingsAndSummaries() {
        // Written before the screen is built, so the screen must read them when it is created.
        CCPref.Write(app, "FracRes", 4);
        CCPref.Write(app, "RecordTape", 0);
        Preferences prefs = Robolectric.buildActivity(Preferences.class).setup().get();

        ListPreference frac = (ListPreference) prefs.findPreference("FracRes");
        assertEquals("4", frac.getValue());
        // The summary is the entry at the chosen index, 4 here.
        assertEquals(frac.getEntries()[4], frac.getSummary());
        assertFalse(((CheckBoxPreference) prefs.findPreference("RecordTape")).isChecked());
        // The number setting's summary must contain 16 with no setup of its own.
        assertTrue(prefs.findPreference("OnCenter").getSummary().toString().contains("16"));
    }

    @Test
    public void changingASettingWritesItToTheEngine() {
        ActivityController<Preferences> screen = Robolectric.buildActivity(Preferences.class).setup();
        ListPreference frac = (ListPreference) screen.get().findPreference("FracRes");
        assertTrue(change(frac, "5"));
        assertEquals(frac.getEntries()[5], frac.getSummary());
        assertTrue(change(screen.get().findPreference("RecordTape"), false));

        // The engine values are checked only after teardown, so the test holds whether the screen
        // writes them at change time or on leaving.
        screen.pause().stop().destroy();
        assertEquals(5, new CCPref("FracRes").value);
        assertEquals(0, new CCPref("RecordTape").value);
    }

    @Test
    public void leavingTheScreenGivesTheCalculatorBack() {
        type(4, 2);
        ActivityController<Preferences> screen = Robolectric.buildActivity(Preferences.class).setup();
        assertEquals("0", CalcCore.GetMainDisplay());   // the screen works on a cleared context
        screen.pause().stop().destroy();
        // The 42 typed before opening is back once the screen is destroyed.
        assertEquals("42", CalcCore.GetMainDisplay());
    }

    @Test
    public void numberSettingOpensTheNumberScreenAndItsResultRefreshesTheSummary() {
        Preferences prefs = Robolectric.buildActivity(Preferences.class).setup().get();
        Preference onCenter = prefs.findPreference("OnCenter");
        // Fires the click listener directly rather than clicking a view.
        onCenter.getOnPreferenceClickListener().onPreferenceClick(onCenter);
        Intent started = shadowOf(prefs).getNextStartedActivity();
        assertEquals(NumberSettingsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("OnCenter", started.getStringExtra("KEY"));

        // Blanking the summary first proves that the result handler is what sets it again.
        onCenter.setSummary("");
        // Feeds the started intent back as the result data, with RESULT_OK.
        shadowOf(prefs).receiveResult(started, Activity.RESULT_OK, started);
        assertTrue(onCenter.getSummary().toString().contains("16"));
    }

    @Test
    public void contextsSaveAndRestoreThroughTheStoredPreferences() {
        type(4, 2);
        Preferences.saveContexts(app);
        // Key 46 leaves the display at 0, so the restore below has something to undo.
        type(46);
        assertEquals("0", CalcCore.GetMainDisplay());
        Preferences.restoreContexts(app);
        assertEquals("42", CalcCore.GetMainDisplay());
    }

    @Test
    public void aBadStoredContextLeavesTheCalculatorAsItIs() {
        type(4, 2);
        Preferences.saveContexts(app);
        // The display now shows 7, the state that a failed restore must keep.
        type(46, 7);
        // commit writes at once, so restoreContexts reads the bad slot.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("context1", "AAAA").commit();
        Preferences.restoreContexts(app);   // a slot of the wrong length
        assertEquals("7", CalcCore.GetMainDisplay());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("context1", "%%%").commit();
        Preferences.restoreContexts(app);   // not Base64
        assertEquals("7", CalcCore.GetMainDisplay());
    }
}
