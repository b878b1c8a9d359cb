/*
 * Carries the web API's status code alongside the error message, so callers can tell failures
 * apart by code.
 */
package com.zenvavo.inapppurchasemanager.errors;

import androidx.annotation.Nullable;

/**
 * An error answer of the web API: its status code and the message of {@code result.error}.
 */
public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(int statusCode, @Nullable String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
