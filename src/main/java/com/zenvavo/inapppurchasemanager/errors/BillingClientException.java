/*
 * Turns a failed billing result into an exception with an optional message, keeping the response
 * code for callers to branch on.
 */
package com.zenvavo.inapppurchasemanager.errors;

import androidx.annotation.Nullable;

/**
 * A billing result other than OK: the billing client's response code and, when known, its message.
 */
public class BillingClientException extends Exception {

    private final int responseCode;

    public BillingClientException(int responseCode, @Nullable String message) {
        super(message);
        this.responseCode = responseCode;
    }

    /**
     * @return One of {@code BillingClient.BillingResponseCode}.
     */
    public int getResponseCode() {
        return responseCode;
    }
}
