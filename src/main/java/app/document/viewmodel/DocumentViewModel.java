/*
 * Runs document file operations and reports each one through its own ErrorHandler.Callback2 slot:
 * original-file listing, upload with progress, self-signing, rotation and download. Each starting
 * method stores its callback, calls onDone immediately, then adds its subscription to one shared
 * CompositeDisposable. Listing is the exception: its callback must already be set through
 * setListCallback. Static handlers read the slot when a result arrives and do nothing if it is
 * null. Success goes to writeTo as a SUCCESS resource carrying the payload. Failure goes to onItem
 * as a FAILURE resource. Upload and download errors use mapErrorDetailed; the other operations use
 * mapErrorBasic.
 */
package app.document.viewmodel;

import com.zalvetra.zenvirel.model.remote.document.DeviceInfo;
import com.zalvetra.zenvirel.model.remote.document.DocumentDownloadProgress;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.OriginalFilesList;
import com.zalvetra.zenvirel.model.remote.document.OriginalSelfSignPayload;
import com.zalvetra.zenvirel.model.remote.document.RotateDocumentRequest;
import com.zalvetra.zenvirel.model.remote.document.RotateDocumentResponse;
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.IOException;

import app.attachment.DocumentFilesUseCase;

import app.base.ErrorHandler;

import app.resource.Resource;

import app.resource.ResultStatus;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles document file operations (listing, upload, download, rotation, self-signing).
 */
public final class DocumentViewModel extends ErrorHandler {
    private final DocumentFilesUseCase fileUseCase;
    /**
     * One container holds every operation's subscription, so cancelAll stops all of them together.
     */
    private final CompositeDisposable disposables;

    /**
     * The list slot is set only through setListCallback; every other slot is overwritten by the
     * method that starts its operation.
     */
    private ErrorHandler.Callback2 listCallback;
    private ErrorHandler.Callback2 progressCallback;
    private ErrorHandler.Callback2 selfSignCallback;
    private ErrorHandler.Callback2 rotateCallback;
    private ErrorHandler.Callback2 downloadCallback;
    private final Gson gson;

    // This file defines a ViewModel that isn't using LiveData. Instead, it uses the ErrorHandler.Callback2 interface to communicate with the view layer.

