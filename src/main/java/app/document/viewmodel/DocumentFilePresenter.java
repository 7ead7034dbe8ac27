/*
 * Drives the document-file screens: each public method starts one asynchronous request through the
 * use case and routes its outcome to a callback. A request method stores its callback in a
 * listener field (or uses one set earlier through a setter) and calls onDone on it. It then
 * subscribes to the use case's stream and adds that subscription to a shared CompositeDisposable.
 * Static handler methods read the listener field when the result or error arrives. They wrap
 * success data in a SUCCESS Resource delivered through writeTo, and failures in a FAILURE Resource
 * built from mapErrorBasic and delivered through onItem. release cancels pending work and clears
 * the listeners, so late results go nowhere.
 */
package app.document.viewmodel;

import app.attachment.DocumentFilesUseCase;
import app.base.ErrorHandler;
import app.document.mapping.DocumentEntityMapper;
import app.documents.sort.ListItem;
import app.resource.Resource;
import app.resource.ResultStatus;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;

import com.zalvetra.zenvirel.model.remote.document.DeviceInfo;
import com.zalvetra.zenvirel.model.remote.document.PendingDocumnetReminderResponse;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadResponse;
import com.zalvetra.zenvirel.model.remote.document.RSWithFieldSignPayload;
import com.zalvetra.zenvirel.model.remote.document.RSWithoutFieldSignPayload;
import com.zalvetra.zenvirel.model.remote.document.rs.RSFinaliseResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.RsResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TemplateTransactionPayload;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Inherits mapErrorBasic from ErrorHandler, which every failure handler here uses to turn a
 * Throwable into the error value it sends to a listener.
 */
public final class DocumentFilePresenter extends ErrorHandler {

    private final DocumentFilesUseCase filesUseCase;
    private final DocumentEntityMapper mapper;
    private final Gson gson;

    /**
     * Holds every request subscription so that release can dispose all pending requests in one
     * clear call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Handlers read these fields when a result arrives, not when the request starts. If a second
     * request of the same kind replaces a listener before the first finishes, the first result
     * goes to the newer listener. A null field means the outcome is dropped without error.
     */
    private ErrorHandler.Callback2 resetListener;
    private ErrorHandler.Callback2 fileDetailsListener;
    private ErrorHandler.Callback2 extraListener;
    private ErrorHandler.Callback2 signatureListener;
    private ErrorHandler.Callback2 hashDetailsListener;
    private ErrorHandler.Callback2 transactionListener;
    private ErrorHandler.Callback2 removeListener;
    private ErrorHandler.Callback2 reminderListener;
    private ErrorHandler.Callback2 rsResponseListener;
    private ErrorHandler.Callback2 editListener;
    private ErrorHandler.Callback2 spareListener;
    private ErrorHandler.Callback2 uploadListener;
    /**
     * Shared by both finalise variants, so only the most recently registered finalise callback is
     * notified.
     */
    private ErrorHandler.Callback2 finaliseListener;

    /**
     * Each dependency is rejected at once if null. gson goes both to the ErrorHandler superclass
     * and to this class's own field.
     */
    public DocumentFilePresenter(DocumentFilesUseCase filesUseCase, DocumentEntityMapper mapper, Gson gson) {
        super(gson);
        Intrinsics.checkNotNullParameter(filesUseCase, "filesUseCase");
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.filesUseCase = filesUseCase;
        this.mapper = mapper;
        this.gson = gson;
    }

    /**
     * Turns the use case's Boolean into a status. True becomes a SUCCESS through writeTo; false
     * becomes a FAILURE through onItem with no mapped error attached. A null result fails the
     * non-null check before unboxing.
     */
    private static final void handleSignatureResult(DocumentFilePresenter presenter, Boolean it) throws IOException {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNullExpressionValue(it, "isSuccess");
        if (it.booleanValue()) {
            Callback2 callback2 = presenter.signatureListener;
            if (callback2 != null) {
                callback2.writeTo(new Resource(ResultStatus.SUCCESS, null, null, 6, null));
            }
        } else {
            Callback2 callback22 = presenter.signatureListener;
            if (callback22 != null) {
                callback22.onItem(new Resource(ResultStatus.FAILURE, null, null, 6, null));
            }
        }
    }

