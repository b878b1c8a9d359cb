/*
 * Forwards the billing client's setup-finished and disconnected events, unchanged, to a wrapped
 * listener on whatever thread they arrive on.
 */
package com.zenvavo.inapppurchasemanager;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Passes the billing client's connection events on to the listener it wraps.
 */
public class BillingClientStateListenerWrapper
    implements BillingClientStateListener
{
    /**
     * A final strong reference, so the wrapped listener stays reachable for as long as whoever
     * holds this wrapper keeps it.
     */
    @NonNull
    private final BillingClientStateListener listener;

    public BillingClientStateListenerWrapper(@NonNull BillingClientStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult result) {
        listener.onBillingSetupFinished(result);
    }

    @Override
    public void onBillingServiceDisconnected() {
        listener.onBillingServiceDisconnected();
    }
}
