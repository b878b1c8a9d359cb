/*
 * STAND-IN for the Bosch laser device library's screen (com.zenvavo.bosch.BoschActivity), which
 * cannot be had. No device is ever connected: the screen says so, and logs its opening through the
 * app's BoschAnalyticsLogger.
 */
package com.zenvavo.bosch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zenvavo.bosch.bluetooth.BLEService;
import com.zenvavo.laurene.external.BoschAnalyticsLogger;

/**
 * Stand-in for the Bosch laser device library's screen (the library itself can't be had). No
 * device is ever connected: the screen says so.
 */
public class BoschActivity extends Activity {

    /**
     * Opens the device screen and logs it through the app's logger.
     */
    public static void start(Activity activity, BoschAnalyticsLogger logger) {
        logger.logEvent("bosch_screen_opened");
        activity.startActivity(new Intent(activity, BoschActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(BLEService.getInstance().isConnected() ? "Device connected" : "No device connected");
        setContentView(text);
    }
}
