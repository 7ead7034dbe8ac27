/*
 * Drives two independent operations, creating a transaction and loading signer colour codes, and
 * exposes each outcome as a LiveData of Result. Each public action first posts Loading, then
 * subscribes to its use case. Success posts Success with the payload, and failure passes the
 * throwable through mapError and posts the resulting ErrorResponse as Failure. Subscriptions are
 * added to getDisposables(), and either action may run while the other is in flight.
 */
package transaction.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.resource.Result;

import com.zalvetra.zenvirel.model.remote.document.rs.CreateTransactionResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TransactionPayload;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import app.attachment.DocumentFilesUseCase;

import org.jetbrains.annotations.NotNull;

import app.signercolor.SignerColorProvider;

import app.base.BaseViewModel;

public final class CreateTransactionViewModel extends BaseViewModel {

    private final DocumentFilesUseCase fileUseCase;
    private final SignerColorProvider signerColorCodeUseCase;
    @NotNull
    private final MutableLiveData<Result<CreateTransactionResponse>> transactionResult;
    @NotNull
    private final MutableLiveData<Result<int[]>> colorCodeResult;

    /**
     * postValue lets the subscription deliver from any thread; values posted before the main
     * thread runs may collapse so observers see only the latest.
     */
    private static final void onTransactionCreated(CreateTransactionViewModel viewModel, CreateTransactionResponse response) {
        viewModel.transactionResult.postValue(new Result.Success(response));
    }

    private static final void onTransactionFailed(CreateTransactionViewModel viewModel, Throwable it) {
        ErrorResponse response = viewModel.mapError(it);
        viewModel.transactionResult.postValue(new Result.Failure(response));
    }

    private static final void onColorCodesLoaded(CreateTransactionViewModel viewModel, int[] colorCodeList) {
        viewModel.colorCodeResult.postValue(new Result.Success(colorCodeList));
    }

    private static final void onColorCodesFailed(CreateTransactionViewModel viewModel, Throwable it) {
        ErrorResponse response = viewModel.mapError(it);
        viewModel.colorCodeResult.postValue(new Result.Failure(response));
    }

    /**
     * A second call while one is pending starts another subscription; both post into the same
     * LiveData in the order they finish.
     */
    public final void createTransaction(@NotNull TransactionPayload transactionRequestBody) {
        transactionResult.postValue(new Result.Loading());
        getDisposables().add(fileUseCase.createTransaction(transactionRequestBody)
                .subscribe(response -> onTransactionCreated(this, (CreateTransactionResponse) response),
                error -> onTransactionFailed(this, (Throwable) error)));
    }

    @NotNull
    public final MutableLiveData<Result<CreateTransactionResponse>> getTransactionResult() {
        return transactionResult;
    }

    @NotNull
    public final MutableLiveData<Result<int[]>> getColorCodeResult() {
        return colorCodeResult;
    }

    /**
     * Same Loading then Success or Failure sequence as createTransaction, written to
     * colorCodeResult instead.
     */
    public final void loadColorCodes() {
        colorCodeResult.postValue(new Result.Loading());
        getDisposables().add(signerColorCodeUseCase.getSignerColors()
                .subscribe(colorCodes -> onColorCodesLoaded(this, (int[]) colorCodes),
                error -> onColorCodesFailed(this, (Throwable) error)));
    }

    /**
     * Both LiveData start empty, so observers get nothing until the first action posts Loading.
     */
    public CreateTransactionViewModel(
        @NotNull SignerColorProvider signerColorCodeUseCase,
        @NotNull DocumentFilesUseCase fileUseCase,
        @NotNull Gson gson
    ) {
        super(gson);
        this.signerColorCodeUseCase = signerColorCodeUseCase;
        this.fileUseCase = fileUseCase;
        this.colorCodeResult = new MutableLiveData();
        this.transactionResult = new MutableLiveData();
    }

}
