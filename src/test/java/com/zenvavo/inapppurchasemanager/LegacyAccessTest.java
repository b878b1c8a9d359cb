package com.zenvavo.inapppurchasemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvavo.inapppurchasemanager.data.ApplicationLegacyAccess;
import com.zenvavo.inapppurchasemanager.data.ApplicationLegacyAccessClaimWithLegacyInstall;
import com.zenvavo.inapppurchasemanager.data.Settings;
import com.zenvavo.inapppurchasemanager.errors.ApiException;

import org.junit.Test;

import java.util.concurrent.CompletableFuture;

/**
 * Legacy access through InAppPurchaseHelper against the web API stand-in: sign-up, sign-in and
 * deletion from this installation, each stored in the library's Settings.
 */
public class LegacyAccessTest extends IapTestBase {

    @Test
    public void signUpSignInAndDeletion() throws Exception {
        CompletableFuture<ApplicationLegacyAccess> signUp = new CompletableFuture<>();
        InAppPurchaseHelper.signUpApplicationLegacyAccess(app, "legacy@example.com",
                new ApplicationLegacyAccessClaimWithLegacyInstall("old-install-1"), (access, error) -> signUp.complete(access));
        assertEquals("legacy@example.com", get(signUp).getEmail());
        assertTrue(InAppPurchaseHelper.hasApplicationLegacyAccess(app));

        Settings.getInstance().setApplicationLegacyAccess(app, null);
        CompletableFuture<ApplicationLegacyAccess> signIn = new CompletableFuture<>();
        InAppPurchaseHelper.signInApplicationLegacyAccess(app, "legacy@example.com", (access, error) -> signIn.complete(access));
        assertEquals(get(signUp).getDeviceId(), get(signIn).getDeviceId());
        assertEquals(get(signIn).getDeviceId(), Settings.getInstance().getApplicationLegacyAccess(app).getDeviceId());

        CompletableFuture<Exception> deletion = new CompletableFuture<>();
        InAppPurchaseHelper.deleteApplicationLegacyAccess(app, get(signIn), deletion::complete);
        assertNull(get(deletion));
        assertFalse(InAppPurchaseHelper.hasApplicationLegacyAccess(app));

        // The account is gone from the API too.
        CompletableFuture<Exception> again = new CompletableFuture<>();
        InAppPurchaseHelper.signInApplicationLegacyAccess(app, "legacy@example.com", (access, error) -> again.complete(error));
        assertEquals(404, ((ApiException) get(again)).getStatusCode());
    }

    @Test
    public void wrongEmailGivesTheApisError() throws Exception {
        CompletableFuture<ApplicationLegacyAccess> signUp = new CompletableFuture<>();
        InAppPurchaseHelper.signUpApplicationLegacyAccess(app, "legacy@example.com",
                new ApplicationLegacyAccessClaimWithLegacyInstall("old-install-1"), (access, error) -> signUp.complete(access));
        get(signUp);

        CompletableFuture<Exception> signIn = new CompletableFuture<>();
        InAppPurchaseHelper.signInApplicationLegacyAccess(app, "wrong@example.com", (access, error) -> signIn.complete(error));

        assertEquals("No legacy access for this email", get(signIn).getMessage());
        assertEquals("legacy@example.com", Settings.getInstance().getApplicationLegacyAccess(app).getEmail());
    }
}
