package com.zenvavo.laurene.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.zenvavo.laurene.AppTestRunner;
import com.zenvavo.laurene.LaureneApplication;
import com.zenvavo.laurene.R;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen: its summaries, the writes to the engine, the modes, the factory reset and
 * the way it closes.
 */
@RunWith(AppTestRunner.class)
public class SettingsActivityTest {
    private ActivityController<SettingsActivity> controller;

    @Before
    public void resetEngine() {
        // the engine library is shared by every test of the JVM
        CalcCore.TotalReset();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    private SettingsActivity open() {
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        return controller.get();
    }

    private void click(SettingsActivity activity, String key) {
        activity.findPreference(key).performClick(activity.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the list entry and picks the item at the index. */
    private void pick(SettingsActivity activity, String key, int index) {
        click(activity, key);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean checked(SettingsActivity activity, String key) {
        return ((CheckBoxPreference) activity.findPreference(key)).isChecked();
    }

    @Test
    public void summariesShowTheEngineValues() {
        SettingsActivity activity = open();
        assertEquals("1/16", activity.findPreference("FracRes").getSummary());
        assertEquals("16 inch", activity.findPreference("OnCenter").getSummary());
        assertEquals("8 feet", activity.findPreference("BoardLength").getSummary());
        assertEquals("10", activity.findPreference("Waste").getSummary());
        assertTrue(checked(activity, "RecordTape"));
    }

    @Test
    public void listAndCheckBoxWriteToTheEngine() {
        SettingsActivity activity = open();
        pick(activity, "FracRes", 2);
        click(activity, "RecordTape");

        assertEquals("1/8", activity.findPreference("FracRes").getSummary());
        assertEquals(2, new SettingsActivity.CCPref("FracRes").value);
        assertEquals(0, new SettingsActivity.CCPref("RecordTape").value);
    }

    @Test
    public void legacyAndFastFractionsExcludeEachOtherAndPickTheLayout() {
        SettingsActivity activity = open();
        click(activity, "FastFractionsMode");
        click(activity, "LegacyMode");
        assertTrue(checked(activity, "LegacyMode"));
        assertFalse(checked(activity, "FastFractionsMode"));
        close();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.findViewById(R.id.button70));
        assertNull(main.findViewById(R.id.button66));

        activity = open();
        click(activity, "FastFractionsMode");
        assertFalse(checked(activity, "LegacyMode"));
        assertTrue(Settings.getInstance().isFastFractionsMode(activity));
    }

    @Test
    public void trigModeTurnsKeys31To33IntoTrigKeys() {
        click(open(), "TrigMode");
        close();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Sine", ((TextView) main.findViewById(R.id.button31)).getText().toString());
        assertEquals("Tan", ((TextView) main.findViewById(R.id.button33)).getText().toString());
        main.findViewById(R.id.button9).performClick();
        main.findViewById(R.id.button0).performClick();
        main.findViewById(R.id.button31).performClick();
        assertEquals("1", CalcCore.GetMainDisplay());
    }

    @Test
    public void factoryResetResetsEngineAndStoredSettings() {
        SettingsActivity activity = open();
        SettingsActivity.CCPref.Write(activity, "FracRes", 5);
        click(activity, "Reset");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(3, new SettingsActivity.CCPref("FracRes").value);
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(activity).getString("FracRes", null));
    }

    @Test
    public void doneClosesAndAppliesFullScreen() {
        SettingsActivity activity = open();
        click(activity, "FullScreenMode");
        activity.findViewById(R.id.PrefsDone).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(Settings.getInstance().isFullScreenMode(activity));
    }

    @Test
    public void backClosesAndAppliesFullScreen() {
        SettingsActivity activity = open();
        click(activity, "FullScreenMode");
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertTrue(Settings.getInstance().isFullScreenMode(activity));
    }

    @Test
    public void theCalculatorKeepsItsEntryAcrossAChangedSetting() {
        for (int key : new int[] {1, 2, 11, 3}) {
            CalcCore.KeyPress(key, true);
        }
        SettingsActivity activity = open();
        pick(activity, "FracRes", 2);
        close();

        assertEquals("3", CalcCore.GetMainDisplay());
        assertEquals("12 +", CalcCore.GetScreen(0));
        assertEquals(2, new SettingsActivity.CCPref("FracRes").value);
        CalcCore.KeyPress(14, true);
        assertEquals("15", CalcCore.GetMainDisplay());
    }

    @Test
    public void storedContextComesBack() {
        LaureneApplication application = (LaureneApplication) RuntimeEnvironment.getApplication();
        CalcCore.KeyPress(7, true);
        SettingsActivity.saveContext(application);
        // the main context and the live engine move on without being stored
        CalcCore.KeyPress(46, true);
        application.getMainCCContext().save();

        SettingsActivity.restoreContext(application);
        assertEquals("7", CalcCore.GetMainDisplay());
    }
}
