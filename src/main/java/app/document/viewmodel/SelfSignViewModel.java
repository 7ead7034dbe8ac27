/*
 * Loads draft files as a list, and self-signs a draft from a DraftSelfSignPayload, through
 * DocumentFilesUseCase. Each outcome goes to the callback given for that call. Each call stores
 * its callback in the list or details field, calls onDone on it, and subscribes into a shared
 * CompositeDisposable; the handlers read the field when the result arrives. A success goes out
 * through writeTo with a SUCCESS resource, and a failure through onItem with a FAILURE resource
 * holding the error from the inherited mapErrorBasic.
 */
package app.document.viewmodel;

import app.attachment.DocumentFilesUseCase;
import app.base.ErrorHandler;
import app.resource.Resource;
import app.resource.ResultStatus;

import com.zalvetra.zenvirel.model.remote.document.DraftSelfSignPayload;
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

public final class SelfSignViewModel extends ErrorHandler {

    private final DocumentFilesUseCase filesUseCase;
    private final Gson gson;
    private final CompositeDisposable disposables;
    /**
     * Each field is replaced by the next call of its method, so an earlier request still in flight
     * reports to the newer callback.
     */
    private Callback2 listCallback;
    private Callback2 detailsCallback;

    public SelfSignViewModel(DocumentFilesUseCase filesUseCase, Gson gson) {
        super(gson);
        this.filesUseCase = filesUseCase;
        this.gson = gson;
        disposables = new CompositeDisposable();
    }

    public final void loadList(Callback2 callback) {
        listCallback = callback;
        if (callback != null) {
            callback.onDone();
        }

        disposables.add(
                ((Single<List>) filesUseCase.getDraftFiles()).subscribe(list -> notifyListSuccess(this, list),
                        throwable -> notifyListFailure(this, throwable))
        );
    }

    public final void signDraft(DraftSelfSignPayload draftPayload, Callback2 callback) {
        detailsCallback = callback;
        if (callback != null) {
            callback.onDone();
        }

        disposables.add(
                ((Single<SignedFileDetails>) filesUseCase.selfSignDraft(draftPayload)).subscribe(details -> notifyDetailsSuccess(this, details),
                        throwable -> notifyDetailsFailure(this, throwable))
        );
    }


    /**
     * Drops the pending subscriptions, so a result that arrives after the screen is gone reaches
     * no callback.
     */
    public final void clear() {
        // clear() keeps the composite usable and leaves both callbacks set, so later calls
        // subscribe normally.
        disposables.clear();
    }

    private static final void notifyListSuccess(SelfSignViewModel viewModel, List list) throws IOException {
        Callback2 callback2 = viewModel.listCallback;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, list, null, 4, null));
        }
    }

    private static final void notifyListFailure(SelfSignViewModel viewModel, Throwable it) {
        Callback2 callback2 = viewModel.listCallback;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            callback2.onItem(new Resource(resultStatus, viewModel.mapErrorBasic(it), null, 4, null));
        }
    }

    private static final void notifyDetailsSuccess(SelfSignViewModel viewModel, SignedFileDetails signedFileDetails) throws IOException {
        Callback2 callback2 = viewModel.detailsCallback;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, signedFileDetails, null, 4, null));
        }
    }

    private static final void notifyDetailsFailure(SelfSignViewModel viewModel, Throwable it) {
        Callback2 callback2 = viewModel.detailsCallback;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            callback2.onItem(new Resource(resultStatus, viewModel.mapErrorBasic(it), null, 4, null));
        }
    }
}
