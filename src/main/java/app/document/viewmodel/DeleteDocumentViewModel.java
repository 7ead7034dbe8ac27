/*
 * Deletes a document and reports the outcome through one stored ErrorHandler.Callback2.
 * deleteDocument stores the callback, calls its onDone at once, then subscribes to the use case's
 * Single. When the Single finishes, the static handlers read whatever callback is stored at that
 * moment. Success is reported with writeTo. Failure is mapped by mapErrorBasic and reported with
 * onItem. cancelDelete disposes the pending work and drops the callback, so a late outcome finds
 * nothing to notify.
 */
package app.document.viewmodel;

import com.zalvetra.zenvirel.model.remote.document.DeleteDocumentRequest;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import io.reactivex.Single;

import java.io.IOException;

import app.attachment.DocumentFilesUseCase;

import app.base.ErrorHandler;

import app.resource.Resource;

import app.resource.ResultStatus;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles delete document requests and exposes results via callback.
 */
public final class DeleteDocumentViewModel extends ErrorHandler {
    private final DocumentFilesUseCase fileUseCase;
    /**
     * This class keeps its own CompositeDisposable; clear() in cancelDelete disposes it and leaves
     * it reusable for a later deleteDocument.
     */
    private final CompositeDisposable disposables;

    /**
     * Only one slot exists. A second deleteDocument while the first is pending replaces the
     * callback, so both outcomes go to the newer caller.
     */
    private ErrorHandler.Callback2 callback;
    private final Gson gson;

    // This file defines a ViewModel that isn't using LiveData. Instead, it uses the ErrorHandler.Callback2 interface to communicate with the view layer.

    private void setCallback(ErrorHandler.Callback2 callback) {
        this.callback = callback;
    }

    /**
     * The emitted Boolean is not inspected. Any value, true or false, produces a SUCCESS resource
     * with no data.
     */
    private static void onDeleteSuccess(DeleteDocumentViewModel viewModel, Boolean b1) throws IOException {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ErrorHandler.Callback2 callback = viewModel.callback;
        if (callback != null) {
            callback.writeTo(new Resource(ResultStatus.SUCCESS, null, null, 6, null));
        }
    }

    public DeleteDocumentViewModel(DocumentFilesUseCase filesUseCase, Gson gson) {
        super(gson);
        Intrinsics.checkNotNullParameter(filesUseCase, "filesUseCase");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.fileUseCase = filesUseCase;
        this.gson = gson;
        this.disposables = new CompositeDisposable();
    }

    /**
     * The callback is checked before the error is mapped, so nothing is computed once cancelDelete
     * has cleared it.
     */
    private static void onDeleteError(DeleteDocumentViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ErrorHandler.Callback2 callback = viewModel.callback;
        if (callback != null) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            ErrorResponse errorMsg = viewModel.mapErrorBasic(it);
            callback.onItem(new Resource(ResultStatus.FAILURE, errorMsg, null, 4, null));
        }
    }

    /**
     * A null callback is accepted. The delete still runs, but neither onDone nor any outcome is
     * reported.
     */
    public final void deleteDocument(DeleteDocumentRequest request, ErrorHandler.Callback2 callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        this.setCallback(callback);
        if (this.callback != null) {
            // onDone runs synchronously, before the request is subscribed, so the caller hears
            // from it before any result.
            this.callback.onDone();
        }
        // The use case's return value is cast to Single<Boolean>; the subscription is added to
        // disposables so that cancelDelete can stop it.
        this.disposables.add(((Single<Boolean>) this.fileUseCase.deleteDocument(request)).subscribe((Boolean b1) -> {
                                onDeleteSuccess(this, b1);
                            },
                (Throwable throwable) -> {
                    onDeleteError(this, throwable);
                }));
    }

    /**
     * Clearing the disposables first stops pending work, and nulling the callback then covers any
     * outcome already on its way to a handler.
     */
    public final void cancelDelete() {
        this.disposables.clear();
        this.setCallback(null);
    }
}
