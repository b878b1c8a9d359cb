/*
 * Rebuilds each outgoing request with an Authorization header that carries the given credentials,
 * then sends it on down the chain.
 */
package com.zenvavo.inapppurchasemanager.service;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the web API's credentials as the Authorization header of every request.
 */
public class AuthenticationInterceptor implements Interceptor {

    @NonNull
    private final String credentials;

    public AuthenticationInterceptor(@NonNull String credentials) {
        this.credentials = credentials;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // header() replaces any Authorization value the request already had, rather than adding a
        // second one.
        final Request request =
            chain.request()
                .newBuilder()
                .header("Authorization", credentials)
                .build();

        return chain.proceed(request);
    }
}
