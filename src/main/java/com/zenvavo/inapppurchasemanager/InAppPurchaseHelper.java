/*
 * Connects the app to the purchase library. start points the shared InAppPurchaseManager at
 * production, the app's package name and a process-wide purchase listener. It fetches the
 * configuration only when none is stored, then validates the receipt. The access checks only read
 * what Settings holds, and they answer false on any read error. Legacy sign-in and deletion go to
 * the web API with a per-installation UUID, and they update Settings before the caller's listener
 * runs. AppPurchaseListener closes the loop by matching purchases to configured products and
 * storing validated receipts.
 */
package com.zenvavo.inapppurchasemanager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.zenvavo.inapppurchasemanager.data.ApplicationLegacyAccess;
import com.zenvavo.inapppurchasemanager.data.Configuration;
import com.zenvavo.inapppurchasemanager.data.Product;
import com.zenvavo.inapppurchasemanager.data.Receipt;
import com.zenvavo.inapppurchasemanager.data.Settings;
import com.zenvavo.inapppurchasemanager.data.SubscriptionPurchase;

import java.util.Date;
import java.util.UUID;

/**
 * The app's side of the purchase library. {@link #start(Application)} sets the library going when
 * the app starts; the other methods read the purchase state that the library stores in its
 * {@link Settings}, or ask the web API for legacy access and store the answer there.
 */
public final class InAppPurchaseHelper {

    /**
     * Tag of every log line written by this class and its listener.
     */
    @NonNull
    private static final String TAG = "InAppPurchaseHelper";

    /**
     * File name and key of the installation ID's preference. Renaming either one makes
     * getInstallationId create a new UUID on its next use.
     */
    @NonNull
    private static final String INSTALLATION_PREFERENCES = "in_app_purchase_installation";

    @NonNull
    private static final String INSTALLATION_ID = "installation_id";

    /**
     * The manager holds its listener weakly: this reference keeps it for the life of the process.
     */
    @NonNull
    private static final InAppPurchaseManager.PurchaseListener purchaseListener = new AppPurchaseListener();

    /**
     * Only static methods; the class is never instantiated.
     */
    private InAppPurchaseHelper() { }

    /**
     * Sets the library going: environment, package name and purchase listener, then a receipt
     * validation. When no configuration is stored, it is fetched from the web API and stored with
     * its date first, since purchases are matched to its products.
     */
    public static void start(@NonNull Application application) {
        final InAppPurchaseManager manager = InAppPurchaseManager.getInstance(application);

        // Environment, package name and listener are all set before either request below is made,
        // so the outcome of receipt validation can reach AppPurchaseListener.
        manager.setEnvironment(Const.Environment.Production);
        manager.setPackageName(application.getPackageName());
        manager.setPurchaseListener(purchaseListener);

        // A stored configuration is used as it is. It is not fetched again here, whatever its
        // update date, and receipt validation starts at once.
        if (getConfiguration(application) != null) {
            manager.requestReceiptValidation();
            return;
        }

        manager.requestConfiguration((configuration, error) -> {
            if (configuration != null) {
                // The two writes are separate. If setConfiguration throws, no date is stored; if
                // only the date write fails, the configuration is kept without a date.
                try {
                    Settings.getInstance().setConfiguration(application, configuration);
                    Settings.getInstance().setConfigurationUpdateDate(application, new Date());
                } catch (Exception e) {
                    Log.e(TAG, "Storing the configuration failed", e);
                }
            } else {
                Log.w(TAG, "Configuration request failed", error);
            }

            // Runs whether or not the fetch succeeded. Without a configuration,
            // onPurchaseValidationRequired answers every purchase with an unknown-product error.
            manager.requestReceiptValidation();
        });
    }

