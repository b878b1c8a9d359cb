/*
 * Static helpers used across the screens: haptic feedback, thousands grouping for display text,
 * inset padding for windows and dialogs, store and exit actions for dialog buttons, error alerts,
 * and checks on the purchase library's stored state. The purchase checks read the library's stored
 * configuration and receipt and turn any exception into false, so callers need no error handling.
 */
package com.zenvavo.laurene.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;

import com.zenvavo.inapppurchasemanager.Const;
import com.zenvavo.inapppurchasemanager.InAppPurchaseHelper;
import com.zenvavo.inapppurchasemanager.data.Configuration;
import com.zenvavo.inapppurchasemanager.data.Product;
import com.zenvavo.inapppurchasemanager.data.Receipt;
import com.zenvavo.inapppurchasemanager.data.SubscriptionPurchase;

import java.text.DecimalFormatSymbols;
import java.util.Date;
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
        // getSystemService may return null. Together with the hasVibrator check, this makes the
        // call do nothing on a device without a vibrator.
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
        // Separator of the first locale in the resources' configuration, for example ',' in
        // English and '.' in German.
        char separator = DecimalFormatSymbols.getInstance(
                context.getResources().getConfiguration().getLocales().get(0)).getGroupingSeparator();
        // The pattern skips digits that follow a '.', so fraction digits are never grouped. It
        // also ignores runs shorter than four digits, which need no separator.
        Matcher matcher = INTEGER_DIGITS.matcher(display);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            StringBuilder digits = new StringBuilder(matcher.group());
            // Inserting from the right keeps the earlier indices valid. For "1234567", i is 4 and
            // then 1, giving "1234,567" and then "1,234,567". The loop stops before i reaches 0,
            // so no separator is put in front.
            for (int i = digits.length() - 3; i > 0; i -= 3) {
                digits.insert(i, separator);
            }
            // quoteReplacement keeps a separator such as '$' or a backslash from being read as a
            // group reference.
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
        // Pads the content by the system window insets each time they are dispatched, and returns
        // the insets unchanged.
        content.setOnApplyWindowInsetsListener((view, insets) -> {
            view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            return insets;
        });
        // Requests a dispatch now, so the padding is applied without waiting for the next inset
        // change.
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

    /**
     * Play's shortest grace period: for this long after a renewing subscription's expiry the store
     * is still retrying the payment.
     */
    private static final long GRACE_PERIOD_MS = 3L * 24 * 60 * 60 * 1000;

    /**
     * The pro features (the Bosch section) come with application access, through a purchase, or
     * with legacy access.
     */
    public static boolean hasAccessToProFeatures(Context context) {
        // Either check is enough. The legacy access is the one that the sign-in and deletion
        // screens manage.
        return InAppPurchaseHelper.hasApplicationAccess(context)
            || InAppPurchaseHelper.hasApplicationLegacyAccess(context);
    }

    /**
     * True when the stored configuration of the purchase library sells a subscription.
     */
    public static boolean hasSubscriptions(Context context) {
        try {
            // This is the purchase library's own Settings class, not this app's, and it returns
            // the configuration stored on the device.
            Configuration configuration = com.zenvavo.inapppurchasemanager.data.Settings.getInstance().getConfiguration(context);
            if (configuration != null) {
                // Returns at the first subscription product. A null configuration or an exception
                // gives false.
                for (Product product : configuration.getProducts()) {
                    if (product.getPurchaseType() == Const.PurchaseType.Subscription) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True while a stored subscription that renews itself has expired less than the grace period
     * ago: the store is still retrying its payment.
     */
    public static boolean isInGracePeriod(Context context) {
        try {
            Receipt receipt = com.zenvavo.inapppurchasemanager.data.Settings.getInstance().getReceipt(context);
            if (receipt != null) {
                long now = new Date().getTime();
                for (SubscriptionPurchase purchase : receipt.<SubscriptionPurchase>getPurchases(Const.PurchaseType.Subscription)) {
                    long expiration = purchase.getExpirationDate().getTime();
                    // For example, with the 3-day period, a renewing subscription that expired one
                    // day ago gives true. One that expired four days ago, one not yet expired, or
                    // one that does not renew gives false.
                    if (purchase.isAutoRenewing() && expiration <= now && now < expiration + GRACE_PERIOD_MS) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when the device runs an automated test harness.
     */
    public static boolean isBuildAutomationTesting() {
        return ActivityManager.isRunningInTestHarness();
    }

    /**
     * Shows the error's message in an alert with an OK button.
     *
     * @param cancelable Whether back or a touch outside also closes the alert.
     */
    public static void showErrorAlert(Activity activity, Exception error, boolean cancelable) {
        // show() both builds and displays the dialog. With a null listener, the OK button just
        // closes it.
        AlertDialog dialog = new AlertDialog.Builder(activity)
            .setTitle(android.R.string.dialog_alert_title)
            .setMessage(error.getLocalizedMessage())
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(cancelable)
            .show();
        // Pads the alert's window like the screens, once it has been shown and its window exists.
        setScreenInsets(dialog.getWindow());
    }
}
