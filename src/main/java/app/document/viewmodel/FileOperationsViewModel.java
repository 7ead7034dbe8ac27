/*
 * Starts three kinds of work through DocumentFilesUseCase: loading a template list, and two
 * per-file operations that take a file id and yield Unit rather than data. The list result goes to
 * the callback set with setListCallback. Both per-file operations store the callback passed to
 * them in the single fileCallback field. Each start calls onDone on its callback, subscribes, and
 * adds the subscription to one CompositeDisposable. Successes go out through writeTo and failures
 * through onItem with the error from the inherited mapErrorBasic.
 */
package app.document.viewmodel;

import app.attachment.DocumentFilesUseCase;
import app.base.ErrorHandler;
import app.resource.Resource;
import app.resource.ResultStatus;

import com.google.gson.Gson;

import kotlin.Unit;

import java.io.IOException;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public final class FileOperationsViewModel extends ErrorHandler {

    private Callback2 listCallback;
    private Callback2 pendingCallback;
    /**
     * Shared by fetchFile and deleteFile: starting either one replaces the callback, so the result
     * of an earlier call still in flight is delivered to the newer caller's callback.
     */
    private Callback2 fileCallback;

    private final DocumentFilesUseCase filesUseCase;
    private final Gson gson;
    private final CompositeDisposable disposables;

    public FileOperationsViewModel(DocumentFilesUseCase filesUseCase, Gson gson) {
        super(gson);
        this.filesUseCase = filesUseCase;
        this.gson = gson;
        this.disposables = new CompositeDisposable();
    }

    /**
     * clear() leaves the composite reusable for later calls; the fields are nulled so any handler
     * that still runs finds no callback and returns.
     */
    public final void clear() {
        this.disposables.clear();
        setListCallback(null);
        setPendingCallback(null);
        fileCallback = null;
    }

    public final void setListCallback(Callback2 callback2) {
        this.listCallback = callback2;
    }

    public final void setPendingCallback(Callback2 callback2) {
        this.pendingCallback = callback2;
    }


    public final void loadList() {
        Callback2 callback2 = listCallback;
        if (callback2 != null) {
            callback2.onDone();
        }

        // onDone runs on listCallback before subscribing; if no callback is set, the request still
        // runs and its result is dropped.
        disposables.add(filesUseCase.getTemplates()
                .subscribe(list -> notifyListSuccess(this, (List) list),
                        throwable -> notifyListFailure(this, (Throwable) throwable))
        );
    }

    private static final void notifyListSuccess(FileOperationsViewModel viewModel, List list) throws IOException {
        Callback2 callback2 = viewModel.listCallback;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, list, null, 4, null));
        }
    }

    private static final void notifyListFailure(FileOperationsViewModel viewModel, Throwable it) {
        Callback2 callback2 = viewModel.listCallback;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            callback2.onItem(new Resource(resultStatus, viewModel.mapErrorBasic(it), null, 4, null));
        }
    }

    /**
     * The callback is stored before any work starts, because the result handlers read fileCallback
     * and not this parameter. A null callback still triggers the fetch.
     */
    public final void fetchFile(String fileId, Callback2 callback) {
        this.fileCallback = callback;
        if (callback != null) {
            callback.onDone();
        }

        disposables.add(
            filesUseCase.fetchDocument(fileId)
                .subscribe(it -> notifyFileSuccess(this, (Unit) it),
                        throwable -> notifyFileFailure(this, (Throwable) throwable))
        );
    }

    private static final void notifyFileSuccess(FileOperationsViewModel viewModel, Unit it) throws IOException {
        Callback2 callback2 = viewModel.fileCallback;
        if (callback2 != null) {
            // Only the status is reported; the operation yields no data.
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, null, null, 6, null));
        }
    }

    private static final void notifyFileFailure(FileOperationsViewModel viewModel, Throwable it) {
        Callback2 callback2 = viewModel.fileCallback;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            callback2.onItem(new Resource(resultStatus, viewModel.mapErrorBasic(it), null, 4, null));
        }
    }

    public final void deleteFile(String fileId, Callback2 listener) {
        fileCallback = listener;
        if (listener != null) {
            listener.onDone();
        }

        // Follows the same path as fetchFile with a different use-case call; its handlers build
        // identical resources, so fileCallback cannot tell the two operations apart from the
        // result.
        disposables.add(
                filesUseCase.fetchOriginalDocument(fileId)
                        .subscribe(it -> notifyDeleteSuccess(this, (Unit) it),
                                throwable -> notifyDeleteFailure(this, (Throwable) throwable))
        );
    }

    private static final void notifyDeleteSuccess(FileOperationsViewModel viewModel, Unit it) throws IOException {
        Callback2 callback2 = viewModel.fileCallback;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, null, null, 6, null));
        }
    }

    private static final void notifyDeleteFailure(FileOperationsViewModel viewModel, Throwable it) {
        Callback2 callback2 = viewModel.fileCallback;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            callback2.onItem(new Resource(resultStatus, viewModel.mapErrorBasic(it), null, 4, null));
        }
    }
}
