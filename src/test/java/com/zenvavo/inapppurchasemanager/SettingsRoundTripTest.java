/*
 * Writes a receipt, a configuration, a legacy access, a legacy purchase and the legacy-install
 * flag through Settings. It then discards the Settings singleton and reads everything back through
 * a new instance. Clearing the static _instance by reflection forces those reads to come from
 * stored preferences rather than from the old object's memory. The last check reads the library's
 * preferences file directly, to show that the email is not kept there in plain text.
 */
package com.zenvavo.inapppurchasemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvavo.inapppurchasemanager.data.ApplicationLegacyAccess;
import com.zenvavo.inapppurchasemanager.data.Configuration;
import com.zenvavo.inapppurchasemanager.data.Country;
import com.zenvavo.inapppurchasemanager.data.OneTimePurchase;
import com.zenvavo.inapppurchasemanager.data.Product;
import com.zenvavo.inapppurchasemanager.data.Purchase;
import com.zenvavo.inapppurchasemanager.data.Receipt;
import com.zenvavo.inapppurchasemanager.data.Settings;
import com.zenvavo.inapppurchasemanager.data.SubscriptionPurchase;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The data classes go through JSON into the encrypted preferences and come back equal, read by a
 * fresh Settings.
 */
public class SettingsRoundTripTest extends IapTestBase {

    @Test
    public void dataComesBackFromTheEncryptedPreferences() throws Exception {
        Product lifetime = new Product("pro_lifetime", Const.PurchaseType.OneTime);
        Product monthly = new Product("pro_monthly", Const.PurchaseType.Subscription);
        // The receipt mixes both purchase kinds, so both kinds go through the JSON form.
        Receipt receipt = new Receipt(List.of(
                new OneTimePurchase(lifetime, "token-1", "GPA.1", 1),
                new SubscriptionPurchase(monthly, "token-2", "GPA.2", new Date(1_900_000_000_000L), true)), true);
        Configuration configuration = new Configuration(
                List.of(new Country("IE", Const.PostcodeType.None)), List.of(lifetime, monthly),
                Map.of("pro", List.of(monthly)));
        OneTimePurchase legacyPurchase = new OneTimePurchase(lifetime, "token-0", "GPA.0", 1);

        Settings settings = Settings.getInstance();
        settings.setReceipt(app, receipt);
        settings.setConfiguration(app, configuration);
        settings.setApplicationLegacyAccess(app, new ApplicationLegacyAccess("legacy@example.com", "device-1"));
        settings.setLegacyInAppPurchase(app, legacyPurchase);
        settings.setIsLegacyInstall(app, true);

        // Setting the private static _instance to null makes the next getInstance build a new
        // Settings; without this, the values could come straight back from the fields of the
        // object that wrote them.
        Field instance = Settings.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        settings = Settings.getInstance();

        // Receipts and purchases are compared by their JSON strings; the configuration is compared
        // with equals.
        assertEquals(receipt.toJSON().toString(), settings.getReceipt(app).toJSON().toString());
        assertEquals(configuration, settings.getConfiguration(app));
        assertEquals("legacy@example.com", settings.getApplicationLegacyAccess(app).getEmail());
        assertEquals("device-1", settings.getApplicationLegacyAccess(app).getDeviceId());
        Purchase readPurchase = settings.getLegacyInAppPurchase(app);
        assertEquals(legacyPurchase.toJSON().toString(), readPurchase.toJSON().toString());
        assertTrue(settings.isLegacyInstall(app));
        // hasLegacyInAppPurchase sees the purchase stored above through the new instance.
        assertTrue(InAppPurchaseHelper.hasLegacyInAppPurchase(app));

        // Stored encrypted: the plain preferences of the file do not show the email.
        assertFalse(app.getSharedPreferences(app.getString(R.string.file_preferences), 0).getAll().toString()
                .contains("legacy@example.com"));
    }
}
