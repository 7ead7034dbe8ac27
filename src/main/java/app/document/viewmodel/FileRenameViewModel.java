/*
 * Copies a local file under a new name through DocumentFilesUseCase and reports the resulting
 * String, or the mapped error, to the callback passed to renameFile. The callback is kept in one
 * field and read when the result arrives; onDone is called on it before the copy is subscribed.
 */
package app.document.viewmodel;

import app.attachment.DocumentFilesUseCase;
import app.base.ErrorHandler;
import app.resource.Resource;
import app.resource.ResultStatus;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import io.reactivex.disposables.CompositeDisposable;

public final class FileRenameViewModel extends ErrorHandler {

    private final CompositeDisposable disposables;
    private final DocumentFilesUseCase filesUseCase;
    private final Gson gson;
    private Callback2 renameCallback;

    public FileRenameViewModel(DocumentFilesUseCase filesUseCase, Gson gson) {
        super(gson);
        this.filesUseCase = filesUseCase;
        this.gson = gson;
        this.disposables = new CompositeDisposable();
    }

    public final void clear() {
        // Unlike clear(), dispose() leaves the composite disposed, so a subscription added by a
        // later renameFile call is disposed as soon as it is added and its result never arrives.
        this.disposables.dispose();
        this.renameCallback = null;
    }

    public final void renameFile(String newFileName, File originalFile, File tempFile, Callback2 callback) {
        // Replaces any earlier callback, so an earlier copy still in flight reports to this one.
        this.renameCallback = callback;
        if (callback != null) {
            callback.onDone();
        }

        disposables.add(
                filesUseCase.copyLocalFile(newFileName, originalFile, tempFile).subscribe(it -> notifyRenameSuccess(this, (String) it),
                        throwable -> notifyRenameFailure(this, (Throwable) throwable))
        );
    }


    private static final void notifyRenameSuccess(FileRenameViewModel viewModel, String it) throws IOException {
        Callback2 callback2 = viewModel.renameCallback;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, it, null, 4, null));
        }
    }

    private static final void notifyRenameFailure(FileRenameViewModel viewModel, Throwable it) {
        Callback2 callback2 = viewModel.renameCallback;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            callback2.onItem(new Resource(resultStatus, viewModel.mapErrorBasic(it), null, 4, null));
        }
    }
}
