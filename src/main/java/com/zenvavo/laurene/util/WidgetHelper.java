/*
 * Keeps the home-screen widget in step with the calculator. updateWidget first copies CalcCore's
 * display, fraction and annunciator text into the private "widget" preferences, then rebuilds the
 * widget's RemoteViews from them. Each calculator button becomes a broadcast to WidgetProvider
 * whose action is the button's numeric key, display areas send a "click" broadcast, and full-app
 * controls open MainActivity. The preferences are the only shared state, so saving must precede
 * drawing.
 */
package com.zenvavo.laurene.util;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.zenvavo.inapppurchasemanager.InAppPurchaseHelper;
import com.zenvavo.laurene.R;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.ui.WidgetProvider;
import com.zenvavo.laurene.ui.activity.MainActivity;

import java.util.Map;
import java.util.TreeMap;

/**
 * WidgetHelper is a helper class to assist in widget operations
 */
public class WidgetHelper
{
    /**
     * Updates widget views with current data
     * @param context a Context object
     */
    private static void updateWidgetViews(Context context)
    {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

        ComponentName componentName = new ComponentName(context, WidgetProvider.class);

        // A fresh RemoteViews is built on every call, so every click handler and text below must
        // be set again each time.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_widget);

        Intent intent = new Intent(context, WidgetProvider.class);

        context.startService(intent);
        //add intent extra data for each of the buttons
        //I'm using a TreeMap because I want it to be sorted
        Map<Integer, Integer> idAndButtonMap = new TreeMap<>();
        // Keys become broadcast action strings and values are layout ids; keys are not contiguous,
        // e.g. key 60 maps to button30.
        idAndButtonMap.put(0, R.id.button0);
        idAndButtonMap.put(1, R.id.button1);
        idAndButtonMap.put(2, R.id.button2);
        idAndButtonMap.put(3, R.id.button3);
        idAndButtonMap.put(4, R.id.button4);
        idAndButtonMap.put(5, R.id.button5);
        idAndButtonMap.put(6, R.id.button6);
        idAndButtonMap.put(7, R.id.button7);
        idAndButtonMap.put(8, R.id.button8);
        idAndButtonMap.put(9, R.id.button9);
        idAndButtonMap.put(10, R.id.button10);
        idAndButtonMap.put(11, R.id.button11);
        idAndButtonMap.put(12, R.id.button12);
        idAndButtonMap.put(13, R.id.button13);
        idAndButtonMap.put(14, R.id.button14);
        idAndButtonMap.put(15, R.id.button15);
        idAndButtonMap.put(60, R.id.button30);
        idAndButtonMap.put(34, R.id.button34);
        idAndButtonMap.put(51, R.id.button35);
        idAndButtonMap.put(52, R.id.button36);
        idAndButtonMap.put(53, R.id.button37);
        idAndButtonMap.put(38, R.id.button38);
        idAndButtonMap.put(46, R.id.button46);
        idAndButtonMap.put(54, R.id.button7conv);
        idAndButtonMap.put(55, R.id.button9conv);
        idAndButtonMap.put(56, R.id.button46conv);
        idAndButtonMap.put(58, R.id.button10conv);
        idAndButtonMap.put(59, R.id.button11conv);
        idAndButtonMap.put(57, R.id.button34conv);

        //add an action for each button and set the on click listener
        for (Map.Entry<Integer, Integer> entry : idAndButtonMap.entrySet())
        {
            // Request code and target match for every button, so the differing action is what
            // keeps each PendingIntent distinct; a shared action would collapse them into one.
            intent.setAction(String.valueOf(entry.getKey()));

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_MUTABLE);

            remoteViews.setOnClickPendingIntent(entry.getValue(), pendingIntent);

        }

