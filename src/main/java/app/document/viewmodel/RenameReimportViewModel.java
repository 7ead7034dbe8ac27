/*
 * Runs one of three operations through DocumentFilesUseCase with a RenameReimportRequest and
 * reports the RenameReImportResponse, or the mapped error, to a callback. All three entry points
 * share one callback field and one CompositeDisposable. Each one stores its callback, calls onDone
 * on it, then subscribes, and its handlers read the field when the result arrives. Successes go
 * out through writeTo with a SUCCESS resource, and failures through onItem with a FAILURE resource
 * built from the inherited mapErrorBasic.
 */
package app.document.viewmodel;

import app.attachment.DocumentFilesUseCase;
import app.base.ErrorHandler;
import app.resource.Resource;
import app.resource.ResultStatus;

import com.zalvetra.zenvirel.model.remote.document.rename_reimport.RenameReImportResponse;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest;
import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

public final class RenameReimportViewModel extends ErrorHandler {

    private final CompositeDisposable disposables;
    private final DocumentFilesUseCase filesUseCase;
    private final Gson gson;
    /**
     * Shared by every operation, so starting a new one before an earlier one finishes sends the
     * earlier result to the newer callback; after clear() the field is null and results are
     * dropped.
     */
    private Callback2 callback;

    public RenameReimportViewModel(DocumentFilesUseCase filesUseCase, Gson gson) {
        super(gson);
        this.filesUseCase = filesUseCase;
        this.gson = gson;
        this.disposables = new CompositeDisposable();
    }

    private final void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public final void clear() {
        // dispose() leaves the composite permanently disposed, so any operation started after
        // clear() has its subscription disposed as soon as it is added and never reports.
        this.disposables.dispose();
        setCallback(null);
    }

    public final void renameFile(RenameReimportRequest request, Callback2 callback) {
        setCallback(callback);
        // Reads the field back right after setting it, so it equals the parameter. It may be null,
        // in which case the request still runs.
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onDone();
        }

        disposables.add(
                ((Single<RenameReImportResponse>) filesUseCase.reimportDocument(request)).subscribe(response -> notifyRenameSuccess(this, response),
                        throwable -> notifyRenameFailure(this, throwable))
        );
    }

    public final void reimportFile(RenameReimportRequest request, Callback2 callback) {
        setCallback(callback);
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onDone();
        }

        disposables.add(
                ((Single<RenameReImportResponse>) filesUseCase.renameDocument(request)).subscribe(response -> notifyReimportSuccess(this, response),
                        throwable -> notifyReimportFailure(this, throwable))
        );
    }

    public final void renameAndReimportFile(RenameReimportRequest request, Callback2 callback) {
        setCallback(callback);
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onDone();
        }

        disposables.add(
                ((Single<RenameReImportResponse>) filesUseCase.renameTemplate(request)).subscribe(response -> notifyRenameAndReimportSuccess(this, response),
                        throwable -> notifyRenameAndReimportFailure(this, throwable))
        );
    }


    private static final void notifyRenameSuccess(RenameReimportViewModel viewModel, RenameReImportResponse response) throws IOException {
        Callback2 currentCallback = viewModel.callback;
        if (currentCallback != null) {
            currentCallback.writeTo(new Resource(ResultStatus.SUCCESS, response, null, 4, null));
        }
    }

    private static final void notifyRenameFailure(RenameReimportViewModel viewModel, Throwable it) {
        Callback2 currentCallback = viewModel.callback;
        if (currentCallback != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            currentCallback.onItem(new Resource(resultStatus, viewModel.mapErrorBasic(it), null, 4, null));
        }
    }

    private static final void notifyReimportSuccess(RenameReimportViewModel viewModel, RenameReImportResponse response) throws IOException {
        Callback2 currentCallback = viewModel.callback;
        if (currentCallback != null) {
            currentCallback.writeTo(new Resource(ResultStatus.SUCCESS, response, null, 4, null));
        }
    }

    private static final void notifyReimportFailure(RenameReimportViewModel viewModel, Throwable it) {
        Callback2 currentCallback = viewModel.callback;
        if (currentCallback != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            currentCallback.onItem(new Resource(resultStatus, viewModel.mapErrorBasic(it), null, 4, null));
        }
    }

    /**
     * All three success notifiers build the same resource from the response, so the receiving
     * callback cannot tell from it which operation completed.
     */
    private static final void notifyRenameAndReimportSuccess(RenameReimportViewModel viewModel, RenameReImportResponse it) throws IOException {
        Callback2 currentCallback = viewModel.callback;
        if (currentCallback != null) {
            currentCallback.writeTo(new Resource(ResultStatus.SUCCESS, it, null, 4, null));
        }
    }

    private static final void notifyRenameAndReimportFailure(RenameReimportViewModel viewModel, Throwable it) {
        Callback2 currentCallback = viewModel.callback;
        if (currentCallback != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            currentCallback.onItem(new Resource(resultStatus, viewModel.mapErrorBasic(it), null, 4, null));
        }
    }
}
