/*
 * Writes each button or setting event as one info-level line in the Android log, under the tag
 * "Analytics" and prefixed "button_press: ".
 */
package com.zenvavo.laurene.external;

import android.content.Context;
import android.util.Log;

/**
 * The app's analytics events. Analytics is a service like ads: no analytics library is wired in,
 * so each event is written to the log.
 */
public class FirebaseHelper {
    private static final String TAG = "Analytics";

    /**
     * Logs that the user pressed the button or turned on the setting with the given name.
     */
    public static void logButtonPressEvent(Context context, String name) {
        Log.i(TAG, "button_press: " + name);
    }
}