        // The same Intent with action "click" gives the four display areas one shared
        // PendingIntent.
        intent.setAction("click");

        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_MUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.screen, pendingIntentClick);
        remoteViews.setOnClickPendingIntent(R.id.frac, pendingIntentClick);
        remoteViews.setOnClickPendingIntent(R.id.lower, pendingIntentClick);
        remoteViews.setOnClickPendingIntent(R.id.fake, pendingIntentClick);

        // Opens MainActivity with action "full"; tapping the expired-subscription view goes here
        // too.
        Intent full = new Intent(context, MainActivity.class);
        full.setAction("full");
        full.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        PendingIntent fullPendingIntent = PendingIntent.getActivity(context, 0, full,  PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_MUTABLE);

        remoteViews.setOnClickPendingIntent(R.id.full, fullPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.expired_subscription_view, fullPendingIntent);

        SharedPreferences widgetPreferences = getWidgetSharedPreferences(context);

        // Defaults apply before saveWidgetState has ever run: "0." on screen and empty fraction
        // and annunciator lines.
        String display = widgetPreferences.getString("STATE_DISPLAY", "0.");
        String numerator = widgetPreferences.getString("STATE_NUMERATOR", "");
        String denominator = widgetPreferences.getString("STATE_DENOMINATOR", "");
        String upper = widgetPreferences.getString("STATE_UPPER", "");
        String lower = widgetPreferences.getString("STATE_LOWER", "");

        String frac;
        // With a denominator, numerator sits over "--" over the denominator minus any "/", e.g.
        // "3" and "/8" give "3\r\n--\r\n8"; otherwise two line breaks keep three lines.
        if(denominator.length() > 0)
        {
            frac = numerator + "\r\n--\r\n" + denominator.replace("/", "");
        }
        else
        {
            frac = numerator + "\r\n\r\n";
        }

        // Stays false without subscriptions or under automation testing; otherwise true only
        // without both app access and grace period.
        boolean subscriptionExpired = false;
        if(Helper.hasSubscriptions(context) && !Helper.isBuildAutomationTesting())
        {
            boolean hasAppAccess = InAppPurchaseHelper.hasApplicationAccess(context);
            boolean inGrace = Helper.isInGracePeriod(context);
            subscriptionExpired = !hasAppAccess && !inGrace;
        }

        remoteViews.setTextViewText(R.id.screen, display);
        remoteViews.setTextViewText(R.id.lower, upper + " " + lower);
        remoteViews.setTextViewText(R.id.frac, frac);
        remoteViews.setViewVisibility(R.id.expired_subscription_view, subscriptionExpired ? View.VISIBLE : View.GONE);
        widgetManager.updateAppWidget(componentName, remoteViews);

    }

    /**
     * Saves the current calculator state in a SharePreference object
     * @param context a Context Object
     */
    private static void saveWidgetState(Context context)
    {
        LanguageStrings languageStrings = LanguageStrings.LANGUAGE_STRINGS;

        // Stored strings are getMessage results, not raw CalcCore values.
        String main_display = languageStrings.getMessage(CalcCore.GetMainDisplay());
        String inch_display = languageStrings.getMessage(CalcCore.GetInchDisplay());
        String numerator = languageStrings.getMessage(CalcCore.GetNumerator());
        String denominator = languageStrings.getMessage(CalcCore.GetDenominator());
        String upper = languageStrings.getMessage(CalcCore.GetScreen(0));
        String lower = "";
        StringBuilder annunciators = new StringBuilder();
        // The upper line keeps screen-0 text only while CalcCore reports a unit key.
        if(!CalcCore.isUnitKey())
        {
            upper = "";
        }

        // Walks indices 17 down to 3, prepending each, so the result lists annunciators in
        // ascending order; emptiness is tested on the raw CalcCore value.
        for (int i = 17; i > 2; i--)
        {
            String value = languageStrings.getMessage(CalcCore.GetAnnunciator(i));
            if(!(CalcCore.GetAnnunciator(i).equals("")))
            {
                annunciators.insert(0, value + " ");
            }
        }

        // trim drops the trailing space left after the last prepended entry.
        lower = annunciators.toString().trim();

        String display = main_display;
        // The separator appears only when both parts are non-empty: "5" and "3/4" give "5 - 3/4",
        // an empty main display leaves "3/4".
        if(main_display.length() > 0 && inch_display.length() > 0)
        {
            display += " - ";
        }
        display += inch_display;

        SharedPreferences preferences = getWidgetSharedPreferences(context);

        // apply updates the in-memory preferences immediately, so updateWidgetViews reads the new
        // values at once.
        preferences.edit().putString("STATE_DISPLAY", display).apply();
        preferences.edit().putString("STATE_NUMERATOR", numerator).apply();
        preferences.edit().putString("STATE_DENOMINATOR", denominator).apply();
        preferences.edit().putString("STATE_UPPER", upper).apply();
        preferences.edit().putString("STATE_LOWER", lower).apply();
    }

    /**
     * Helper method to get the Widget shared preferences
     * @param context the Context object
     * @return Widget shared preferences object
     */
    @NonNull public static SharedPreferences getWidgetSharedPreferences(@NonNull Context context)
    {
        return context.getSharedPreferences("widget", Context.MODE_PRIVATE);
    }

    /**
     * Updates the widget
     * @param context a Context object
     */
    public static void updateWidget(@NonNull Context context)
    {
        // updateWidgetViews reads what saveWidgetState just wrote; swapping the calls would draw
        // the previous state.
        saveWidgetState(context);

        updateWidgetViews(context);
    }
}
