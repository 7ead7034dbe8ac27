/*
 * Contract for asynchronous purchase calls: subscription check, purchase listing by build version
 * and code, and purchase verification.
 */
package app.purchase.port;

import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest;

import io.reactivex.Single;

public interface PurchaseService {
    Single isUserSubscribed();

    Single fetchPurchases(int bilderVersion, int buildCode);

    Single verifyPurchase(PurchaseVerifyRequest request);


}
