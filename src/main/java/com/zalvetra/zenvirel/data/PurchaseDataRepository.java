/*
 * Implements PurchaseApi by forwarding each call to the purchase remote under another name. The
 * plan fetch is the pay-as-you-go status check, and verification is the remote's updatePurchase.
 */
package com.zalvetra.zenvirel.data;

import com.zalvetra.zenvirel.data.repository.purchase.PurchaseRemote;
import com.zalvetra.zenvirel.model.remote.purchase.AllPurchaseResponse;
import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest;

import app.purchase.data.PurchaseApi;
import io.reactivex.Single;

/**
 * Purchase calls over the purchase remote: the pay-as-you-go plan check, the purchase history
 * and the verification of a store purchase.
 */
public class PurchaseDataRepository implements PurchaseApi {

    private final PurchaseRemote purchaseRemote;

    public PurchaseDataRepository(PurchaseRemote purchaseRemote) {
        this.purchaseRemote = purchaseRemote;
    }

    @Override
    public Single fetchPlans() {
        // The raw Single emits the remote's PayGStatus, not a list of plans.
        return purchaseRemote.isUserOnPayGPlan();
    }

    @Override
    public Single<AllPurchaseResponse> fetchPurchaseHistory(int page, int pageSize) {
        // page and pageSize go to the remote unchanged as pageNumber and pageSize.
        return purchaseRemote.purchases(page, pageSize);
    }

    @Override
    public Single verifyPurchase(PurchaseVerifyRequest body) {
        return purchaseRemote.updatePurchase(body);
    }
}
