/*
 * Drives legacy-account sign-in and deletion through InAppPurchaseHelper against the server held
 * in the inherited api field, checking both what Settings stores and what the server answers. The
 * @Before method registers one account on the server and writes the matching installation id into
 * this app's preferences, so every test starts with an account tied to this installation. Each
 * callback is adapted to a CompletableFuture, which the inherited get then reads.
 */
package com.zenvavo.inapppurchasemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenvavo.inapppurchasemanager.data.ApplicationLegacyAccess;
import com.zenvavo.inapppurchasemanager.data.Settings;
import com.zenvavo.inapppurchasemanager.errors.ApiException;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.CompletableFuture;

/**
 * Legacy access through InAppPurchaseHelper against the web API stand-in: sign-in and deletion
 * from this installation, each stored in the library's Settings.
 */
public class LegacyAccessTest extends IapTestBase {

    /** An account that an earlier installation of this one made. */
    @Before
    public void legacyAccount() {
        // The same "install-1" id goes into the preferences and into the server's account, which
        // is what ties the two together; commit writes synchronously, so the id is in place before
        // any test runs.
        app.getSharedPreferences("in_app_purchase_installation", Context.MODE_PRIVATE).edit()
                .putString("installation_id", "install-1").commit();
        api.addLegacyAccount(app.getPackageName(), "legacy@example.com", "install-1");
    }

    @Test
    public void signInAndDeletion() throws Exception {
        CompletableFuture<ApplicationLegacyAccess> signIn = new CompletableFuture<>();
        // This callback keeps only the access and drops the error, so success is checked through
        // the returned access.
        InAppPurchaseHelper.signInApplicationLegacyAccess(app, "legacy@example.com", (access, error) -> signIn.complete(access));
        assertEquals("legacy@example.com", get(signIn).getEmail());
        assertTrue(InAppPurchaseHelper.hasApplicationLegacyAccess(app));
        // The device id that came back from sign-in is the one Settings now holds.
        assertEquals(get(signIn).getDeviceId(), Settings.getInstance().getApplicationLegacyAccess(app).getDeviceId());

        CompletableFuture<Exception> deletion = new CompletableFuture<>();
        // Deletion reports a null exception when it succeeds.
        InAppPurchaseHelper.deleteApplicationLegacyAccess(app, get(signIn), deletion::complete);
        assertNull(get(deletion));
        assertFalse(InAppPurchaseHelper.hasApplicationLegacyAccess(app));

        // The account is gone from the API too.
        CompletableFuture<Exception> again = new CompletableFuture<>();
        // This callback keeps only the error; for a missing account it is an ApiException that
        // carries the HTTP status.
        InAppPurchaseHelper.signInApplicationLegacyAccess(app, "legacy@example.com", (access, error) -> again.complete(error));
        assertEquals(404, ((ApiException) get(again)).getStatusCode());
    }

    @Test
    public void wrongEmailGivesTheApisError() throws Exception {
        CompletableFuture<Exception> signIn = new CompletableFuture<>();
        InAppPurchaseHelper.signInApplicationLegacyAccess(app, "wrong@example.com", (access, error) -> signIn.complete(error));

        // The error message is the server's own text, passed through unchanged, and a failed
        // sign-in stores no access.
        assertEquals("No legacy access for this email", get(signIn).getMessage());
        assertFalse(InAppPurchaseHelper.hasApplicationLegacyAccess(app));
    }
}
