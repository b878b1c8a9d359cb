package com.zenvavo.laurene.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenvavo.laurene.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class DialogListenersTest {
    @Test
    public void clickOpensTheStorePageAndDismissLeavesTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("rate").show();

        new ActivityClickListener(activity).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zenvavo.laurene", store.getDataString());
        assertFalse(dialog.isShowing());

        new ActivityDismissListener(activity).onDismiss(dialog);
        assertTrue(activity.isFinishing());
    }
}
