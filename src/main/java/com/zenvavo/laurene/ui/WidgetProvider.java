/*
 * Receives the home-screen widget's broadcasts. A numeric action is a key code fed to one CalcCore
 * that all broadcasts in the process share. A "click" action counts taps in the "widget"
 * preferences and clears the count 500 ms after the first tap. Every broadcast then redraws all
 * widgets through WidgetHelper before the base class dispatches the system actions.
 */
package com.zenvavo.laurene.ui;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.util.WidgetHelper;

/**
 * Home-screen widget for the calculator. Every broadcast it receives may feed a key to the shared
 * static CalcCore, then saves the display and redraws every placed instance of this provider.
 */
public class WidgetProvider extends AppWidgetProvider {
    /**
     * Static, so the entry survives between broadcasts even though each broadcast gets a new
     * provider object. It is lost when the process ends.
     */
    private static CalcCore calcCore = new CalcCore();

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    boolean active = false;

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.v("onUpdate", "");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Length of the click window in milliseconds.
     */
    private final int clickDelay = 500; // delay to wait for 2nd click

      @Override
    public void onReceive(Context context, Intent intent) {
        int digit;

        String action = intent.getAction();
        // Numeric actions come from the key pending intents WidgetHelper builds and carry a
        // CalcCore key code.
        if (action.matches("-?\\d+(\\.\\d+)?")) {
            // got a number as action therefore send this number to calcCore
            digit = Integer.parseInt(action);
            calcCore.KeyPressWidget(digit);
        } else if (intent.getAction().equals("click")) {
            // The count is read, raised and written back with commit(), which writes
            // synchronously, so the stored value is already the new one when the thread below
            // starts.
            int clicks = (context.getSharedPreferences("widget",
                    Context.MODE_PRIVATE)).getInt("clicks", 0);
            (context.getSharedPreferences("widget",
                    Context.MODE_PRIVATE)).edit().putInt("clicks", ++clicks).commit();

            // Sleeps for the click window off the calling thread, then sends one empty message to
            // the handler that clears the count.
            class ClickDelayThread extends Thread {
                final Handler mHandler;

                ClickDelayThread(Handler h) {
                    mHandler = h;
                }

                public void run() {
                    try {
                        Thread.sleep(clickDelay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mHandler.obtainMessage().sendToTarget();
                }
            }

            class ClickCallback implements Handler.Callback {
                @Override
                public boolean handleMessage(Message msg) {
                    (context.getSharedPreferences("widget",
                            Context.MODE_PRIVATE)).edit().putInt("clicks", 0).commit();
                    return false;
                }
            }
            // The Handler is bound to the looper of the thread running onReceive, so the reset
            // runs on that thread and not on the sleeping one.
            Handler handler = new Handler(new ClickCallback());

            // Only the first click of a window starts the timer. Clicks that find a count of 2 or
            // more see it already running, so the count keeps rising until the reset sets it to 0.
            // For example, two taps 300 ms apart leave the stored count at 2 until the reset.
            if (clicks == 1) {
                (new ClickDelayThread(handler)).start();
            }
        }

        // This runs after every broadcast, including system widget broadcasts, so all instances
        // are redrawn from freshly saved state.
        WidgetHelper.updateWidget(context);
        // Called last so the base class still dispatches system widget actions to onUpdate and
        // onEnabled.
        super.onReceive(context, intent);
    }

 }
