/*
 * Bridges two PurchaseUseCase streams to two caller-set callbacks: fetchPayGStatus feeds PayG
 * status results to purchaseCallback, and verifyPurchase feeds verification results to
 * verifyCallback. Each request subscribes at once and adds its subscription to disposables.
 * Results are wrapped in a Resource: SUCCESS with the payload goes through writeTo, and FAILURE
 * with the error mapped by mapErrorBasic goes through onItem. The callback is read when the result
 * arrives, not when the request starts, so setting it after the request still works. reset()
 * cancels pending work and drops both callbacks.
 */
package app.purchase2;

import app.base.ErrorHandler;
import app.purchase.usecase.PurchaseUseCase;
import app.resource.Resource;
import app.resource.ResultStatus;

import com.zalvetra.zenvirel.model.remote.purchase.PayGStatus;
import com.zalvetra.zenvirel.model.remote.purchase.PurchaseUpdateResponse;
import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest;
import com.google.gson.Gson;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseViewModel extends ErrorHandler {

    private final PurchaseUseCase purchaseUseCase;
    private final Gson gson;
    /**
     * Holds every subscription this object starts; clear() in reset disposes them but keeps the
     * container usable for later requests.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Receives verifyPurchase results; may be null, and a null callback makes any result that
     * arrives be dropped.
     */
    private ErrorHandler.Callback2 verifyCallback;
    /**
     * Receives fetchPayGStatus results, not purchase verification results; may be null.
     */
    private ErrorHandler.Callback2 purchaseCallback;

    public PurchaseViewModel(PurchaseUseCase purchaseUseCase, Gson gson) {
        super(gson);
        Intrinsics.checkNotNullParameter(purchaseUseCase, "purchaseUseCase");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.purchaseUseCase = purchaseUseCase;
        this.gson = gson;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    public final void reset() {
        // Cancels in-flight requests before nulling the callbacks, so a late result cannot reach a
        // callback that is being replaced.
        disposables.clear();
        setVerifyCallback(null);
        setPurchaseCallback(null);
    }

    public final void fetchPayGStatus() {
        disposables.add(purchaseUseCase.isUserSubscribed()
                .subscribe(it -> notifyPayGSuccess(PurchaseViewModel.this, (PayGStatus) it),
                throwable -> notifyPayGFailure(PurchaseViewModel.this, (Throwable) throwable)));
    }

    public final void setVerifyCallback(Callback2 callback2) {
        this.verifyCallback = callback2;
    }

    public final void setPurchaseCallback(Callback2 callback2) {
        this.purchaseCallback = callback2;
    }

    public final void verifyPurchase(PurchaseVerifyRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Signals onDone before the request is even subscribed, so the caller hears it ahead of
        // any result.
        if (this.verifyCallback != null) {
            Callback2 callback = this.verifyCallback;
            if (callback != null) {
                callback.onDone();
            }
        }
        disposables.add(purchaseUseCase.verifyPurchase(request)
                .subscribe(response -> notifyVerifySuccess(PurchaseViewModel.this, (PurchaseUpdateResponse) response),
                throwable -> notifyVerifyFailure(PurchaseViewModel.this, (Throwable) throwable)));
    }

    /**
     * Reads the current purchaseCallback, so a result arriving after reset or after the callback
     * is cleared is silently ignored.
     */
    private static final void notifyPayGSuccess(PurchaseViewModel viewModel, PayGStatus it) throws IOException {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Callback2 callback2 = viewModel.purchaseCallback;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, it, null, 4, null));
        }
    }

    private static final void notifyPayGFailure(PurchaseViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Callback2 callback2 = viewModel.purchaseCallback;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            // The Throwable is turned into the payload by the inherited mapErrorBasic before
            // delivery.
            callback2.onItem(new Resource(resultStatus, viewModel.mapErrorBasic(it), null, 4, null));
        }
    }

    /**
     * Same wrapping as the PayG success path, but delivered to verifyCallback.
     */
    private static final void notifyVerifySuccess(PurchaseViewModel viewModel, PurchaseUpdateResponse it) throws IOException {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Callback2 callback2 = viewModel.verifyCallback;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, it, null, 4, null));
        }
    }

    private static final void notifyVerifyFailure(PurchaseViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Callback2 callback2 = viewModel.verifyCallback;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            callback2.onItem(new Resource(resultStatus, viewModel.mapErrorBasic(it), null, 4, null));
        }
    }

}
