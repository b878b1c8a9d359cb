package com.zenvavo.laurene.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.zenvavo.laurene.R;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.util.WidgetHelper;

/**
 * Home-screen widget for the calculator. Every broadcast it receives may feed a key to the shared
 * static CalcCore, then saves the display and redraws every placed instance of this provider.
 */
public class WidgetProvider extends AppWidgetProvider {
    private static CalcCore calcCore = new CalcCore();

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    /**
     * These mirror the last values saved by saveDisplayState. Drawing in onReceive reads them back
     * from the "widget" preferences, not from these fields.
     */
    static String numerator = "", denominator = "", display = "", lowerText = "", upperText = "";

    /**
     * Turns the current CalcCore screen into display strings and commits each one under its own
     * key in the "widget" preferences, which onReceive then draws.
     */
    static void saveDisplayState(Context context) {
        String mainDisplay = calcCore.translate(CalcCore.GetMainDisplay());
        String inchDisplay = calcCore.translate(CalcCore.GetInchDisplay());
        String numeratorText = calcCore.translate(CalcCore.GetNumerator());
        String denominatorText = calcCore.translate(CalcCore.GetDenominator());
        String upperString = calcCore.translate(CalcCore.GetScreen(0));
        // On error the upper line is stored empty.
        if (CalcCore.isError()) upperString = "";
        String lowerString = "";
        // Counting down from 17 while prepending leaves the annunciators in ascending order, index
        // 1 first. Index 0 is never read, and the degree annunciator (A_DEGREE) is left out.
        for (int xcount = 17; xcount > 0; xcount--) {
            String announciatorText = calcCore.translate(CalcCore.GetAnnunciator(xcount));
            if (CalcCore.GetAnnunciator(xcount) != "" && xcount != A_DEGREE)
                lowerString = announciatorText + " " + lowerString;
        }
        lowerString = lowerString.trim();
       // With main "12" and inch "3/4" the widget shows "12 - 3/4". The prefixed form is also what
       // is saved as "currentinch".
       if ((inchDisplay.length() > 0) && (mainDisplay.length() > 0)) inchDisplay = " - " + inchDisplay;
        String widgetDisplay = inchDisplay.length() == 0 ? mainDisplay : mainDisplay +  inchDisplay;
        String key = "currentdisplay";

        (context.getSharedPreferences("widget",
                Context.MODE_PRIVATE)).edit().putString(key, widgetDisplay).commit();
        (context.getSharedPreferences("widget",
                Context.MODE_PRIVATE)).edit().putString("currentinch", inchDisplay).commit();
        (context.getSharedPreferences("widget",
                Context.MODE_PRIVATE)).edit().putString("currentnum", numeratorText).commit();
        (context.getSharedPreferences("widget",
                Context.MODE_PRIVATE)).edit().putString("currentdenom", denominatorText).commit();
        (context.getSharedPreferences("widget",
                Context.MODE_PRIVATE)).edit().putString("currentlower", lowerString).commit();
        (context.getSharedPreferences("widget",
                Context.MODE_PRIVATE)).edit().putString("currentupper", upperString).commit();
        display = widgetDisplay;
        lowerText = lowerString;
        denominator = denominatorText;
        numerator = numeratorText;
        upperText = upperString;
    }

    static final int A_DEGREE = 2;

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
        // Numeric actions come from the key pending intents built below and carry a CalcCore key
        // code.
        if (action.matches("-?\\d+(\\.\\d+)?")) {
            // got a number as action therefore send this number to calcCore
            digit = Integer.parseInt(action);
            calcCore.KeyPressWidget(digit);
        } else if (intent.getAction().equals("click")) {
            final Context context1 = context;
            int clicks = (context.getSharedPreferences("widget",
                    Context.MODE_PRIVATE)).getInt("clicks", 0);
            (context.getSharedPreferences("widget",
                    Context.MODE_PRIVATE)).edit().putInt("clicks", ++clicks).commit();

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
                    (context1.getSharedPreferences("widget",
                            Context.MODE_PRIVATE)).edit().putInt("clicks", 0).commit();
                    return false;
                }
            }
            // The Handler is bound to the looper of the thread running onReceive, so the reset
            // runs on that thread and not on the sleeping one.
            Handler handler = new Handler(new ClickCallback());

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
