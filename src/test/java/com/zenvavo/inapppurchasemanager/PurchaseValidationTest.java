/*
 * Feeds billing-library Purchase objects, built from their JSON form, into
 * InAppPurchaseManager.requestPurchaseValidation and checks the library's own Purchase that comes
 * back. It then checks how hasApplicationAccess reads a receipt stored in Settings. One-time
 * purchases are validated with the server stopped, subscriptions take their expiry from the
 * server, and an unknown token surfaces the server's error. The validate helper adapts the
 * callback to a CompletableFuture. Because both Purchase types share a simple name, the library's
 * one is always written out in full.
 */
package com.zenvavo.inapppurchasemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.zenvavo.inapppurchasemanager.data.OneTimePurchase;
import com.zenvavo.inapppurchasemanager.data.Product;
import com.zenvavo.inapppurchasemanager.data.Receipt;
import com.zenvavo.inapppurchasemanager.data.Settings;
import com.zenvavo.inapppurchasemanager.data.SubscriptionPurchase;
import com.zenvavo.inapppurchasemanager.errors.ApiException;

import org.junit.Test;

import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Purchases the billing client would hand over (built here, as the host has no store) are
 * validated by the library, and the stored receipt decides access.
 */
public class PurchaseValidationTest extends IapTestBase {

    private final Product lifetime = new Product("pro_lifetime", Const.PurchaseType.OneTime);
    private final Product monthly = new Product("pro_monthly", Const.PurchaseType.Subscription);

    @Test
    public void oneTimePurchaseIsValidatedDirectly() throws Exception {
        // With the server stopped, any request would fail, so success proves that a one-time
        // purchase needs no network call.
        api.stop(); // no API call is needed

        com.zenvavo.inapppurchasemanager.data.Purchase validated =
                get(validate(lifetime, purchase("pro_lifetime", "token-1", "GPA.1")));

        assertTrue(validated instanceof OneTimePurchase);
        assertEquals(lifetime, validated.getProduct());
        assertEquals("token-1", validated.getPurchaseToken());
        assertEquals("GPA.1", validated.getOrderID());
    }

    @Test
    public void subscriptionIsValidatedThroughTheApisExpiry() throws Exception {
        // The server is given this expiry for the token, and the validated purchase must carry the
        // same instant as a Date.
        Instant expiry = Instant.parse("2031-05-06T07:08:09Z");
        api.addSubscription(app.getPackageName(), "pro_monthly", "token-2", expiry);

        SubscriptionPurchase validated = (SubscriptionPurchase) get(validate(monthly, purchase("pro_monthly", "token-2", "GPA.2")));

        assertEquals(monthly, validated.getProduct());
        assertEquals(Date.from(expiry), validated.getExpirationDate());
        assertTrue(validated.isAutoRenewing());
    }

    @Test
    public void unknownSubscriptionGivesTheApisError() throws Exception {
        CompletableFuture<com.zenvavo.inapppurchasemanager.data.Purchase> result =
                validate(monthly, purchase("pro_monthly", "no-such-token", "GPA.3"));

        // handle returns the exception as a value instead of letting get throw ExecutionException;
        // because validate calls completeExceptionally(error) on this very future, e is the
        // ApiException itself, not a wrapper.
        Throwable error = result.handle((purchase, e) -> e).get();
        assertEquals(404, ((ApiException) error).getStatusCode());
        assertEquals("No subscription purchase with this token", error.getMessage());
    }

    @Test
    public void accessFollowsTheStoredReceipt() throws Exception {
        Settings settings = Settings.getInstance();
        assertFalse(InAppPurchaseHelper.hasApplicationAccess(app));

        // The cases in order: a subscription that ended a minute ago, on its own, gives no access.
        // Adding one that ends in a minute gives access, so one unexpired subscription is enough.
        // A one-time purchase gives access. An empty Receipt gives none.
        settings.setReceipt(app, new Receipt(List.of(subscription(-60_000)), true));
        assertFalse(InAppPurchaseHelper.hasApplicationAccess(app));

        settings.setReceipt(app, new Receipt(List.of(subscription(-60_000), subscription(60_000)), true));
        assertTrue(InAppPurchaseHelper.hasApplicationAccess(app));

        settings.setReceipt(app, new Receipt(List.of(new OneTimePurchase(lifetime, "token-1", "GPA.1", 1)), false));
        assertTrue(InAppPurchaseHelper.hasApplicationAccess(app));

        settings.setReceipt(app, new Receipt());
        assertFalse(InAppPurchaseHelper.hasApplicationAccess(app));
    }

    /**
     * The expiry is set relative to now, so the ±60_000 ms offsets keep each case a full minute
     * away from the boundary while the test runs.
     */
    private SubscriptionPurchase subscription(long expiresInMs) {
        return new SubscriptionPurchase(monthly, "token-2", "GPA.2", new Date(System.currentTimeMillis() + expiresInMs), true);
    }

    /**
     * The billing library's Purchase constructor parses this JSON and throws JSONException if it
     * is malformed. packageName is the app's own, so it matches what the server was given, and
     * purchaseToken and orderId feed the fields the tests assert.
     */
    private Purchase purchase(String sku, String token, String orderId) throws Exception {
        return new Purchase("{\"orderId\":\"" + orderId + "\",\"packageName\":\"" + app.getPackageName()
                + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,"
                + "\"purchaseToken\":\"" + token + "\",\"quantity\":1,\"autoRenewing\":true,\"acknowledged\":true}",
                "signature");
    }

    /**
     * A non-null error always completes the future exceptionally; otherwise the future completes
     * with the validated purchase.
     */
    private CompletableFuture<com.zenvavo.inapppurchasemanager.data.Purchase> validate(Product product, Purchase purchase) {
        CompletableFuture<com.zenvavo.inapppurchasemanager.data.Purchase> result = new CompletableFuture<>();
        InAppPurchaseManager.getInstance(app).requestPurchaseValidation(product, purchase, (validated, error) -> {
            if (error != null) {
                result.completeExceptionally(error);
            } else {
                result.complete(validated);
            }
        });
        return result;
    }
}
