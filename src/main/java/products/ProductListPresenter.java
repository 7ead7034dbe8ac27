/*
 * Loads the in-app product list from ProductBillingSource and forwards each result, wrapped in a
 * Resource, to a single registered ErrorHandler.Callback2. Success and failure arrive through
 * different callback methods, and failures are first converted by the inherited mapErrorBasic.
 * clear ends the subscription and drops the listener.
 */
package products;

import com.zalvetra.zenvirel.model.remote.in_app_product.ProductListResponse;
import com.google.gson.Gson;

import java.io.IOException;

import app.base.ErrorHandler;
import app.resource.Resource;
import app.resource.ResultStatus;
import kotlin.jvm.internal.Intrinsics;
import billing.ProductBillingSource;
import io.reactivex.disposables.CompositeDisposable;

public final class ProductListPresenter extends ErrorHandler {

    private final ProductBillingSource productUseCase;
    private ErrorHandler.Callback2 listener;
    private final Gson gson;
    /**
     * Once clear has disposed it, any subscription added later is disposed immediately, so
     * loadProducts called after clear delivers nothing.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    public ProductListPresenter(ProductBillingSource productUseCase, Gson gson) {
        super(gson);
        this.productUseCase = productUseCase;
        this.gson = gson;
    }

    public final void clear() {
        disposables.dispose();
        listener = null;
    }

    private static final void onProductsLoaded(ProductListPresenter presenter, ProductListResponse it) throws IOException {
        // The listener is read at delivery time, so results that arrive after clear are dropped.
        ErrorHandler.Callback2 callback = presenter.listener;
        if(callback != null) {
            callback.writeTo(new Resource(ResultStatus.SUCCESS, it, null, 4, null));
        }
    }

    private static final void onProductsError(ProductListPresenter presenter, Throwable it) {
        ErrorHandler.Callback2 callback = presenter.listener;
        if(callback != null) {
            callback.onItem(new Resource(ResultStatus.FAILURE, presenter.mapErrorBasic(it), null, 4, null));
        }
    }

    public final void loadProducts(ErrorHandler.Callback2 callback) {
        Intrinsics.checkNotNullParameter(callback, "listener");
        listener = callback;
        if(callback != null) {
            // onDone is called before the subscription is made, ahead of any result.
            callback.onDone();
        }

        disposables.add(productUseCase.observeProducts().subscribe((it) -> onProductsLoaded(this, (ProductListResponse) it), (it) -> onProductsError(this, (Throwable) it)));
    }
}