    public final void uploadAndDownload(
                                        FileUploadDetails fileUploadDetails,
                                        DeviceInfo deviceInfo,
                                        FileDownloadRequest fileDownloadRequest,
                                        ErrorHandler.Callback2 callback
    ) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        // Replacing the slot redirects the progress of any upload still running to this new
        // callback.
        this.progressCallback = callback;
        if (callback != null) {
            callback.onDone();
        }
        // An Observable, so it can emit many DocumentDownloadProgress values, and each one reaches
        // writeTo as a separate SUCCESS. An error ends the stream and is mapped with
        // mapErrorDetailed.
        this.disposables.add(((Observable<DocumentDownloadProgress>) this.fileUseCase.uploadFileDetails(fileUploadDetails, deviceInfo, fileDownloadRequest)).subscribe((DocumentDownloadProgress progress) -> {
                                onProgressSuccess(this, progress);
                            },
                (Throwable error) -> {
                    onProgressError(this, error);
                }));
    }

    /**
     * A rotation failure is reported with basic error mapping, as self-sign and list failures are.
     */
    private static final void onRotateError(DocumentViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ErrorHandler.Callback2 callback = viewModel.rotateCallback;
        if (callback != null) {
            ResultStatus status = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            ErrorResponse errorMsg = viewModel.mapErrorBasic(it);
            callback.onItem(new Resource(status, errorMsg, null, 4, null));
        }
    }

    /**
     * Clearing disposes every pending operation, including rotate and self-sign. Their callback
     * slots keep their values, but no result reaches them until a new call starts.
     */
    public final void cancelAll() {
        this.disposables.clear();
        this.setListCallback(null);
        this.downloadCallback = null;
        this.progressCallback = null;
    }

    /**
     * If setListCallback was never called or was reset to null, the request still runs but onDone
     * and the result are both dropped.
     */
    public final void fetchOriginalFiles() {
        ErrorHandler.Callback2 callback = this.listCallback;
        if (callback != null) {
            callback.onDone();
        }
        this.disposables.add(((Single<OriginalFilesList>) this.fileUseCase.getOriginalFiles()).subscribe((OriginalFilesList result) -> {
                                onListSuccess(this, result);
                            },
                (Throwable error) -> {
                    onListError(this, error);
                }));
    }

    /**
     * documentId is a primitive, so only the request object is null-checked; both are passed
     * straight to the use case.
     */
    public final void rotateDocument(long documentId, RotateDocumentRequest request, ErrorHandler.Callback2 callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        this.rotateCallback = callback;
        if (callback != null) {
            callback.onDone();
        }
        this.disposables.add(((Single<RotateDocumentResponse>) this.fileUseCase.rotateDocument(documentId, request)).subscribe((RotateDocumentResponse response) -> {
                                onRotateSuccess(this, response);
                            },
                (Throwable error) -> {
                    onRotateError(this, error);
                }));
    }

    /**
     * A Single, so exactly one SignedFileDetails or one error reaches the stored self-sign
     * callback.
     */
    public final void selfSign(OriginalSelfSignPayload selfSignPayload, ErrorHandler.Callback2 callback) {
        Intrinsics.checkNotNullParameter(selfSignPayload, "selfSignPayload");
        this.selfSignCallback = callback;
        if (callback != null) {
            callback.onDone();
        }
        this.disposables.add(((Single<SignedFileDetails>) this.fileUseCase.selfSignOriginal(selfSignPayload)).subscribe((SignedFileDetails details) -> {
                                onSelfSignSuccess(this, details);
                            },
                (Throwable error) -> {
                    onSelfSignError(this, error);
                }));
    }

    /**
     * The slot is read when the error arrives, not when selfSign was called, so a later selfSign
     * call receives this failure.
     */
    private static final void onSelfSignError(DocumentViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ErrorHandler.Callback2 callback = viewModel.selfSignCallback;
        if (callback != null) {
            ResultStatus status = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            ErrorResponse errorMsg = viewModel.mapErrorBasic(it);
            callback.onItem(new Resource(status, errorMsg, null, 4, null));
        }
    }

    /**
     * Passes the signed file details as the resource payload.
     */
    private static final void onSelfSignSuccess(DocumentViewModel viewModel, SignedFileDetails details) throws IOException {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ErrorHandler.Callback2 callback = viewModel.selfSignCallback;
        if (callback != null) {
            callback.writeTo(new Resource(ResultStatus.SUCCESS, details, null, 4, null));
        }
    }

    /**
     * Delivers the whole OriginalFilesList to whichever list callback is set when the Single
     * succeeds.
     */
    private static final void onListSuccess(DocumentViewModel viewModel, OriginalFilesList response) throws IOException {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ErrorHandler.Callback2 callback = viewModel.listCallback;
        if (callback != null) {
            callback.writeTo(new Resource(ResultStatus.SUCCESS, response, null, 4, null));
        }
    }

    /**
     * Called once per progress emission, so the callback may receive writeTo many times for a
     * single upload.
     */
    private static final void onProgressSuccess(DocumentViewModel viewModel, DocumentDownloadProgress progress) throws IOException {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ErrorHandler.Callback2 callback = viewModel.progressCallback;
        if (callback != null) {
            callback.writeTo(new Resource(ResultStatus.SUCCESS, progress, null, 4, null));
        }
    }

    /**
     * Mirrors onProgressSuccess but reads downloadCallback, so download and upload progress never
     * mix even when both run at once.
     */
    private static final void onDownloadSuccess(DocumentViewModel viewModel, DocumentDownloadProgress progress) throws IOException {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ErrorHandler.Callback2 callback = viewModel.downloadCallback;
        if (callback != null) {
            callback.writeTo(new Resource(ResultStatus.SUCCESS, progress, null, 4, null));
        }
    }

    /**
     * Passes the RotateDocumentResponse as the resource payload.
     */
    private static final void onRotateSuccess(DocumentViewModel viewModel, RotateDocumentResponse response) throws IOException {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ErrorHandler.Callback2 callback = viewModel.rotateCallback;
        if (callback != null) {
            callback.writeTo(new Resource(ResultStatus.SUCCESS, response, null, 4, null));
        }
    }

    /**
     * Download failures use mapErrorDetailed, as upload failures do.
     */
    private static final void onDownloadError(DocumentViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ErrorHandler.Callback2 callback = viewModel.downloadCallback;
        if (callback != null) {
            ResultStatus status = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            ErrorResponse errorMsg = viewModel.mapErrorDetailed(it);
            callback.onItem(new Resource(status, errorMsg, null, 4, null));
        }
    }

    /**
     * Each instance owns a fresh CompositeDisposable, so cancelling one view model leaves other
     * instances' work running.
     */
    public DocumentViewModel(DocumentFilesUseCase filesUseCase, Gson gson) {
        super(gson);
        Intrinsics.checkNotNullParameter(filesUseCase, "filesUseCase");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.fileUseCase = filesUseCase;
        this.gson = gson;
        this.disposables = new CompositeDisposable();
    }

    /**
     * The stream has ended once this runs; later progress from the same upload cannot arrive.
     */
    private static final void onProgressError(DocumentViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ErrorHandler.Callback2 callback = viewModel.progressCallback;
        if (callback != null) {
            ResultStatus status = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            ErrorResponse errorMsg = viewModel.mapErrorDetailed(it);
            callback.onItem(new Resource(status, errorMsg, null, 4, null));
        }
    }

    /**
     * Call this before fetchOriginalFiles, because that method reads the slot at once to call
     * onDone. Changing it while a fetch is pending redirects that result.
     */
    public final void setListCallback(ErrorHandler.Callback2 callback) {
        this.listCallback = callback;
    }

    /**
     * Replaces any earlier download callback, and progress from a still-running download then goes
     * to the new one.
     */
    public final void download(FileDownloadRequest fileDownloadRequest, ErrorHandler.Callback2 callback) {
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        this.downloadCallback = callback;
        if (callback != null) {
            callback.onDone();
        }
        this.disposables.add(((Observable<DocumentDownloadProgress>) this.fileUseCase.getFileDownload(fileDownloadRequest)).subscribe((DocumentDownloadProgress result) -> {
                                onDownloadSuccess(this, result);
                            },
                (Throwable error) -> {
                    onDownloadError(this, error);
                }));
    }

    /**
     * A list failure is mapped with mapErrorBasic and reported through onItem.
     */
    private static final void onListError(DocumentViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ErrorHandler.Callback2 callback = viewModel.listCallback;
        if (callback != null) {
            ResultStatus status = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            ErrorResponse errorMsg = viewModel.mapErrorBasic(it);
            callback.onItem(new Resource(status, errorMsg, null, 4, null));
        }
    }
}
