/*
 * Calls Helper.finishAffinityAndExit with the activity given at construction and the dismissed
 * dialog, so dismissing any dialog this is attached to runs that helper.
 */
package com.zenvavo.laurene.util;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public ActivityDismissListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog)
    {
        Helper.finishAffinityAndExit(activity, dialog);
    }

}
