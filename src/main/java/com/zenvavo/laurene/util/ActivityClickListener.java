/*
 * Forwards a dialog button click to Helper.openMarketPage, passing the activity given at
 * construction along with the clicked dialog and button index.
 */
package com.zenvavo.laurene.util;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ActivityClickListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which)
    {
        Helper.openMarketPage(activity, dialog, which);
    }
}
