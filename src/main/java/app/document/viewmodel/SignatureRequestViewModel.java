/*
 * Drives three signature-related requests through DocumentFilesUseCase: a signature request with
 * fields, a signature request for a user, and a transaction lookup. Each action first posts
 * Result.Loading to its own LiveData, then subscribes and adds the subscription to the base
 * class's disposables. Success posts Result.Success, and errors post a Result.Failure built from
 * mapError. Only the transaction path transforms data: it maps the TransactionResponse through
 * DocumentEntityMapper into a PendingItem before posting.
 */
package app.document.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.attachment.DocumentFilesUseCase;
import app.base.BaseViewModel;
import app.document.mapping.DocumentEntityMapper;
import app.resource.Result;
import kotlin.jvm.internal.Intrinsics;

import com.zalvetra.zenvirel.model.remote.document.rs.RsResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.RequestSignatureWithFieldRequest;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.google.gson.Gson;

public final class SignatureRequestViewModel extends BaseViewModel {
    private final DocumentFilesUseCase fileUseCase;
    private final DocumentEntityMapper mapper;
    /**
     * requestResult serves requestSignature, signatureResult serves signWithField, and
     * transactionResult serves fetchTransaction.
     */
    private final MutableLiveData requestResult;
    private final MutableLiveData signatureResult;

    private final MutableLiveData transactionResult;

    public SignatureRequestViewModel(Gson gson, DocumentFilesUseCase fileUseCase, DocumentEntityMapper mapper) {
        super(gson);
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(fileUseCase, "fileUseCase");
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        this.fileUseCase = fileUseCase;
        this.mapper = mapper;
        this.requestResult = new MutableLiveData();
        this.signatureResult = new MutableLiveData();
        this.transactionResult = new MutableLiveData();
    }

    /**
     * Only the request body is null-checked; fileId is passed to the use case as given. Observers
     * of signatureResult see Loading, then one Success carrying the RsResponse or one Failure.
     */
    public final void signWithField(RequestSignatureWithFieldRequest rsRequestBody, String fileId, long userId) {
        Intrinsics.checkNotNullParameter(rsRequestBody, "rsRequestBody");
        // postValue dispatches to the main thread later and coalesces rapid successive posts, so
        // observers may see only the final Result.
        this.signatureResult.postValue(new Result.Loading());
        getDisposables().add(this.fileUseCase.createRequestSignature(rsRequestBody, fileId, userId)
                .subscribe(response -> onSignatureSuccess(this, (RsResponse) response), throwable -> onSignatureError(this, (Throwable) throwable)));
    }

    /**
     * Sets requestResult to Loading. The RsResponse or the mapped error is delivered on
     * requestResult.
     */
    public final void requestSignature(String fileId, long userId) {
        this.requestResult.postValue(new Result.Loading());
        getDisposables().add(this.fileUseCase.createRequestSignatureForUser(fileId, userId)
                .subscribe(response -> onRequestSuccess(this, (RsResponse) response), throwable -> onRequestError(this, (Throwable) throwable)));
    }

    /**
     * Returned as MutableLiveData, so callers can also post to it.
     */
    public final MutableLiveData getSignatureResult() {
        return this.signatureResult;
    }

    public final MutableLiveData getRequestResult() {
        return this.requestResult;
    }

    /**
     * Loading goes to transactionResult first. The success value is a mapped PendingItem rather
     * than the raw response.
     */
    public final void fetchTransaction(long transactionId) {
        this.transactionResult.postValue(new Result.Loading());
        getDisposables().add(this.fileUseCase.getTransaction(transactionId)
                .subscribe(response -> onTransactionSuccess(this, (TransactionResponse) response), throwable -> onTransactionError(this, (Throwable) throwable)));
    }

    /**
     * Exposes the mutable holder, whose values are Loading, a Success carrying a PendingItem, or a
     * Failure.
     */
    public final MutableLiveData getTransactionResult() {
        return this.transactionResult;
    }


    /**
     * The success handlers wrap the response unchanged; only onTransactionSuccess maps it first.
     */
    private static final void onRequestSuccess(SignatureRequestViewModel viewModel, RsResponse response) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        viewModel.getRequestResult().postValue(new Result.Success(response));
    }

    private static final void onRequestError(SignatureRequestViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        MutableLiveData result = viewModel.getRequestResult();
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // The Failure payload comes from the base class's mapError, the same conversion every
        // error handler here uses.
        result.postValue(new Result.Failure(viewModel.mapError(it)));
    }

    private static final void onSignatureSuccess(SignatureRequestViewModel viewModel, RsResponse response) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        viewModel.getSignatureResult().postValue(new Result.Success(response));
    }

    private static final void onSignatureError(SignatureRequestViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        MutableLiveData result = viewModel.getSignatureResult();
        Intrinsics.checkNotNullExpressionValue(it, "it");
        result.postValue(new Result.Failure(viewModel.mapError(it)));
    }

    private static final void onTransactionSuccess(SignatureRequestViewModel viewModel, TransactionResponse transactionResponse) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        MutableLiveData result = viewModel.getTransactionResult();
        DocumentEntityMapper mapper = viewModel.mapper;
        Intrinsics.checkNotNullExpressionValue(transactionResponse, "transactionResponse");
        // The mapper's result is cast to PendingItem before wrapping, so a transaction fetched by
        // fetchTransaction arrives as a PendingItem on transactionResult.
        PendingItem item = (PendingItem) mapper.mapTransactionResponse(transactionResponse);
        result.postValue(new Result.Success(item));
    }

    /**
     * Error path for fetchTransaction; unlike the success path, it has no mapping step.
     */
    private static final void onTransactionError(SignatureRequestViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        MutableLiveData result = viewModel.getTransactionResult();
        Intrinsics.checkNotNullExpressionValue(it, "it");
        result.postValue(new Result.Failure(viewModel.mapError(it)));
    }
}
