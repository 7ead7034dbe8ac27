/*
 * Implements ConfigSourceApi by returning the injected PaymentSourceProvider's getSource
 * Observable from getConfig, adding no caching, mapping or error handling.
 */
package product.data;

import io.reactivex.Observable;

import app.purchase.data.ConfigSourceApi;
import app.source.PaymentSourceProvider;

/**
 * Provides products from the remote product source.
 */
public final class ProductRepositoryImpl implements ConfigSourceApi {
    private final PaymentSourceProvider productRemote;

    public ProductRepositoryImpl(PaymentSourceProvider productRemote) {
        this.productRemote = productRemote;
    }

    @Override
    public Observable getConfig() {
        return productRemote.getSource();
    }
}
