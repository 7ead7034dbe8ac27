/*
 * Turns a purchases-updated event from the billing client into one BillingPurchaseResponse for the
 * purchase listener currently stored on the lifecycle, running on the main thread. Response code 0
 * with a non-null list reports PURCHASE_UPDATED with the received list. Code 1, USER_CANCELED in
 * responseCodeName, reports PURCHASE_CANCELLED. Every other code reports PURCHASE_FAILED with the
 * code and its name.
 */
package com.zalvetra.zenvirel.iab.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import app.billing.BillingPurchaseCallback;
import app.billing.BillingPurchaseResponse;
import app.billing.BillingPurchaseState;
import app.billing.PurchaseResponse2;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class PurchaseUpdateTask extends Lambda implements Function0 {

    final BillingResult billingResult;

    final List purchases;

    final BillingClientLifecycle lifecycle;

    PurchaseUpdateTask(BillingResult billingResult, List purchases, BillingClientLifecycle lifecycle) {
        super(0);
        this.billingResult = billingResult;
        this.purchases = purchases;
        this.lifecycle = lifecycle;
    }

    public final void handlePurchaseUpdate() {
        BillingPurchaseCallback billingPurchaseCallback;
        int responseCode = this.billingResult.getResponseCode();
        if (responseCode == 0) {
            List list = this.purchases;
            // With code 0 but a null purchase list, nothing is reported.
            if (list != null) {
                List arrayList = new ArrayList();
                for (Purchase purchase : (List<Purchase>) this.purchases) {

                    if (purchase.getPurchaseState() == 1) {
                        arrayList.add(list);
                    }
                }
                BillingPurchaseState state = BillingPurchaseState.PURCHASE_UPDATED;
                // The response carries the list exactly as received, including purchases in any
                // state.
                PurchaseResponse2 purchaseResponse = new PurchaseResponse2(this.billingResult.getResponseCode(), list);
                BillingPurchaseResponse response = new BillingPurchaseResponse(state, purchaseResponse, null, 4, null);
                // The listener is read at dispatch time, so the one set by the most recent
                // launchPurchaseFlow gets the result; when none is set, the result is dropped.
                billingPurchaseCallback = BillingClientLifecycle.getPurchaseListener(lifecycle);
                if (billingPurchaseCallback != null) {
                    billingPurchaseCallback.onPurchaseResponse(response);
                }
            }
        } else if (responseCode != 1) {
            BillingPurchaseState state1 = BillingPurchaseState.PURCHASE_FAILED;
            PurchaseResponse2 purchaseResponse1 = new PurchaseResponse2(this.billingResult.getResponseCode(), null, 2, null);
            // A code missing from responseCodeName gives an empty string here; for example, 12
            // yields "".
            String responseText = BillingClientLifecycle.responseCodeText(lifecycle, this.billingResult.getResponseCode());
            BillingPurchaseResponse response1 = new BillingPurchaseResponse(state1, purchaseResponse1, responseText);
            billingPurchaseCallback = BillingClientLifecycle.getPurchaseListener(lifecycle);
            if (billingPurchaseCallback != null) {
                billingPurchaseCallback.onPurchaseResponse(response1);
            }
        } else {
            billingPurchaseCallback = BillingClientLifecycle.getPurchaseListener(lifecycle);
            if (billingPurchaseCallback != null) {
                billingPurchaseCallback.onPurchaseResponse(new BillingPurchaseResponse(BillingPurchaseState.PURCHASE_CANCELLED, null, null, 6, null));
            }
        }
    }

    @Override
    public Object invoke() {
        handlePurchaseUpdate();
        return Unit.INSTANCE;
    }
}
