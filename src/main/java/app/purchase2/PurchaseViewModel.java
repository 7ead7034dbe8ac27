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

import app.util2.j_2;

/**
 * Results are delivered through two settable callbacks. While a callback is null, its results are
 * dropped.
 */
public final class PurchaseViewModel extends ErrorHandler {

    private final PurchaseUseCase purchaseUseCase;
    private final Gson gson;
    private final kg.b_2 disposables;
    private ErrorHandler.Callback2 verifyCallback;
    private ErrorHandler.Callback2 purchaseCallback;

    public PurchaseViewModel(PurchaseUseCase purchaseUseCase, Gson gson) {
        super(gson);
        j_2.f(purchaseUseCase, "purchaseUseCase");
        j_2.f(gson, "gson");
        this.purchaseUseCase = purchaseUseCase;
        this.gson = gson;
        this.disposables = new kg.b_2();
    }

    /**
     * Also clears both callbacks, so results arriving afterwards hit the null checks and go
     * nowhere.
     */
    public final void reset() {
        disposables.g();
        setVerifyCallback(null);
        setPurchaseCallback(null);
    }

    /**
     * PayG status is reported through purchaseCallback, not a callback of its own.
     */
    public final void fetchPayGStatus() {
        disposables.d(purchaseUseCase.isUserSubscribed()
                .z(it -> notifyPayGSuccess(PurchaseViewModel.this, it),
                throwable -> notifyPayGFailure(PurchaseViewModel.this, throwable)));
    }

    public final void setVerifyCallback(Callback2 callback2) {
        this.verifyCallback = callback2;
    }

    public final void setPurchaseCallback(Callback2 callback2) {
        this.purchaseCallback = callback2;
    }

    public final void verifyPurchase(PurchaseVerifyRequest request) {
        j_2.f(request, "request");
        // onDone fires before the verify request is subscribed, not when it finishes.
        if (this.verifyCallback != null) {
            Callback2 callback = this.verifyCallback;
            if (callback != null) {
                callback.onDone();
            }
        }
        disposables.d(purchaseUseCase.verifyPurchase(request)
                .z(response -> notifyVerifySuccess(PurchaseViewModel.this, response),
                throwable -> notifyVerifyFailure(PurchaseViewModel.this, throwable)));
    }

    private static final void notifyPayGSuccess(PurchaseViewModel this$0, PayGStatus it) throws IOException {
        j_2.f(this$0, "this$0");
        Callback2 callback2 = this$0.purchaseCallback;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, it, null, 4, null));
        }
    }

    /**
     * Errors pass through the inherited mapErrorBasic before delivery; success hands over the raw
     * response.
     */
    private static final void notifyPayGFailure(PurchaseViewModel this$0, Throwable it) {
        j_2.f(this$0, "this$0");
        Callback2 callback2 = this$0.purchaseCallback;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            j_2.e(it, "it");
            callback2.onItem(new Resource(resultStatus, this$0.mapErrorBasic(it), null, 4, null));
        }
    }

    private static final void notifyVerifySuccess(PurchaseViewModel this$0, PurchaseUpdateResponse it) throws IOException {
        j_2.f(this$0, "this$0");
        Callback2 callback2 = this$0.verifyCallback;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, it, null, 4, null));
        }
    }

    private static final void notifyVerifyFailure(PurchaseViewModel this$0, Throwable it) {
        j_2.f(this$0, "this$0");
        Callback2 callback2 = this$0.verifyCallback;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            j_2.e(it, "it");
            callback2.onItem(new Resource(resultStatus, this$0.mapErrorBasic(it), null, 4, null));
        }
    }

}
