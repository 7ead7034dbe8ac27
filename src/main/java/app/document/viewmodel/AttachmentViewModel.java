/*
 * Exposes attachment operations to the UI as LiveData results. Each public action subscribes to
 * one AttachmentInteractor stream and adds that subscription to the disposables inherited from
 * BaseViewModel. The outcome is routed to a matching static success or error handler. Success
 * handlers wrap the emitted value in Result.Success. Error handlers pass the Throwable through the
 * inherited mapError into Result.Failure. Each action writes to its own MutableLiveData field, so
 * one screen can observe list, upload, delete, recipient and signed-file outcomes independently.
 */
package app.document.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentDeleteRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentUploadRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentsListResponse;
import com.google.gson.Gson;

import app.attachment.AttachmentInteractor;

import app.base.BaseViewModel;

import app.resource.Result;

import kotlin.jvm.internal.Intrinsics;

/**
 * ViewModel for loading, uploading and deleting attachments; results are posted to LiveData.
 */
public final class AttachmentViewModel extends BaseViewModel {
    /**
     * Source of the Rx streams that every public action subscribes to; set once in the
     * constructor.
     */
    private final AttachmentInteractor attachmentUseCase;

    /**
     * One LiveData per action; list, upload and delete all carry an AttachmentsListResponse, so
     * observers tell them apart only by which field they watch.
     */
    private final MutableLiveData<Result<AttachmentsListResponse>> listResult = new MutableLiveData<>();
    private final MutableLiveData<Result<AttachmentsListResponse>> uploadResult = new MutableLiveData<>();
    /**
     * Receives the Boolean emitted by the stream that confirmRecipient subscribes to.
     */
    private final MutableLiveData<Result<Boolean>> recipientResult = new MutableLiveData<>();
    private final MutableLiveData<Result<AttachmentsListResponse>> deleteResult = new MutableLiveData<>();
    /**
     * Receives the String emitted by downloadAllAttachments in fetchSignedFile.
     */
    private final MutableLiveData<Result<String>> signedFileResult = new MutableLiveData<>();

    /**
     * Uses postValue rather than setValue, so it can run on whatever thread the stream delivers
     * on; the value reaches observers later on the main thread.
     */
    private static final void onSignedFileSuccess(AttachmentViewModel viewModel, String s) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        viewModel.signedFileResult.postValue(new Result.Success(s));
    }

    /**
     * In Java the super call must come first, so gson reaches BaseViewModel before it is
     * null-checked here.
     */
    public AttachmentViewModel(Gson gson, AttachmentInteractor useCase) {
        super(gson);
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        this.attachmentUseCase = useCase;
    }

    /**
     * Wraps the list returned after an upload and publishes it on uploadResult.
     */
    private static final void onUploadSuccess(AttachmentViewModel viewModel, AttachmentsListResponse auth) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        viewModel.uploadResult.postValue(new Result.Success(auth));
    }

    /**
     * The inherited mapError converts the Throwable into the payload that Result.Failure carries;
     * delete observers see that payload, not the raw exception.
     */
    private static final void onDeleteError(AttachmentViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        viewModel.deleteResult.postValue(new Result.Failure(viewModel.mapError(it)));
    }

    private static final void onUploadError(AttachmentViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        viewModel.uploadResult.postValue(new Result.Failure(viewModel.mapError(it)));
    }

    private static final void onSignedFileError(AttachmentViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        viewModel.signedFileResult.postValue(new Result.Failure(viewModel.mapError(it)));
    }

    /**
     * Publishes the response of getAttachment on listResult.
     */
    private static final void onListSuccess(AttachmentViewModel viewModel, AttachmentsListResponse it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        viewModel.listResult.postValue(new Result.Success(it));
    }

    private static final void onRecipientSuccess(AttachmentViewModel viewModel, Boolean auth) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        viewModel.recipientResult.postValue(new Result.Success(auth));
    }

    /**
     * Returns the mutable instance itself, so a holder of it can also post values into it.
     */
    public final MutableLiveData<Result<AttachmentsListResponse>> getDeleteResult() {
        return this.deleteResult;
    }

    private static final void onListError(AttachmentViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        viewModel.listResult.postValue(new Result.Failure(viewModel.mapError(it)));
    }

    private static final void onRecipientError(AttachmentViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        viewModel.recipientResult.postValue(new Result.Failure(viewModel.mapError(it)));
    }

    private static final void onDeleteSuccess(AttachmentViewModel viewModel, AttachmentsListResponse auth) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        viewModel.deleteResult.postValue(new Result.Success(auth));
    }

    public final MutableLiveData<Result<String>> getSignedFileResult() {
        return this.signedFileResult;
    }

    public final MutableLiveData<Result<AttachmentsListResponse>> getListResult() {
        return this.listResult;
    }

    /**
     * No Result.Loading is posted first, so observers see only the final Success or Failure. A
     * second call while one is pending runs both subscriptions, and whichever finishes last leaves
     * its value in listResult.
     */
    public final void loadAttachments(String pendingFile) {
        Intrinsics.checkNotNullParameter(pendingFile, "pendingFile");
        this.getDisposables().add(this.attachmentUseCase.getAttachment(pendingFile).subscribe((auth) -> {
                                onListSuccess(this, (AttachmentsListResponse) auth);
                            },
                (error) -> {
                    onListError(this, (Throwable) error);
                }));
    }

    public final MutableLiveData<Result<AttachmentsListResponse>> getUploadResult() {
        return this.uploadResult;
    }

    /**
     * The response is published on uploadResult, not listResult, so a list observer is not
     * refreshed by an upload.
     */
    public final void uploadAttachment(AttachmentUploadRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        this.getDisposables().add(this.attachmentUseCase.uploadAttachment(request).subscribe((auth) -> {
                                onUploadSuccess(this, (AttachmentsListResponse) auth);
                            },
                (error) -> {
                    onUploadError(this, (Throwable) error);
                }));
    }

    /**
     * Calls the interactor's deleteAllAttachments with both ids and reports its Boolean outcome on
     * recipientResult.
     */
    public final void confirmRecipient(String pendingFileId, String recipientId) {
        Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
        Intrinsics.checkNotNullParameter(recipientId, "recipientId");
        this.getDisposables().add(this.attachmentUseCase.deleteAllAttachments(pendingFileId, recipientId).subscribe((auth) -> {
                                onRecipientSuccess(this, (Boolean) auth);
                            },
                (error) -> {
                    onRecipientError(this, (Throwable) error);
                }));
    }

    /**
     * Success carries the AttachmentsListResponse emitted by the delete stream; failures go
     * through mapError like the other actions.
     */
    public final void deleteAttachment(AttachmentDeleteRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        this.getDisposables().add(this.attachmentUseCase.deleteAttachment(request).subscribe((auth) -> {
                                onDeleteSuccess(this, (AttachmentsListResponse) auth);
                            },
                (error) -> {
                    onDeleteError(this, (Throwable) error);
                }));
    }

    /**
     * Subscribes to downloadAllAttachments(signedFileId) and publishes the emitted String on
     * signedFileResult.
     */
    public final void fetchSignedFile(String signedFileId) {
        Intrinsics.checkNotNullParameter(signedFileId, "signedFileId");
        this.getDisposables().add(this.attachmentUseCase.downloadAllAttachments(signedFileId).subscribe((s) -> {
                                onSignedFileSuccess(this, (String) s);
                            },
                (error) -> {
                    onSignedFileError(this, (Throwable) error);
                }));
    }
}
