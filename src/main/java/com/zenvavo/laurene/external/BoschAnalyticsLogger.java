/*
 * Writes each device-screen event to the Android log at info level, under this class's tag and
 * prefixed with the package name of the context given at construction.
 */
package com.zenvavo.laurene.external;

import android.content.Context;
import android.util.Log;

/**
 * Receives the analytics events of the Bosch laser device screens and writes them to the log, as
 * the app's own analytics does.
 */
public class BoschAnalyticsLogger {
    private static final String TAG = "BoschAnalytics";

    private final Context context;

    public BoschAnalyticsLogger(Context context) {
        this.context = context;
    }

    /**
     * Logs one event of the device screens.
     */
    public void logEvent(String name) {
        Log.i(TAG, context.getPackageName() + ": " + name);
    }
}
