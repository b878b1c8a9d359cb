package com.zenvavo.laurene.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;

import java.text.DecimalFormatSymbols;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the app's screens.
 */
public class Helper {
    /** A run of four or more digits that is not part of a decimal fraction. */
    private static final Pattern INTEGER_DIGITS = Pattern.compile("(?<![\\d.])\\d{4,}");

    /**
     * Gives a short vibration as feedback, on a device that can vibrate.
     */
    public static void vibrateIfNeeded(Context context) {
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /**
     * Groups the whole-number digits of each number in a display string in thousands, with the
     * grouping separator of the context's locale: "12345.678 ft" becomes "12,345.678 ft".
     */
    public static String commaFormattedDisplay(String display, Context context) {
        char separator = DecimalFormatSymbols.getInstance(
                context.getResources().getConfiguration().getLocales().get(0)).getGroupingSeparator();
        Matcher matcher = INTEGER_DIGITS.matcher(display);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            StringBuilder digits = new StringBuilder(matcher.group());
            for (int i = digits.length() - 3; i > 0; i -= 3) {
                digits.insert(i, separator);
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(digits.toString()));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Keeps a window's content clear of the system bars.
     */
    public static void setScreenInsets(Window window) {
        View content = window.findViewById(android.R.id.content);
        content.setOnApplyWindowInsetsListener((view, insets) -> {
            view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            return insets;
        });
        content.requestApplyInsets();
    }

    /**
     * Closes the dialog and opens this app's page in the store.
     */
    public static void openMarketPage(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /**
     * Closes the dialog and leaves the app.
     */
    public static void finishAffinityAndExit(Activity activity, DialogInterface dialog) {
        dialog.dismiss();
        activity.finishAffinity();
    }
}
