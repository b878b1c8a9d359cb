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
        saveDisplayState(context);
        AppWidgetManager manager = AppWidgetManager
                .getInstance(context);
        int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(
                context, WidgetProviderLg.class));
        for (int i = 0; i < appWidgetIds.length; i++) {
            int widgetId = appWidgetIds[i];

            Intent myIntent = new Intent(context.getApplicationContext(),
                    WidgetProviderLg.class);
            context.startService(myIntent);

            RemoteViews remoteViews = new RemoteViews(
                    context.getPackageName(), R.layout.widgetlg);

            // One Intent is reused for every key. PendingIntents are told apart by action, so
            // changing the action before each call gives a separate broadcast per button even with
            // request code 0.
            myIntent.setAction("0");
            remoteViews.setOnClickPendingIntent(R.id.button0,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("1");
            remoteViews.setOnClickPendingIntent(R.id.button1,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("2");
            remoteViews.setOnClickPendingIntent(R.id.button2,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("3");
            remoteViews.setOnClickPendingIntent(R.id.button3,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("4");
            remoteViews.setOnClickPendingIntent(R.id.button4,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("5");
            remoteViews.setOnClickPendingIntent(R.id.button5,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("6");
            remoteViews.setOnClickPendingIntent(R.id.button6,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("7");
            remoteViews.setOnClickPendingIntent(R.id.button7,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("8");
            remoteViews.setOnClickPendingIntent(R.id.button8,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("9");
            remoteViews.setOnClickPendingIntent(R.id.button9,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("10");
            remoteViews.setOnClickPendingIntent(R.id.button10,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("11");
            remoteViews.setOnClickPendingIntent(R.id.button11,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("12");
            remoteViews.setOnClickPendingIntent(R.id.button12,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("13");
            remoteViews.setOnClickPendingIntent(R.id.button13,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("14");
            remoteViews.setOnClickPendingIntent(R.id.button14,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("15");
            remoteViews.setOnClickPendingIntent(R.id.button15,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));

            // Button ids and key codes do not match here; for example button30 sends code 60.
            myIntent.setAction("60");
            remoteViews.setOnClickPendingIntent(R.id.button30,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));

            myIntent.setAction("34");
            remoteViews.setOnClickPendingIntent(R.id.button34,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));

            myIntent.setAction("51");
            remoteViews.setOnClickPendingIntent(R.id.button35,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));

            myIntent.setAction("52");
            remoteViews.setOnClickPendingIntent(R.id.button36,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("53");
            remoteViews.setOnClickPendingIntent(R.id.button37,
                    PendingIntent.getBroadcast(context, 0, myIntent,
                            1));
            myIntent.setAction("38");
            remoteViews.setOnClickPendingIntent(R.id.button38,
                    PendingIntent.getBroadcast(context, 0, myIntent, 1));
            myIntent.setAction("46");
            remoteViews.setOnClickPendingIntent(R.id.button46,
                    PendingIntent.getBroadcast(context, 0, myIntent, 1));

            myIntent.setAction("54");
            remoteViews.setOnClickPendingIntent(R.id.button7conv,
                    PendingIntent.getBroadcast(context, 0, myIntent, 1));

            myIntent.setAction("55");
            remoteViews.setOnClickPendingIntent(R.id.button9conv,
                    PendingIntent.getBroadcast(context, 0, myIntent, 1));

            myIntent.setAction("56");
            remoteViews.setOnClickPendingIntent(R.id.button46conv,
                    PendingIntent.getBroadcast(context, 0, myIntent, 1));

            myIntent.setAction("58");
            remoteViews.setOnClickPendingIntent(R.id.button10conv,
                    PendingIntent.getBroadcast(context, 0, myIntent, 1));

            myIntent.setAction("59");
            remoteViews.setOnClickPendingIntent(R.id.button11conv,
                    PendingIntent.getBroadcast(context, 0, myIntent, 1));

            myIntent.setAction("57");
            remoteViews.setOnClickPendingIntent(R.id.button34conv,
                    PendingIntent.getBroadcast(context, 0, myIntent, 1));

            // All four display areas share one "click" intent, so a tap on any of them counts
            // toward the same click window.
            myIntent.setAction("click");
            // force delay for 2nd press to ensure it is intended
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, myIntent, 1);
            remoteViews.setOnClickPendingIntent(R.id.screen, pi);
            remoteViews.setOnClickPendingIntent(R.id.frac, pi);
            remoteViews.setOnClickPendingIntent(R.id.lower, pi);
            remoteViews.setOnClickPendingIntent(R.id.fake, pi);

            // The "full" target opens the Laurene activity as SINGLE_TOP, so an instance already
            // at the top is reused rather than stacked.
            myIntent = new Intent(context, Laurene.class);
            myIntent.setAction("full");
            myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pi = PendingIntent.getActivity(context, 0, myIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.full, pi);
            // If nothing has been saved yet, "0." is shown.
            String display = (context.getSharedPreferences("widget",
                    Context.MODE_PRIVATE)).getString("currentdisplay", "0.");
            String lowerText = (context.getSharedPreferences("widget",
                    Context.MODE_PRIVATE)).getString("currentlower", "");
            String denominator = (context.getSharedPreferences("widget",
                    Context.MODE_PRIVATE)).getString("currentdenom", "");
            String numerator = (context.getSharedPreferences("widget",
                    Context.MODE_PRIVATE)).getString("currentnum", "");
            String upperText = (context.getSharedPreferences("widget",
                    Context.MODE_PRIVATE)).getString("currentupper", "");

            remoteViews.setTextViewText(R.id.screen, display);

            // The upper string and the annunciators share one line, with a space between them.
            remoteViews.setTextViewText(R.id.lower, upperText + ' ' + lowerText);
            // The fraction is drawn on three lines. With numerator "3" and denominator "/4" the
            // text is "3", "--", "4". Without a denominator the numerator is followed by two line
            // breaks, which keeps the same three-line shape.
            if (denominator.length() > 0) {
                remoteViews.setTextViewText(R.id.frac, numerator + "\r\n--\r\n" +
                        denominator.replace("/", ""));
            } else {
                remoteViews.setTextViewText(R.id.frac,
                         numerator + "\r\n\r\n");

            }

            // Instruct the widget manager to update the widget
            manager.updateAppWidget(widgetId, remoteViews);
        }
        // Called last so the base class still dispatches system widget actions to onUpdate and
        // onEnabled.
        super.onReceive(context, intent);
    }

 }
