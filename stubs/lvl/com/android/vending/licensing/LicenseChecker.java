/*
 * Stand-in for LicenseChecker of the Android licence library (LVL), which no registry reached here
 * serves: the constructor and checkAccess that WidgetLicense calls. Its licence server always
 * refuses: every check ends in dontAllow(NOT_LICENSED), on the calling thread. The public key is
 * not used: it serves to verify the signature of a licensed answer, and this server never sends
 * one. (The real library decodes the key in its constructor, and would refuse WidgetLicense's
 * placeholder key there.)
 */
package com.android.vending.licensing;

import android.content.Context;

/**
 * Asks the licence server whether this app is licensed.
 */
public class LicenseChecker {
    /** The library's answer code for an app that holds no licence. */
    private static final int NOT_LICENSED = 0x0231;

    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
    }

    /**
     * Checks the licence; the refusal reaches the callback's dontAllow.
     */
    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(NOT_LICENSED);
    }
}
