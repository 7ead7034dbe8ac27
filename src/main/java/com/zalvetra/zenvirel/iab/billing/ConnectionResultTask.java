package com.zalvetra.zenvirel.iab.billing;

import com.android.billingclient.api.BillingResult;

import ih.s_2;

import app.billing.ProductDetailsCallback;
import app.billing.ProductDetailsResponse;
import app.billing.ProductDetailsState;

import sh.a_2;

import app.util2.k_2;

final class ConnectionResultTask extends k_2 implements a_2 {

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

    /**
     * The flag is set before the runnable runs so that nested runWhenConnected calls run directly
     * instead of opening another connection. On failure the runnable is dropped, and the error is
     * reported only when showError is true.
     */
    public final void handleConnectionResult() {
        if (this.billingResult.getResponseCode() == 0) {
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
        return s_2.a;
    }
}
