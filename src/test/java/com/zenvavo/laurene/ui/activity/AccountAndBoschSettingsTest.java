/*
 * Opens SettingsActivity and its child screens with Robolectric while a local PurchaseApiServer
 * answers the library's web calls. startApi starts the server and points the
 * inapppurchasemanager.baseUrl system property at it, saving the old value. stopApi undoes all of
 * this in reverse order. A test clicks a preference and confirms its dialog, then builds the
 * activity that was started from the recorded Intent. It acts on that activity, waits until the
 * server's answer has been handled on the main thread, and hands the result back to the settings
 * screen.
 */
package com.zenvavo.laurene.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenvavo.bosch.BoschActivity;
import com.zenvavo.inapppurchasemanager.Const;
import com.zenvavo.inapppurchasemanager.IapTestBase;
import com.zenvavo.inapppurchasemanager.InAppPurchaseHelper;
import com.zenvavo.inapppurchasemanager.data.ApplicationLegacyAccess;
import com.zenvavo.inapppurchasemanager.data.OneTimePurchase;
import com.zenvavo.inapppurchasemanager.data.Product;
import com.zenvavo.inapppurchasemanager.data.Receipt;
import com.zenvavo.inapppurchasemanager.data.Settings;
import com.zenvavo.laurene.AppTestRunner;
import com.zenvavo.laurene.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import purchaseapi.PurchaseApiServer;

/**
 * The settings screen's sections that depend on purchases: the legacy account entries with their
 * screens, against the web API stand-in, and the Bosch section.
 */
@RunWith(AppTestRunner.class)
public class AccountAndBoschSettingsTest {
    private static final String EMAIL = "legacy@example.com";

    private Application app;
    private PurchaseApiServer api;
    private String baseUrl;
    private ActivityController<SettingsActivity> settings;