    /**
     * Stream errors on the signature check reach the same listener as a false result. The
     * difference is that here the mapped error is attached, so the listener can tell a request
     * failure from a negative answer.
     */
    private static final void handleSignatureError(DocumentFilePresenter presenter, Throwable it) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.signatureListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            callback2.onItem(new Resource(resultStatus, presenter.mapErrorBasic(it), null, 4, null));
        }
    }

    /**
     * Passes the RsResponse through unchanged as the success data; no mapper step is applied.
     */
    private static final void handleTemplateTransactionResult(DocumentFilePresenter presenter, RsResponse it) throws IOException {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.rsResponseListener;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, it, null, 4, null));
        }
    }

    /**
     * Failure counterpart for template transactions; the error is mapped through mapErrorBasic
     * before reaching rsResponseListener.
     */
    private static final void handleTemplateTransactionError(DocumentFilePresenter presenter, Throwable it) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.rsResponseListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            callback2.onItem(new Resource(resultStatus, presenter.mapErrorBasic(it), null, 4, null));
        }
    }

    /**
     * Same true/false split as the signature result, but delivered to removeListener. That
     * listener is set through setRemoveListener, not passed to deleteFile.
     */
    private static final void handleRemoveResult(DocumentFilePresenter presenter, Boolean it) throws IOException {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNullExpressionValue(it, "isSuccess");
        if (it.booleanValue()) {
            Callback2 callback2 = presenter.removeListener;
            if (callback2 != null) {
                callback2.writeTo(new Resource(ResultStatus.SUCCESS, null, null, 6, null));
            }
        } else {
            Callback2 callback22 = presenter.removeListener;
            if (callback22 != null) {
                callback22.onItem(new Resource(ResultStatus.FAILURE, null, null, 6, null));
            }
        }
    }

    /**
     * Runs when the refresh stream completes; it has no value, so the SUCCESS Resource carries no
     * data.
     */
    private static final void handleResetComplete(DocumentFilePresenter presenter) throws IOException {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.resetListener;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, null, null, 6, null));
        }
    }

    /**
     * Reset errors go to resetListener with the mapped error attached.
     */
    private static final void handleResetError(DocumentFilePresenter presenter, Throwable it) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.resetListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            callback2.onItem(new Resource(resultStatus, presenter.mapErrorBasic(it), null, 4, null));
        }
    }

    /**
     * Stream errors for deleteFile go to removeListener with the mapped error, unlike a false
     * result, which carries none.
     */
    private static final void handleRemoveError(DocumentFilePresenter presenter, Throwable it) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.removeListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            callback2.onItem(new Resource(resultStatus, presenter.mapErrorBasic(it), null, 4, null));
        }
    }

    /**
     * A finalise counts as successful only if isSuccess is true and a TransactionResponse is
     * present. Either missing condition produces the same FAILURE.
     */
    private static final void handleFinaliseWithFieldResult(DocumentFilePresenter presenter, RSFinaliseResponse rSFinaliseResponse) throws IOException {
        ListItem listItem;
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        if (!rSFinaliseResponse.isSuccess()) {
            Callback2 callback2 = presenter.finaliseListener;
            if (callback2 != null) {
                // A synthetic RuntimeException is run through mapErrorBasic, so the listener
                // receives an error in the same form as a stream failure. The method returns
                // whether or not a listener exists.
                callback2.onItem(new Resource(ResultStatus.FAILURE, presenter.mapErrorBasic(new RuntimeException("Failed to finalize the document")), null, 4, null));
                return;
            }
            return;
        }
        TransactionResponse transactionResponse = rSFinaliseResponse.getTransactionResponse();
        // The response can report success yet carry no transaction; this branch treats that as a
        // failure instead of passing null to the mapper.
        if (transactionResponse == null) {
            Callback2 callback22 = presenter.finaliseListener;
            if (callback22 != null) {
                callback22.onItem(new Resource(ResultStatus.FAILURE, presenter.mapErrorBasic(new RuntimeException("Failed to finalize the document")), null, 4, null));
                return;
            }
            return;
        }
        // A completed transaction is mapped as a signed document
        if (Intrinsics.areEqual(transactionResponse.getState(), "complete")) {
            listItem = presenter.mapper.mapSignedTransactionResponse(transactionResponse);
        } else {
            listItem = presenter.mapper.mapTransactionResponse(transactionResponse);
        }
        // The mapped ListItem, signed or not, is the success data; the raw finalise response is
        // not forwarded.
        Callback2 callback23 = presenter.finaliseListener;
        if (callback23 != null) {
            callback23.writeTo(new Resource(ResultStatus.SUCCESS, listItem, null, 4, null));
        }
    }

    /**
     * Stream-level failures for the with-field finalise share finaliseListener with the
     * without-field variant.
     */
    private static final void handleFinaliseWithFieldError(DocumentFilePresenter presenter, Throwable it) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.finaliseListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            callback2.onItem(new Resource(resultStatus, presenter.mapErrorBasic(it), null, 4, null));
        }
    }

    /**
     * The Boolean is forwarded as data. Unlike the signature and remove handlers, a false result
     * still arrives as SUCCESS through writeTo.
     */
    private static final void handleEditResult(DocumentFilePresenter presenter, Boolean it) throws IOException {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.editListener;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, it, null, 4, null));
        }
    }

    private static final void handleEditError(DocumentFilePresenter presenter, Throwable it) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.editListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            callback2.onItem(new Resource(resultStatus, presenter.mapErrorBasic(it), null, 4, null));
        }
    }

    /**
     * Only the status code of the mapped error is sent, not the whole mapped error object that
     * most other failure handlers pass.
     */
    private static final void handleTransactionByHashError(DocumentFilePresenter presenter, Throwable it) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.transactionListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            callback2.onItem(new Resource(resultStatus, presenter.mapErrorBasic(it).getStatusCode(), null, 4, null));
        }
    }

    /**
     * Like the transaction-by-hash error, hash-details failures carry only the mapped status code
     * as data.
     */
    private static final void handleHashDetailsError(DocumentFilePresenter presenter, Throwable it) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.hashDetailsListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            callback2.onItem(new Resource(resultStatus, presenter.mapErrorBasic(it).getStatusCode(), null, 4, null));
        }
    }

    /**
     * Same checks and mapping as the with-field result handler, applied to the response of the
     * without-field request.
     */
    private static final void handleFinaliseWithoutFieldResult(DocumentFilePresenter presenter, RSFinaliseResponse rSFinaliseResponse) throws IOException {
        ListItem listItem;
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        if (!rSFinaliseResponse.isSuccess()) {
            Callback2 callback2 = presenter.finaliseListener;
            if (callback2 != null) {
                callback2.onItem(new Resource(ResultStatus.FAILURE, presenter.mapErrorBasic(new RuntimeException("Failed to finalize the document")), null, 4, null));
                return;
            }
            return;
        }
        TransactionResponse transactionResponse = rSFinaliseResponse.getTransactionResponse();
        if (transactionResponse == null) {
            Callback2 callback22 = presenter.finaliseListener;
            if (callback22 != null) {
                callback22.onItem(new Resource(ResultStatus.FAILURE, presenter.mapErrorBasic(new RuntimeException("Failed to finalize the document")), null, 4, null));
                return;
            }
            return;
        }
        // Intrinsics.areEqual tolerates a null state. A null or any other value, for example
        // "pending", is not equal to "complete" and takes the mapTransactionResponse branch.
        if (Intrinsics.areEqual(transactionResponse.getState(), "complete")) {
            listItem = presenter.mapper.mapSignedTransactionResponse(transactionResponse);
        } else {
            listItem = presenter.mapper.mapTransactionResponse(transactionResponse);
        }
        Callback2 callback23 = presenter.finaliseListener;
        if (callback23 != null) {
            callback23.writeTo(new Resource(ResultStatus.SUCCESS, listItem, null, 4, null));
        }
    }

    /**
     * Stream failures for the without-field finalise, delivered to the shared finaliseListener.
     */
    private static final void handleFinaliseWithoutFieldError(DocumentFilePresenter presenter, Throwable it) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.finaliseListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            callback2.onItem(new Resource(resultStatus, presenter.mapErrorBasic(it), null, 4, null));
        }
    }

    /**
     * Used by loadFileDetails for external ids. Results go to fileDetailsListener, which must be
     * set with setFileDetailsListener before the call or they are dropped.
     */
    private final void fetchPendingFile(String fileId) {
        Callback2 callback2 = this.fileDetailsListener;
        if (callback2 != null) {
            callback2.onDone();
        }
        this.disposables.add(this.filesUseCase.getLegacyFile(fileId).subscribe(
                result -> handlePendingFileResult(this, (PendingFileDetails) result),
                error -> handlePendingFileError(this, (Throwable) error)));
    }

    /**
     * Maps the legacy file details to a PendingItem before delivery; a null emission fails the
     * non-null check first.
     */
    private static final void handlePendingFileResult(DocumentFilePresenter presenter, PendingFileDetails pendingFileDetails) throws IOException {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.fileDetailsListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.SUCCESS;
            DocumentEntityMapper documentEntityMapper = presenter.mapper;
            Intrinsics.checkNotNullExpressionValue(pendingFileDetails, "transactionResponse");
            callback2.writeTo(new Resource(resultStatus, (PendingItem) documentEntityMapper.mapPendingFileDetails(pendingFileDetails), null, 4, null));
        }
    }

    /**
     * Failure path for fetchPendingFile, sharing fileDetailsListener with the transaction-by-id
     * path.
     */
    private static final void handlePendingFileError(DocumentFilePresenter presenter, Throwable it) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.fileDetailsListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            callback2.onItem(new Resource(resultStatus, presenter.mapErrorBasic(it), null, 4, null));
        }
    }

    /**
     * Always maps with mapTransactionResponse, whatever the transaction's state; the signed
     * mapping is used only by the finalise handlers.
     */
    private static final void handleTransactionByHashResult(DocumentFilePresenter presenter, TransactionResponse transactionResponse) throws IOException {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.transactionListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.SUCCESS;
            DocumentEntityMapper documentEntityMapper = presenter.mapper;
            Intrinsics.checkNotNullExpressionValue(transactionResponse, "response");
            callback2.writeTo(new Resource(resultStatus, (PendingItem) documentEntityMapper.mapTransactionResponse(transactionResponse), null, 4, null));
        }
    }

    /**
     * Numeric counterpart of fetchPendingFile, reporting to the same fileDetailsListener, so the
     * listener cannot tell which path ran except by the data.
     */
    private final void fetchTransactionById(long transactionId) {
        Callback2 callback2 = this.fileDetailsListener;
        if (callback2 != null) {
            callback2.onDone();
        }
        this.disposables.add(this.filesUseCase.getTransaction(transactionId).subscribe(
                result -> handleTransactionResult(this, (TransactionResponse) result),
                error -> handleTransactionError(this, (Throwable) error)));
    }

    /**
     * Delivers the PendingFileDetails as they arrive, without mapping, unlike
     * handlePendingFileResult, which converts them to a PendingItem.
     */
    private static final void handleHashDetailsResult(DocumentFilePresenter presenter, PendingFileDetails pendingFileDetails) throws IOException {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.hashDetailsListener;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, pendingFileDetails, null, 4, null));
        }
    }

    /**
     * Maps the transaction to a PendingItem for fileDetailsListener, the same shape
     * handlePendingFileResult produces for external files.
     */
    private static final void handleTransactionResult(DocumentFilePresenter presenter, TransactionResponse transactionResponse) throws IOException {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.fileDetailsListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.SUCCESS;
            DocumentEntityMapper documentEntityMapper = presenter.mapper;
            Intrinsics.checkNotNullExpressionValue(transactionResponse, "transactionResponse");
            callback2.writeTo(new Resource(resultStatus, (PendingItem) documentEntityMapper.mapTransactionResponse(transactionResponse), null, 4, null));
        }
    }

    /**
     * Failure path for fetchTransactionById, reporting the mapped error to fileDetailsListener.
     */
    private static final void handleTransactionError(DocumentFilePresenter presenter, Throwable it) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.fileDetailsListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            callback2.onItem(new Resource(resultStatus, presenter.mapErrorBasic(it), null, 4, null));
        }
    }

    /**
     * Forwards the reminder response as success data to reminderListener.
     */
    private static final void handleReminderResult(DocumentFilePresenter presenter, PendingDocumnetReminderResponse pendingDocumnetReminderResponse) throws IOException {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.reminderListener;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, pendingDocumnetReminderResponse, null, 4, null));
        }
    }

    /**
     * Reminder failures go to reminderListener with the mapped error.
     */
    private static final void handleReminderError(DocumentFilePresenter presenter, Throwable it) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.reminderListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            callback2.onItem(new Resource(resultStatus, presenter.mapErrorBasic(it), null, 4, null));
        }
    }

    /**
     * Forwards the upload response unchanged as success data.
     */
    private static final void handleUploadResult(DocumentFilePresenter presenter, PendingFileUploadResponse pendingFileUploadResponse) throws IOException {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.uploadListener;
        if (callback2 != null) {
            callback2.writeTo(new Resource(ResultStatus.SUCCESS, pendingFileUploadResponse, null, 4, null));
        }
    }

    /**
     * Upload failures go to uploadListener with the mapped error.
     */
    private static final void handleUploadError(DocumentFilePresenter presenter, Throwable it) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Callback2 callback2 = presenter.uploadListener;
        if (callback2 != null) {
            ResultStatus resultStatus = ResultStatus.FAILURE;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            callback2.onItem(new Resource(resultStatus, presenter.mapErrorBasic(it), null, 4, null));
        }
    }

    /**
     * Registers callback2 as signatureListener before subscribing, so the handlers find it when
     * the result arrives. A null callback is allowed; the request still runs and its outcome is
     * dropped.
     */
    public final void checkSignature(String fileId, String extra, boolean flag, Callback2 callback2) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        this.signatureListener = callback2;
        if (callback2 != null) {
            callback2.onDone();
        }
        this.disposables.add(this.filesUseCase.fetchFileById(fileId, extra, flag).subscribe(
                result -> handleSignatureResult(this, (Boolean) result),
                error -> handleSignatureError(this, (Throwable) error)));
    }

    /**
     * Stores the callback as rsResponseListener, calls onDone, then submits the payload; a null
     * payload is rejected before any state changes.
     */
    public final void submitTemplateTransaction(TemplateTransactionPayload transactionPayload, Callback2 callback2) {
        Intrinsics.checkNotNullParameter(transactionPayload, "transactionPayload");
        this.rsResponseListener = callback2;
        if (callback2 != null) {
            callback2.onDone();
        }
        this.disposables.add(this.filesUseCase.createTemplateTransaction(transactionPayload).subscribe(
                result -> handleTemplateTransactionResult(this, (RsResponse) result),
                error -> handleTemplateTransactionError(this, (Throwable) error)));
    }

    /**
     * Takes no callback: outcomes go to whatever removeListener holds when the result arrives.
     * Call setRemoveListener first to receive them.
     */
    public final void deleteFile(String fileId, String extra, boolean flag) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Callback2 callback2 = this.removeListener;
        if (callback2 != null) {
            callback2.onDone();
        }
        this.disposables.add(this.filesUseCase.fetchAttachment(fileId, extra, flag).subscribe(
                result -> handleRemoveResult(this, (Boolean) result),
                error -> handleRemoveError(this, (Throwable) error)));
    }

    /**
     * clear disposes every pending subscription but keeps the container usable, so requests can
     * start again afterwards. Nulling every listener field then stops any result that still
     * arrives from reaching a caller.
     */
    public final void release() {
        this.disposables.clear();
        setResetListener(null);
        setFileDetailsListener(null);
        setRemoveListener(null);
        this.signatureListener = null;
        this.extraListener = null;
        this.hashDetailsListener = null;
        this.reminderListener = null;
        this.rsResponseListener = null;
        this.spareListener = null;
        this.uploadListener = null;
        this.finaliseListener = null;
        this.transactionListener = null;
        this.editListener = null;
    }

    /**
     * Both the id and the body must be non-null. The edit result is reported through editListener,
     * with a false result still counted as SUCCESS.
     */
    public final void editRsRequest(String fileId, EditRsRequestBody editRsRequestBody, boolean flag, Callback2 callback2) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(editRsRequestBody, "editRsRequestBody");
        this.editListener = callback2;
        if (callback2 != null) {
            callback2.onDone();
        }
        this.disposables.add(this.filesUseCase.editRequestSignature(fileId, editRsRequestBody, flag).subscribe(
                result -> handleEditResult(this, (Boolean) result),
                error -> handleEditError(this, (Throwable) error)));
    }

    /**
     * Stores the callback in finaliseListener, shared with finaliseWithoutFieldSign. Starting both
     * at once sends both outcomes to whichever callback was registered last.
     */
    public final void finaliseWithFieldSign(RSWithFieldSignPayload request, Callback2 callback2) {
        Intrinsics.checkNotNullParameter(request, "request");
        this.finaliseListener = callback2;
        if (callback2 != null) {
            callback2.onDone();
        }
        this.disposables.add(this.filesUseCase.finalizeRequestSignatureWithField(request).subscribe(
                result -> handleFinaliseWithFieldResult(this, (RSFinaliseResponse) result),
                error -> handleFinaliseWithFieldError(this, (Throwable) error)));
    }

    /**
     * Same flow as finaliseWithFieldSign but with the without-field payload, and results pass
     * through the without-field handlers.
     */
    public final void finaliseWithoutFieldSign(RSWithoutFieldSignPayload request, Callback2 callback2) {
        Intrinsics.checkNotNullParameter(request, "request");
        this.finaliseListener = callback2;
        if (callback2 != null) {
            callback2.onDone();
        }
        this.disposables.add(this.filesUseCase.finalizeRequestSignatureWithoutField(request).subscribe(
                result -> handleFinaliseWithoutFieldResult(this, (RSFinaliseResponse) result),
                error -> handleFinaliseWithoutFieldError(this, (Throwable) error)));
    }

    /**
     * Fetches legacy file details by hash. Success delivers the unmapped details to
     * hashDetailsListener; failure delivers only a status code.
     */
    public final void loadPendingFile(String hash, Callback2 resultCallback) {
        Intrinsics.checkNotNullParameter(hash, "hash");
        this.hashDetailsListener = resultCallback;
        if (resultCallback != null) {
            resultCallback.onDone();
        }
        this.disposables.add(this.filesUseCase.getLegacyFileByHash(hash).subscribe(
                result -> handleHashDetailsResult(this, (PendingFileDetails) result),
                error -> handleHashDetailsError(this, (Throwable) error)));
    }

    /**
     * Results of both branches go to fileDetailsListener, which this method does not set.
     */
    public final void loadFileDetails(String fileId, boolean isExternal) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        // External files are fetched by their string id, others by a numeric transaction id
        if (isExternal) {
            fetchPendingFile(fileId);
        } else {
            // For non-external files the id must be a decimal long, for example "12345" becomes
            // 12345L. A non-numeric id throws NumberFormatException here, before onDone is called
            // or any request starts.
            fetchTransactionById(Long.parseLong(fileId));
        }
    }

    /**
     * Uses resetListener set through setResetListener. The subscribe form takes a completion
     * action instead of a value consumer, matching a stream with no result.
     */
    public final void resetDocument() {
        Callback2 callback2 = this.resetListener;
        if (callback2 != null) {
            callback2.onDone();
        }
        this.disposables.add(this.filesUseCase.refreshPendingFiles().subscribe(
                () -> handleResetComplete(this),
                error -> handleResetError(this, error)));
    }

    /**
     * Looks up a pending file by hash. Success is mapped to a PendingItem, and failure sends only
     * the mapped status code to transactionListener.
     */
    public final void loadTransaction(String hash, Callback2 resultCallback) {
        Intrinsics.checkNotNullParameter(hash, "hash");
        this.transactionListener = resultCallback;
        if (resultCallback != null) {
            resultCallback.onDone();
        }
        this.disposables.add(this.filesUseCase.getPendingFileByHash(hash).subscribe(
                result -> handleTransactionByHashResult(this, (TransactionResponse) result),
                error -> handleTransactionByHashError(this, (Throwable) error)));
    }

    /**
     * The listener is required; a null listener is rejected before it is stored or the request
     * starts. The response or mapped error is delivered to reminderListener.
     */
    public final void sendReminder(String pendingDocumentFileId, boolean isLegacy, Callback2 listener) {
        Intrinsics.checkNotNullParameter(pendingDocumentFileId, "pendingDocumentFileId");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.reminderListener = listener;
        if (listener != null) {
            listener.onDone();
        }
        this.disposables.add(this.filesUseCase.deletePendingDocument(pendingDocumentFileId, isLegacy).subscribe(
                result -> handleReminderResult(this, (PendingDocumnetReminderResponse) result),
                error -> handleReminderError(this, (Throwable) error)));
    }

    /**
     * Sets the target for deleteFile outcomes; release resets it to null.
     */
    public final void setRemoveListener(Callback2 callback2) {
        this.removeListener = callback2;
    }

    /**
     * Sets the target for loadFileDetails outcomes on both branches; release resets it to null.
     */
    public final void setFileDetailsListener(Callback2 callback2) {
        this.fileDetailsListener = callback2;
    }

    /**
     * Sets the target for resetDocument outcomes; release resets it to null.
     */
    public final void setResetListener(Callback2 callback2) {
        this.resetListener = callback2;
    }

    /**
     * Both the upload details and the device info are required. The callback may be null, in which
     * case the upload still runs and its outcome is dropped.
     */
    public final void uploadFile(PendingFileUploadDetails fileUploadDetails, DeviceInfo deviceInfo, Callback2 fileUploadListener) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        this.uploadListener = fileUploadListener;
        if (fileUploadListener != null) {
            fileUploadListener.onDone();
        }
        this.disposables.add(this.filesUseCase.uploadPendingFile(fileUploadDetails, deviceInfo).subscribe(
                result -> handleUploadResult(this, (PendingFileUploadResponse) result),
                error -> handleUploadError(this, (Throwable) error)));
    }
}
