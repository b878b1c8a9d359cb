/*
 * Stand-in for LicenseCheckerCallback of the Android licence library (LVL), which no registry
 * reached here serves: the callback form WidgetLicense implements. See LicenseChecker.
 */
package com.android.vending.licensing;

/**
 * Hears the outcome of {@link LicenseChecker#checkAccess}.
 */
public interface LicenseCheckerCallback {
    /** The licence server granted a licence. */
    void allow(int reason);

    /** The licence server refused a licence. */
    void dontAllow(int reason);

    /** The check could not be made. */
    void applicationError(int errorCode);
}