    @Before
    public void startApi() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // dropSingletons is called on both sides of each test, before the base URL is changed here
        // and again at teardown.
        IapTestBase.dropSingletons();
        // The server is given the credentials held in the app's own resources.
        api = new PurchaseApiServer(app.getString(R.string.api_username), app.getString(R.string.api_password));
        baseUrl = System.getProperty("inapppurchasemanager.baseUrl");
        // The port that start returns goes into the URL, which ends with a slash.
        System.setProperty("inapppurchasemanager.baseUrl", "http://127.0.0.1:" + api.start(0) + "/");
    }

    @After
    public void stopApi() throws Exception {
        // settings stays null when a test never opened the screen.
        if (settings != null) {
            // Teardown runs in reverse of setup: first the activity, then the singletons, then the
            // server, and last the property.
            settings.pause().stop().destroy();
        }
        IapTestBase.dropSingletons();
        api.stop();
        System.setProperty("inapppurchasemanager.baseUrl", baseUrl);
    }

    private SettingsActivity open() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        return settings.get();
    }

    /** Clicks the entry, then the positive button of the dialog it shows. */
    private void clickAndConfirm(SettingsActivity activity, int keyRes) {
        // Preferences are clicked through performClick with the screen; idling lets the
        // confirmation dialog appear before the latest dialog is taken.
        activity.findPreference(activity.getString(keyRes)).performClick(activity.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idle again, so whatever the positive button starts has been recorded.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 10 s for the web API's answer to reach the main thread. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round first fails with "timed out" once the deadline has passed, then idles the
        // main looper so that callbacks posted from the network thread run, then sleeps 20 ms; the
        // condition is rechecked after every idle.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** An account that an earlier installation of this one made. */
    private void legacyAccount() {
        // The installation id written here matches the one the server account is created with.
        app.getSharedPreferences("in_app_purchase_installation", Context.MODE_PRIVATE).edit()
            .putString("installation_id", "install-1").commit();
        api.addLegacyAccount(app.getPackageName(), EMAIL, "install-1");
    }

    @Test
    public void createEntrySignsInToTheLegacyAccount() throws Exception {
        legacyAccount();
        SettingsActivity activity = open();
        clickAndConfirm(activity, R.string.preference_key_create_legacy_access);
        // Confirming the create entry starts the sign-in activity for a result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ApplicationLegacyAccessSignInActivity.class.getName(), started.intent.getComponent().getClassName());

        // Building from the recorded Intent gives the sign-in screen exactly what the settings
        // screen sent.
        Activity signIn = Robolectric.buildActivity(ApplicationLegacyAccessSignInActivity.class, started.intent).setup().get();
        ((EditText) signIn.findViewById(R.id.legacy_access_email)).setText(EMAIL);
        signIn.findViewById(R.id.legacy_access_sign_in).performClick();
        // Sign-in finishes its activity once the server answers; the asserts below check RESULT_OK
        // and that an access was stored.
        waitFor(signIn::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertTrue(InAppPurchaseHelper.hasApplicationLegacyAccess(app));
        // Handing RESULT_OK back makes the settings screen finish itself.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInWithAnUnknownEmailShowsTheError() throws Exception {
        // legacyAccount is not called here, so the server knows no account for this email.
        Activity signIn = Robolectric.buildActivity(ApplicationLegacyAccessSignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.legacy_access_email)).setText(EMAIL);
        signIn.findViewById(R.id.legacy_access_sign_in).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        // The server's message is shown in an alert dialog, and the sign-in screen stays open.
        assertEquals("No legacy access for this email", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void deleteEntryDeletesTheLegacyAccount() throws Exception {
        legacyAccount();
        // A stored access makes the screen offer the delete entry, with the stored email as its
        // summary.
        Settings.getInstance().setApplicationLegacyAccess(app, new ApplicationLegacyAccess(EMAIL, "device-1"));
        SettingsActivity activity = open();
        assertEquals(EMAIL, activity.findPreference(activity.getString(R.string.preference_key_delete_legacy_access)).getSummary());
        clickAndConfirm(activity, R.string.preference_key_delete_legacy_access);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();

        Activity deletion = Robolectric.buildActivity(ApplicationLegacyAccessDeletionActivity.class, started.intent).setup().get();
        deletion.findViewById(R.id.legacy_access_delete).performClick();
        waitFor(deletion::isFinishing);

        // After deletion the stored access is gone, and the settings screen, given RESULT_OK,
        // replaces the delete entry with the create entry.
        assertEquals(Activity.RESULT_OK, shadowOf(deletion).getResultCode());
        assertFalse(InAppPurchaseHelper.hasApplicationLegacyAccess(app));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertNull(activity.findPreference(activity.getString(R.string.preference_key_delete_legacy_access)));
        assertNotNull(activity.findPreference(activity.getString(R.string.preference_key_create_legacy_access)));
    }

    @Test
    public void boschSectionNeedsProAccessAndFollowsTheConnection() throws Exception {
        SettingsActivity activity = open();
        // With no receipt there is no Bosch category; this screen is destroyed before another is
        // opened.
        assertNull(activity.findPreference(activity.getString(R.string.preference_category_text_bosch_settings)));
        settings.pause().stop().destroy();

        Product pro = new Product("pro", Const.PurchaseType.OneTime);
        // A one-time purchase of "pro" in the stored receipt is enough for the Bosch section to
        // show.
        Settings.getInstance().setReceipt(app, new Receipt(List.of(new OneTimePurchase(pro, "token-1", "GPA.1", 1)), false));
        activity = open();
        activity.findPreference("Connected").performClick(activity.getPreferenceScreen());
        // Clicking "Connected" starts BoschActivity, and the entry's summary starts as "No".
        assertEquals(BoschActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("No", activity.findPreference("Connected").getSummary());

        // A CONNECTION_STATUS_UPDATE broadcast with status 2, once the looper is idled, changes
        // the summary to "Yes".
        activity.sendBroadcast(new Intent("CONNECTION_STATUS_UPDATE").putExtra("CONNECTION_STATUS", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Yes", activity.findPreference("Connected").getSummary());
    }
}
