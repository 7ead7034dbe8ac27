/*
 * Exposes a product list that is fetched over the network and, once a load completes, replayed
 * from memory. The constructor builds a ProductListCache, and getSource hands out that cache's
 * deferred Observable. Each subscription runs fetchProducts, which returns the cached stream,
 * joins a request already in flight, or starts a new one. Completion promotes the in-flight stream
 * to the cache and termination clears the in-flight slot, so a failed load is retried on the next
 * subscription.
 */
package app.files;

import app.source.PaymentSourceProvider;
import kotlin.jvm.internal.Intrinsics;
import zenvirel.api.ProductApi;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public final class ProductListRepository implements PaymentSourceProvider {

    private final ProductApi productService;
    private final String productListUrl;
    private Observable productList;

    public ProductListRepository(ProductApi productService, String productListUrl) {
        Intrinsics.checkNotNullParameter(productService, "productService");
        Intrinsics.checkNotNullParameter(productListUrl, "productListUrl");
        this.productService = productService;
        this.productListUrl = productListUrl;
        this.productList = new ProductListCache().getDeferred();
    }

    /**
     * These static accessors let the inner cache's static helpers reach the outer repository's
     * fields.
     */
    public static final String getProductListUrl(ProductListRepository repository) {
        return repository.productListUrl;
    }

    public static final ProductApi getProductService(ProductListRepository repository) {
        return repository.productService;
    }

    @Override
    public Observable getSource() {
        return productList;
    }

    public final class ProductListCache {

        private Observable deferred;
        private Observable cached;
        private Observable inProgress;

        public ProductListCache() {
            // defer postpones the choice until subscription, so each subscriber sees the cache
            // state at that moment rather than at construction.
            Observable source = Observable.defer(() -> fetchProducts(this, ProductListRepository.this));
            Intrinsics.checkNotNullExpressionValue(source, "defer {\n                \u2026 inProgress\n            }");
            deferred = source;
        }

        // Returns the cached list if present, otherwise starts a shared request whose result is cached once it completes.
        private static final ObservableSource fetchProducts(ProductListCache cache, ProductListRepository repository) {
            Intrinsics.checkNotNullParameter(cache, "cache");
            Intrinsics.checkNotNullParameter(repository, "this$1");
            Observable job = cache.cached;
            if (job != null) {
                return job;
            }
            job = cache.inProgress;
            if (job != null) {
                return job;
            }
            // replay().autoConnect() starts the request on the first subscriber and replays every
            // emitted item to later ones. doOnComplete runs before doOnTerminate, so cached is set
            // from inProgress before inProgress is cleared. On error only the clear runs, which
            // leaves cached empty.
            return cache.inProgress = ProductListRepository.getProductService(repository).getProducts(ProductListRepository.getProductListUrl(repository)).toObservable().doOnComplete(() -> onStarted(cache)).doOnTerminate(() -> onFinished(cache)).replay().autoConnect();
        }

        private static final void onStarted(ProductListCache cache) {
            Intrinsics.checkNotNullParameter(cache, "cache");
            cache.commitInProgress();
        }

        private static final void onFinished(ProductListCache cache) {
            Intrinsics.checkNotNullParameter(cache, "cache");
            cache.clearInProgress();
        }

        private final void commitInProgress() {
            cached = inProgress;
        }

        private final void clearInProgress() {
            inProgress = null;
        }

        public final Observable getDeferred() {
            return deferred;
        }
    }
}
