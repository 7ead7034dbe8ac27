package app.purchase.usecase;

import app.purchase.data.PurchaseApi;
import app.purchase.scheduler.SchedulerTransformer.Builder;

import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest;

import hg.w_2;

/**
 * Passes each repository result through f with a scheduler transformer. Only subscription status
 * and verification are offered here.
 */
public final class PurchaseUseCase {
    private final Builder schedulerProvider;
    private final PurchaseApi purchaseRepository;

    public PurchaseUseCase(PurchaseApi purchaseRepository,
                           Builder schedulerProvider) {
        this.purchaseRepository = purchaseRepository;
        this.schedulerProvider = schedulerProvider;
    }

    public final w_2 isUserSubscribed() {
        // A new transformer is created on every call, so no two results share one.
        w_2 single = this.purchaseRepository.isUserSubscribed().f(this.schedulerProvider.create());
        return single;
    }

    public final w_2 verifyPurchase(
            PurchaseVerifyRequest request
    ) {
        w_2 single = this.purchaseRepository.verifyPurchase(request).f(this.schedulerProvider.create());
        return single;
    }
}
