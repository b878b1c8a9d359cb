/*
 * Checks two jobs that InAppPurchaseHelper.start runs in the background. One fetches the
 * configuration from the server and stores it with its update date. The other validates the
 * receipt, which fails on this host because no billing service is available. Since start returns
 * before the work ends, each test waits on something it can observe: the stored date, or a log
 * line. The two private readers turn Settings' exceptions into AssertionError so they can be
 * called from the lambdas passed to waitFor.
 */
package com.zenvavo.inapppurchasemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.zenvavo.inapppurchasemanager.data.Configuration;
import com.zenvavo.inapppurchasemanager.data.Country;
import com.zenvavo.inapppurchasemanager.data.Product;
import com.zenvavo.inapppurchasemanager.data.Settings;
import com.zenvavo.inapppurchasemanager.errors.BillingClientException;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

/**
 * What InAppPurchaseHelper.start sets going when the app starts.
 */
public class StartTest extends IapTestBase {

    @Test
    public void fetchesAndStoresTheConfigurationWithItsDate() throws Exception {
        // The expected Configuration keeps registration order. The country and product lists
        // follow the order of the add calls, and the "pro" listing follows the order its products
        // were named, lifetime before monthly.
        api.addCountry("US", "numeric");
        api.addCountry("GB", "alphanumeric");
        api.addProduct(app.getPackageName(), "pro_monthly", "subscription");
        api.addProduct(app.getPackageName(), "pro_lifetime", "oneTime");
        api.addProductListing(app.getPackageName(), "pro", "pro_lifetime", "pro_monthly");
        // Taken before start, so any stored date at or after this moment was written by this run.
        long before = System.currentTimeMillis();

        InAppPurchaseHelper.start(app);
        // The date is stored after the configuration.
        waitFor(() -> updateDate() >= before);

        Product monthly = new Product("pro_monthly", Const.PurchaseType.Subscription);
        Product lifetime = new Product("pro_lifetime", Const.PurchaseType.OneTime);
        assertEquals(new Configuration(
                        List.of(new Country("US", Const.PostcodeType.Numeric), new Country("GB", Const.PostcodeType.Alphanumeric)),
                        List.of(monthly, lifetime),
                        Map.of("pro", List.of(lifetime, monthly))),
                configuration());
        // The stored date is also no later than the current time.
        assertTrue(updateDate() <= System.currentTimeMillis());
    }

    @Test
    public void receiptValidationWithNoStoreEndsUnpaid() throws Exception {
        InAppPurchaseHelper.start(app);
        // The failure shows only in the log under the InAppPurchaseHelper tag, so the test polls
        // the log until that line appears.
        waitFor(() -> ShadowLog.getLogsForTag("InAppPurchaseHelper").stream()
                .anyMatch(log -> log.msg.equals("Receipt validation failed")));

        ShadowLog.LogItem log = ShadowLog.getLogsForTag("InAppPurchaseHelper").stream()
                .filter(item -> item.msg.equals("Receipt validation failed")).findFirst().get();
        // The logged throwable is a BillingClientException with BILLING_UNAVAILABLE, and its
        // message comes from the library's string resource.
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                ((BillingClientException) log.throwable).getResponseCode());
        assertEquals(app.getString(R.string.error_billing_result_billing_unavailable), log.throwable.getMessage());
        // A failed validation leaves no receipt stored, so there is no access.
        assertNull(Settings.getInstance().getReceipt(app));
        assertFalse(InAppPurchaseHelper.hasApplicationAccess(app));
    }

    /**
     * Any exception, checked ones included, is rethrown as an AssertionError, because a
     * BooleanSupplier lambda cannot throw checked exceptions.
     */
    private long updateDate() {
        try {
            return Settings.getInstance().getConfigurationUpdateDate(app).getTime();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private Configuration configuration() {
        try {
            return Settings.getInstance().getConfiguration(app);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
