/*
 * Tests the widget configuration activity when the licence check is refused. Each test builds it
 * with a configure intent carrying widget id 7, checks the title of the latest alert dialog and
 * presses one of its buttons. Quit must finish with RESULT_CANCELED and no result intent. Buy must
 * start a store VIEW intent for the app's package while the result stays cancelled. An intent
 * without a widget id must finish at once, with no dialog.
 */
package com.milelio.laurene.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.milelio.laurene.R;
import com.zenvavo.laurene.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding the widget: the licence check is refused, so the widget is not placed.
 */
@RunWith(AppTestRunner.class)
public class WidgetLicenseTest {

    private static WidgetLicense addWidget() {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        return Robolectric.buildActivity(WidgetLicense.class, intent).setup().get();
    }

    private static AlertDialog unlicensedDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unlicensed_dialog_title),
                shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void refusedCheckShowsTheDialogAndQuitClosesWithoutWidgetId() {
        WidgetLicense activity = addWidget();
        unlicensedDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main looper, so finishing has happened before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // A null result intent means no widget id is handed back with the cancelled result.
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void buyOpensTheStorePage() {
        WidgetLicense activity = addWidget();
        unlicensedDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutWidgetIdTheActivityClosesAtOnce() {
        WidgetLicense activity = Robolectric.buildActivity(WidgetLicense.class).setup().get();
        assertTrue(activity.isFinishing());
        // No dialog of any kind was created, not merely none shown.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
