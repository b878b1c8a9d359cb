/*
 * Button listener of the invalid-value dialog that Done builds. It dismisses the dialog and
 * redraws the display, and it sends nothing to CalcCore, so the current entry stays.
 */
package com.zenvavo.laurene.ui.activity;

import android.content.DialogInterface;

/**
 * Closes the number settings screen's error dialog. The screen stays open with the entry on its
 * display, so the user can correct it.
 */
public class NumberErrorDismissListener implements DialogInterface.OnClickListener {
    private final NumberSettingsActivity activity;

    public NumberErrorDismissListener(NumberSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.screen.invalidate();
    }
}
