/*
 * Supplies the product configuration stream from ConfigSourceApi, composed with a transformer
 * obtained from the scheduler builder.
 */
package billing;

import io.reactivex.Observable;

import app.purchase.data.ConfigSourceApi;

import app.purchase.scheduler.SchedulerTransformer;

public final class ProductBillingSource {

    private final ConfigSourceApi repository;

    private final SchedulerTransformer.Builder schedulerProvider;

    public ProductBillingSource(ConfigSourceApi productRepository, SchedulerTransformer.Builder schedulerProvider) {
        this.repository = productRepository;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Each call builds a fresh transformer and applies it to a new getConfig() stream.
     */
    public final Observable observeProducts() {
        Observable configs = repository.getConfig().compose(schedulerProvider.build());
        return configs;
    }
}
