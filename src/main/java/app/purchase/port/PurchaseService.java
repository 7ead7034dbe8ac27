package app.purchase.port;

import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest;

import hg.w_2;

/**
 * Port for subscription status, purchase listing and purchase verification.
 */
public interface PurchaseService {
    w_2 isUserSubscribed();

    w_2 fetchPurchases(int bilderVersion, int buildCode);

    w_2 verifyPurchase(PurchaseVerifyRequest request);


}
