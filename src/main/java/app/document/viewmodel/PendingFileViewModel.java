/*
 * Fetches a cached pending document for a request, maps it to a ListItem, and publishes Loading,
 * then Success or Failure. All of these go on one MutableLiveData that getResult and
 * uploadPendingFile both expose. Subscriptions go into the disposables inherited from
 * BaseViewModel.
 */
package app.document.viewmodel;

import app.attachment.PendingFileUseCase;
import app.base.BaseViewModel;
import app.document.mapping.DocumentEntityMapper;
import app.documents.sort.ListItem;
import app.resource.Result;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalvetra.zenvirel.model.cache.PendingDocument;
import com.zalvetra.zenvirel.model.cache.request.PendingFileRequest;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleSource;

public final class PendingFileViewModel extends BaseViewModel {
    private final PendingFileUseCase pendingFileUseCase;
    private final DocumentEntityMapper mapper;
    private final MutableLiveData result;

    public PendingFileViewModel(Gson gson, PendingFileUseCase pendingFileUseCase, DocumentEntityMapper mapper) {
        super(gson);
        this.pendingFileUseCase = pendingFileUseCase;
        this.mapper = mapper;
        this.result = new MutableLiveData();
    }

    public final MutableLiveData getResult() {
        return result;
    }

    public final LiveData uploadPendingFile(final PendingFileRequest pendingFileRequest) {
        // postValue hands values to the main thread, and LiveData keeps only the latest value
        // posted before that thread runs. An observer may therefore see Success or Failure without
        // Loading if the fetch finishes quickly.
        result.postValue(new Result.Loading());

        // The cached document is turned into a list item before it is published.
        getDisposables().add(
            pendingFileUseCase.getPendingFile(pendingFileRequest)
                .flatMap(it -> mapPendingDocument(this, (PendingDocument) it))
                .subscribe(item -> notifySuccess(this, (ListItem) item),
                        throwable -> notifyFailure(this, (Throwable) throwable))
        );

        // Returns the same field on every call, so each observer sees the results of every upload,
        // not just this one.
        return result;
    }

    /**
     * The mapping runs synchronously inside flatMap; an exception thrown by the mapper becomes an
     * error signal and reaches notifyFailure instead of escaping.
     */
    private static final SingleSource mapPendingDocument(PendingFileViewModel viewModel, PendingDocument it) {
        return Single.just(viewModel.mapper.mapPendingDocument(it));
    }

    private static final void notifySuccess(PendingFileViewModel viewModel, ListItem it) {
        viewModel.result.postValue(new Result.Success(it));
    }

    private static final void notifyFailure(PendingFileViewModel viewModel, Throwable it) {
        MutableLiveData result = viewModel.result;
        result.postValue(new Result.Failure(viewModel.mapError(it)));
    }
}