    /**
     * @return True when the stored receipt holds a one-time purchase or a subscription that has
     * not expired.
     */
    public static boolean hasApplicationAccess(@NonNull Context context) {
        final Receipt receipt;

        // A failed read counts as no access rather than throwing.
        try {
            receipt = Settings.getInstance().getReceipt(context);
        } catch (Exception e) {
            Log.e(TAG, "Reading the receipt failed", e);
            return false;
        }

        if (receipt == null) {
            return false;
        }

        // Any one-time purchase grants access, whatever its quantity, and no date is checked for
        // it.
        if (!receipt.getPurchases(Const.PurchaseType.OneTime).isEmpty()) {
            return true;
        }

        // Taken once, so every subscription is compared against the same instant.
        final Date now = new Date();

        for (SubscriptionPurchase purchase : receipt.<SubscriptionPurchase>getPurchases(Const.PurchaseType.Subscription)) {
            // after() is strict: a subscription expiring at exactly now grants no access, while
            // one expiring a millisecond later does.
            if (purchase.getExpirationDate().after(now)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Like the two checks below, a read failure is logged and answered with false.
     */
    public static boolean hasLegacyInAppPurchase(@NonNull Context context) {
        try {
            return Settings.getInstance().getLegacyInAppPurchase(context) != null;
        } catch (Exception e) {
            Log.e(TAG, "Reading the legacy in-app purchase failed", e);
            return false;
        }
    }

    public static boolean isLegacyInstall(@NonNull Context context) {
        try {
            return Settings.getInstance().isLegacyInstall(context);
        } catch (Exception e) {
            Log.e(TAG, "Reading the legacy install flag failed", e);
            return false;
        }
    }

    public static boolean hasApplicationLegacyAccess(@NonNull Context context) {
        try {
            return Settings.getInstance().getApplicationLegacyAccess(context) != null;
        } catch (Exception e) {
            Log.e(TAG, "Reading the legacy access failed", e);
            return false;
        }
    }

    /**
     * Signs in to the legacy access of the email from this installation. On success the access is
     * stored before the listener hears of it. The listener is called on a background thread.
     */
    public static void signInApplicationLegacyAccess(@NonNull Context context,
                                                     @NonNull String email,
                                                     @NonNull InAppPurchaseManager.ApplicationLegacyAccessRequestCompletionListener listener)
    {
        // The installation ID is read or made before the request is sent. The answer passes
        // through storeApplicationLegacyAccess before it reaches the caller.
        InAppPurchaseManager.getInstance(context)
            .requestApplicationLegacyAccessSignIn(
                email,
                getInstallationId(context),
                (access, error) -> storeApplicationLegacyAccess(context, access, error, listener));
    }

    /**
     * Deletes the legacy access from this installation. On success the stored access is removed
     * before the listener hears of it. The listener is called on a background thread.
     */
    public static void deleteApplicationLegacyAccess(@NonNull Context context,
                                                     @NonNull ApplicationLegacyAccess access,
                                                     @NonNull InAppPurchaseManager.RequestCompletionListener listener)
    {
        InAppPurchaseManager.getInstance(context)
            .requestApplicationLegacyAccessDeletion(
                access.getEmail(),
                getInstallationId(context),
                error -> {
                    // Starts as the request's error, and the stored access is cleared only after a
                    // successful request. If clearing fails, that exception replaces the null
                    // error, so the caller sees an error although the web API reported the
                    // deletion as done.
                    Exception result = error;

                    if (error == null) {
                        try {
                            Settings.getInstance().setApplicationLegacyAccess(context, null);
                        } catch (Exception e) {
                            result = e;
                        }
                    }

                    listener.onComplete(result);
                });
    }

    private static void storeApplicationLegacyAccess(@NonNull Context context,
                                                     @Nullable ApplicationLegacyAccess access,
                                                     @Nullable Exception error,
                                                     @NonNull InAppPurchaseManager.ApplicationLegacyAccessRequestCompletionListener listener)
    {
        // When the access is null, as on a failed request, nothing is stored and the error goes on
        // unchanged.
        if (access != null) {
            try {
                Settings.getInstance().setApplicationLegacyAccess(context, access);
            } catch (Exception e) {
                // When storing fails, the caller gets no access and the storage exception, so it
                // never holds an access that Settings lacks.
                listener.onComplete(null, e);
                return;
            }
        }

        listener.onComplete(access, error);
    }

    /**
     * The ID of this installation that legacy access is bound to: a random UUID made on first use
     * and kept in the app's private preferences until the app is uninstalled.
     */
    @NonNull
    private static synchronized String getInstallationId(@NonNull Context context) {
        final SharedPreferences preferences =
            context.getSharedPreferences(INSTALLATION_PREFERENCES, Context.MODE_PRIVATE);

        String installationId = preferences.getString(INSTALLATION_ID, null);

        if (installationId == null) {
            installationId = UUID.randomUUID().toString();
            preferences.edit().putString(INSTALLATION_ID, installationId).apply();
        }

        return installationId;
    }

    /**
     * Read errors are logged and treated as no configuration, so start fetches a fresh one and
     * purchase validation reports unknown products.
     */
    @Nullable
    private static Configuration getConfiguration(@NonNull Context context) {
        try {
            return Settings.getInstance().getConfiguration(context);
        } catch (Exception e) {
            Log.e(TAG, "Reading the configuration failed", e);
            return null;
        }
    }

    /**
     * Validates each purchase against the product of the same name in the stored configuration,
     * and stores the receipt once all are validated. A failed validation leaves the stored receipt
     * as it was.
     */
    private static final class AppPurchaseListener implements InAppPurchaseManager.PurchaseListener {

        @Override
        public void onPurchasePending(@NonNull Context context, @NonNull Purchase purchase) {
            Log.i(TAG, "Purchase pending: " + purchase.getSkus());
        }

        @Override
        public void onPurchaseValidationRequired(@NonNull Context context,
                                                 @NonNull Purchase purchase,
                                                 @NonNull InAppPurchaseManager.PurchaseValidationRequestCompletionListener listener)
        {
            final Configuration configuration = getConfiguration(context);

            if (configuration != null) {
                // The first configured product whose name is among the purchase's SKUs is the one
                // validated. For example, SKUs ["pro"] with products "basic" then "pro" validate
                // against "pro".
                for (Product product : configuration.getProducts()) {
                    if (purchase.getSkus().contains(product.getName())) {
                        InAppPurchaseManager.getInstance(context)
                            .requestPurchaseValidation(product, purchase, listener);
                        return;
                    }
                }
            }

            // No configuration, or no matching product, ends the validation with a null result and
            // this exception.
            listener.onComplete(null, new Exception("Unknown product: " + purchase.getSkus()));
        }

        @Override
        public void onReceiptValidationComplete(@NonNull Context context,
                                                @Nullable Receipt receipt,
                                                @Nullable Exception error)
        {
            // An error or a missing receipt leaves the previously stored receipt in place.
            if (error != null || receipt == null) {
                Log.w(TAG, "Receipt validation failed", error);
                return;
            }

            try {
                // A failed write is only logged, and hasApplicationAccess then keeps reading the
                // older receipt.
                Settings.getInstance().setReceipt(context, receipt);
            } catch (Exception e) {
                Log.e(TAG, "Storing the receipt failed", e);
            }
        }
    }
}
