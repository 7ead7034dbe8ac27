package app.document.viewmodel;

import androidx.lifecycle.x_2;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentDeleteRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentUploadRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentsListResponse;
import com.google.gson.Gson;

import app.attachment.AttachmentInteractor;

import app.base.BaseViewModel;

import app.resource.Result;

import app.util2.j_2;

/**
 * ViewModel for loading, uploading and deleting attachments; results are posted to LiveData.
 */
public final class AttachmentViewModel extends BaseViewModel {
    private final AttachmentInteractor attachmentUseCase;

    /**
     * Each operation has its own holder, so a failed delete never lands with list observers.
     * Repeated calls of one operation share a holder, and the last one to finish sets the final
     * value.
     */
    private final x_2<Result<AttachmentsListResponse>> listResult = new x_2<>();
    private final x_2<Result<AttachmentsListResponse>> uploadResult = new x_2<>();
    private final x_2<Result<Boolean>> recipientResult = new x_2<>();
    private final x_2<Result<AttachmentsListResponse>> deleteResult = new x_2<>();
    private final x_2<Result<String>> signedFileResult = new x_2<>();

    /**
     * The on* helpers take the view model as a parameter and wrap the outcome in Result.Success or
     * Result.Failure. Every failure passes through mapError first.
     */
    private static final void onSignedFileSuccess(AttachmentViewModel this$0, String s) {
        j_2.f(this$0, "this$0");
        this$0.signedFileResult.m(new Result.Success(s));
    }

    public AttachmentViewModel(Gson gson, AttachmentInteractor useCase) {
        super(gson);
        j_2.f(gson, "gson");
        j_2.f(useCase, "useCase");
        this.attachmentUseCase = useCase;
    }

    private static final void onUploadSuccess(AttachmentViewModel this$0, AttachmentsListResponse auth) {
        j_2.f(this$0, "this$0");
        this$0.uploadResult.m(new Result.Success(auth));
    }

    private static final void onDeleteError(AttachmentViewModel this$0, Throwable it) {
        j_2.f(this$0, "this$0");
        j_2.e(it, "it");
        this$0.deleteResult.m(new Result.Failure(this$0.mapError(it)));
    }

    private static final void onUploadError(AttachmentViewModel this$0, Throwable it) {
        j_2.f(this$0, "this$0");
        j_2.e(it, "it");
        this$0.uploadResult.m(new Result.Failure(this$0.mapError(it)));
    }

    private static final void onSignedFileError(AttachmentViewModel this$0, Throwable it) {
        j_2.f(this$0, "this$0");
        j_2.e(it, "it");
        this$0.signedFileResult.m(new Result.Failure(this$0.mapError(it)));
    }

    private static final void onListSuccess(AttachmentViewModel this$0, AttachmentsListResponse it) {
        j_2.f(this$0, "this$0");
        this$0.listResult.m(new Result.Success(it));
    }

    private static final void onRecipientSuccess(AttachmentViewModel this$0, Boolean auth) {
        j_2.f(this$0, "this$0");
        this$0.recipientResult.m(new Result.Success(auth));
    }

    public final x_2<Result<AttachmentsListResponse>> getDeleteResult() {
        return this.deleteResult;
    }

    private static final void onListError(AttachmentViewModel this$0, Throwable it) {
        j_2.f(this$0, "this$0");
        j_2.e(it, "it");
        this$0.listResult.m(new Result.Failure(this$0.mapError(it)));
    }

    private static final void onRecipientError(AttachmentViewModel this$0, Throwable it) {
        j_2.f(this$0, "this$0");
        j_2.e(it, "it");
        this$0.recipientResult.m(new Result.Failure(this$0.mapError(it)));
    }

    private static final void onDeleteSuccess(AttachmentViewModel this$0, AttachmentsListResponse auth) {
        j_2.f(this$0, "this$0");
        this$0.deleteResult.m(new Result.Success(auth));
    }

    public final x_2<Result<String>> getSignedFileResult() {
        return this.signedFileResult;
    }

    public final x_2<Result<AttachmentsListResponse>> getListResult() {
        return this.listResult;
    }

    /**
     * Subscriptions are added to getDisposables(), so their lifetime follows the base view model.
     * No Loading state is posted, so observers only ever see Success or Failure.
     */
    public final void loadAttachments(String pendingFile) {
        j_2.f(pendingFile, "pendingFile");
        this.getDisposables().d(this.attachmentUseCase.getAttachment(pendingFile).z((AttachmentsListResponse auth) -> {
                                onListSuccess(this, auth);
                            },
                (Throwable error) -> {
                    onListError(this, error);
                }));
    }

    public final x_2<Result<AttachmentsListResponse>> getUploadResult() {
        return this.uploadResult;
    }

    /**
     * Upload and delete both answer with an AttachmentsListResponse. Each is posted to its own
     * holder and never to listResult.
     */
    public final void uploadAttachment(AttachmentUploadRequest request) {
        j_2.f(request, "request");
        this.getDisposables().d(this.attachmentUseCase.uploadAttachment(request).z((AttachmentsListResponse auth) -> {
                                onUploadSuccess(this, auth);
                            },
                (Throwable error) -> {
                    onUploadError(this, error);
                }));
    }

    /**
     * This runs deleteAllAttachments for the file and recipient pair and posts the Boolean outcome
     * to recipientResult.
     */
    public final void confirmRecipient(String pendingFileId, String recipientId) {
        j_2.f(pendingFileId, "pendingFileId");
        j_2.f(recipientId, "recipientId");
        this.getDisposables().d(this.attachmentUseCase.deleteAllAttachments(pendingFileId, recipientId).z((Boolean auth) -> {
                                onRecipientSuccess(this, auth);
                            },
                (Throwable error) -> {
                    onRecipientError(this, error);
                }));
    }

    public final void deleteAttachment(AttachmentDeleteRequest request) {
        j_2.f(request, "request");
        this.getDisposables().d(this.attachmentUseCase.deleteAttachment(request).z((AttachmentsListResponse auth) -> {
                                onDeleteSuccess(this, auth);
                            },
                (Throwable error) -> {
                    onDeleteError(this, error);
                }));
    }

    /**
     * The String from downloadAllAttachments is wrapped unchanged and posted to signedFileResult.
     */
    public final void fetchSignedFile(String signedFileId) {
        j_2.f(signedFileId, "signedFileId");
        this.getDisposables().d(this.attachmentUseCase.downloadAllAttachments(signedFileId).z((String s) -> {
                                onSignedFileSuccess(this, s);
                            },
                (Throwable error) -> {
                    onSignedFileError(this, error);
                }));
    }
}
