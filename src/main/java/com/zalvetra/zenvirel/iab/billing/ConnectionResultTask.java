/*
 * Handles the result of a billing connection attempt on the main thread. Response code 0 marks the
 * lifecycle as connected and runs the waiting action; any other code drops the action and, when
 * showError is set, reports BILLING_QUERY_FAILURE to the current product details callback.
 */
package com.zalvetra.zenvirel.iab.billing;

import com.android.billingclient.api.BillingResult;

import kotlin.Unit;

import app.billing.ProductDetailsCallback;
import app.billing.ProductDetailsResponse;
import app.billing.ProductDetailsState;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ConnectionResultTask extends Lambda implements Function0 {

    final BillingResult billingResult;

    final BillingClientLifecycle lifecycle;

    final Runnable runnable;

    final boolean showError;

    ConnectionResultTask(BillingResult billingResult, BillingClientLifecycle lifecycle, Runnable runnable, boolean showError) {
        super(0);
        this.billingResult = billingResult;
        this.lifecycle = lifecycle;
        this.runnable = runnable;
        this.showError = showError;
    }

    public final void handleConnectionResult() {
        if (this.billingResult.getResponseCode() == 0) {
            // The flag is set before the action runs, so any runWhenConnected call made inside it
            // runs directly instead of starting another connection.
            BillingClientLifecycle.setConnected(this.lifecycle, true);
            this.runnable.run();
            return;
        }
        if (this.showError) {
            ProductDetailsCallback productDetailsCallback = BillingClientLifecycle.getQueryCallback(this.lifecycle);
            if (productDetailsCallback != null) {
                productDetailsCallback.onProductDetails(new ProductDetailsResponse(ProductDetailsState.BILLING_QUERY_FAILURE, null, null, 6, null));
            }
        }
    }

    @Override
    public Object invoke() {
        handleConnectionResult();
        return Unit.INSTANCE;
    }
}
