/*
 * Adapts PurchaseService to the PurchaseApi port with three pass-through calls, each returning the
 * service's Single.
 */
package app.document;

import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest;

import app.purchase.data.PurchaseApi;
import app.purchase.port.PurchaseService;
import io.reactivex.Single;

public final class PurchaseRepository implements PurchaseApi {

    private final PurchaseService purchaseRemote;

    public PurchaseRepository(PurchaseService purchaseRemote) {
        this.purchaseRemote = purchaseRemote;
    }

    @Override
    public Single fetchPlans() {
        return this.purchaseRemote.isUserSubscribed();
    }

    /**
     * page and pageSize are forwarded unchecked, so zero, negative and range handling belong to
     * PurchaseService.
     */
    @Override
    public Single fetchPurchaseHistory(int page, int pageSize) {
        return this.purchaseRemote.fetchPurchases(page, pageSize);
    }

    @Override
    public Single verifyPurchase(PurchaseVerifyRequest request) {
        return this.purchaseRemote.verifyPurchase(request);
    }
}
