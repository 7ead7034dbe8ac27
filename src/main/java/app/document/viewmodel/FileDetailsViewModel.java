/*
 * Runs two independent requests through DocumentFilesUseCase and hands each outcome to its own
 * registered callback: one request gets a single file's details by id and user email, the other
 * gets a file list. Each load calls onDone on the matching callback, subscribes, and keeps the
 * subscription in a shared CompositeDisposable. The result handlers read the callback field when
 * the result arrives, not when the load started. A success goes out through writeTo with a SUCCESS
 * resource holding the data. A failure goes out through onItem with a FAILURE resource holding the
 * error from the inherited mapErrorBasic.
 */
package app.document.viewmodel;

import app.attachment.DocumentFilesUseCase;
import app.base.ErrorHandler;
import app.resource.Resource;
import app.resource.ResultStatus;

import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public final class FileDetailsViewModel extends ErrorHandler {

    private final DocumentFilesUseCase filesUseCase;
    private final Gson gson;
    private final CompositeDisposable disposables;
    /**
     * Read at result time, so replacing or nulling this field between a load and its result
     * redirects or drops that result.
     */
    private Callback2 listCallback;
    private Callback2 detailsCallback;

    public FileDetailsViewModel(DocumentFilesUseCase filesUseCase, Gson gson) {
        super(gson);
        this.filesUseCase = filesUseCase;
        this.gson = gson;
        this.disposables = new CompositeDisposable();
    }

    public final void setDetailsCallback(Callback2 callback2) {
        detailsCallback = callback2;
    }

    public final void setListCallback(Callback2 callback2) {
        listCallback = callback2;
    }

    /**
     * Uses clear() rather than dispose(), so the composite stays usable and later loads still
     * subscribe; with both callbacks null, any handler that still runs does nothing.
     */
    public final void clear() {
        disposables.clear();
        setListCallback(null);
        setDetailsCallback(null);
    }

    public final void loadFileDetails(String fileId, String loggedInUserEmail) {
        Callback2 callback2 = detailsCallback;
        if (callback2 != null) {
            callback2.onDone();
        }

        // A second call while one is in flight adds another subscription, and both results reach
        // the same detailsCallback in whatever order they arrive.
        disposables.add(
                filesUseCase.getSignedFile(fileId, loggedInUserEmail)
                        .subscribe(details -> notifyDetailsSuccess(this, (SignedFileDetails) details),
                                throwable -> notifyDetailsFailure(this, (Throwable) throwable))
        );
    }

    public final void loadFiles() {
        Callback2 callback2 = listCallback;
        if (callback2 != null) {
            callback2.onDone();
        }

        disposables.add(
                filesUseCase.getSignedFiles().subscribe(list -> notifyListSuccess(this, (List) list),
                        throwable -> notifyListFailure(this, (Throwable) throwable))
        );
    }

    private static final void notifyListSuccess(FileDetailsViewModel viewModel, List list) throws IOException {
        Callback2 callback2 = viewModel.listCallback;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, list, null, 4, null));
        }
    }

    private static final void notifyListFailure(FileDetailsViewModel viewModel, Throwable it) {
        Callback2 callback2 = viewModel.listCallback;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            callback2.onItem(new Resource(resultStatus, viewModel.mapErrorBasic(it), null, 4, null));
        }
    }

    private static final void notifyDetailsSuccess(FileDetailsViewModel viewModel, SignedFileDetails details) throws IOException {
        Callback2 callback2 = viewModel.detailsCallback;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, details, null, 4, null));
        }
    }

    private static final void notifyDetailsFailure(FileDetailsViewModel viewModel, Throwable it) {
        Callback2 callback2 = viewModel.detailsCallback;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            callback2.onItem(new Resource(resultStatus, viewModel.mapErrorBasic(it), null, 4, null));
        }
    }
}
