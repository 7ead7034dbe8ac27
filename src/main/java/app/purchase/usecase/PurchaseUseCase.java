/*
 * Hands each repository Single back after composing it with the transformer from the scheduler
 * builder, so callers only subscribe to the result. It keeps no state beyond the two collaborators
 * passed to its constructor.
 */
package app.purchase.usecase;

import app.purchase.data.PurchaseApi;
import app.purchase.scheduler.SchedulerTransformer.Builder;

import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest;

import io.reactivex.Single;

/**
 * Passes each repository result through compose with a scheduler transformer. Only subscription status
 * and verification are offered here.
 */
public final class PurchaseUseCase {
    /**
     * Its build() is called once per use-case call and the result is applied through compose.
     */
    private final Builder schedulerProvider;
    private final PurchaseApi purchaseRepository;

    public PurchaseUseCase(PurchaseApi purchaseRepository,
                           Builder schedulerProvider) {
        this.purchaseRepository = purchaseRepository;
        this.schedulerProvider = schedulerProvider;
    }

    public final Single isUserSubscribed() {
        // Subscription status is taken from the repository's fetchPlans stream.
        Single single = this.purchaseRepository.fetchPlans().compose(this.schedulerProvider.build());
        return single;
    }

    public final Single verifyPurchase(
            PurchaseVerifyRequest request
    ) {
        Single single = this.purchaseRepository.verifyPurchase(request).compose(this.schedulerProvider.build());
        return single;
    }
}
