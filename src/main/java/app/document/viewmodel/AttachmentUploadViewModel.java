/*
 * Runs legacy-attachment operations through LegacyAttachmentsUseCase and publishes each outcome as
 * a Result on a LiveData kept for that operation. Each public action subscribes to one use-case
 * stream and adds the subscription to the base class's disposables. Success is routed to
 * Result.Success, and errors go through mapError into Result.Failure. Results are sent with
 * postValue, which LiveData accepts from any thread, so the streams need not deliver on the main
 * thread. No Loading state is posted before a call starts, so observers see only the final
 * outcome.
 */
package app.document.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.attachment.LegacyAttachmentsUseCase;
import app.base.BaseViewModel;
import app.resource.Result;
import kotlin.jvm.internal.Intrinsics;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyAttachmentUploadRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyAttachmentsListResponse;
import com.google.gson.Gson;

public final class AttachmentUploadViewModel extends BaseViewModel {

    /**
     * Each LiveData receives the Result values of one action. uploadResult, deleteResult and
     * addResult have getters, while recipientResult is only written inside this class.
     */
    private final MutableLiveData deleteResult;
  private final MutableLiveData uploadResult;
  private final MutableLiveData addResult;
  private final MutableLiveData recipientResult;
  private final MutableLiveData loadResult;
  private final LegacyAttachmentsUseCase useCase;

  public AttachmentUploadViewModel(Gson gson, LegacyAttachmentsUseCase useCase) {
     super(gson);
      Intrinsics.checkNotNullParameter(gson, "gson");
      Intrinsics.checkNotNullParameter(useCase, "useCase");
      this.useCase = useCase;
      this.deleteResult = new MutableLiveData();
      this.uploadResult = new MutableLiveData();
      this.addResult = new MutableLiveData();
      this.recipientResult = new MutableLiveData();
      this.loadResult = new MutableLiveData();
   }

  /**
   * The upload outcome, a LegacyAttachmentsListResponse or a mapped failure, goes to uploadResult.
   * Overlapping calls post to the same LiveData.
   */
  public final void uploadAttachment(LegacyAttachmentUploadRequest request) {
      Intrinsics.checkNotNullParameter(request, "request");
      // The subscription is handed to the base class's disposables container and is not kept
      // anywhere else.
      this.getDisposables()
         .add(
            this.useCase
               .uploadLegacyAttachment(request)
               .subscribe(
                  uploadLegacyAttachmentResponse -> onUploadSuccess(AttachmentUploadViewModel.this, (LegacyAttachmentsListResponse) uploadLegacyAttachmentResponse),
                  throwable -> onUploadError(AttachmentUploadViewModel.this, (Throwable) throwable)
               )
         );
   }

  /**
   * Both ids must be non-null. The use case's Boolean answer, or the mapped error, is posted to
   * recipientResult.
   */
  public final void checkRecipient(String pendingFileId, String recipientId) {
      Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
      Intrinsics.checkNotNullParameter(recipientId, "recipientId");
      this.getDisposables()
         .add(
            this.useCase
               .deleteLegacyAttachment(pendingFileId, recipientId)
               .subscribe(
                  success -> onRecipientSuccess(AttachmentUploadViewModel.this, (Boolean) success),
                  error -> onRecipientError(AttachmentUploadViewModel.this, (Throwable) error)
               )
         );
   }

  /**
   * recipientId is a long here, unlike the String id in checkRecipient. The list response or the
   * error ends up in addResult.
   */
  public final void addAttachment(String pendingFileId, long recipientId, String fileName) {
      Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
      Intrinsics.checkNotNullParameter(fileName, "fileName");
      this.getDisposables()
         .add(
            this.useCase
               .deleteLegacyAttachmentWithName(pendingFileId, recipientId, fileName)
               .subscribe(
                  addLegacyAttachmentResponse -> onAddSuccess(AttachmentUploadViewModel.this, (LegacyAttachmentsListResponse) addLegacyAttachmentResponse),
                  throwable -> onAddError(AttachmentUploadViewModel.this, (Throwable) throwable)
               )
         );
   }

  /**
   * Passes the pending file id to the use case and posts the returned list response, or the mapped
   * error, to deleteResult.
   */
  public final void deleteAttachment(String pendingFile) {
      Intrinsics.checkNotNullParameter(pendingFile, "pendingFile");
      this.getDisposables()
         .add(
            this.useCase
               .getLegacyAttachments(pendingFile)
               .subscribe(
                  response -> onDeleteSuccess(AttachmentUploadViewModel.this, (LegacyAttachmentsListResponse) response),
                  error -> onDeleteError(AttachmentUploadViewModel.this, (Throwable) error)
               )
         );
   }

  /**
   * Returns the mutable holder itself, so callers can post values too.
   */
  public final MutableLiveData getUploadResult() {
      return this.uploadResult;
   }

  public final MutableLiveData getDeleteResult() {
      return this.deleteResult;
   }

  public final MutableLiveData getAddResult() {
      return this.addResult;
   }

  /**
   * Static callback that takes the view model explicitly; the subscription lambdas call it.
   */
  private static final void onUploadSuccess(AttachmentUploadViewModel viewModel, LegacyAttachmentsListResponse response) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      viewModel.getUploadResult().postValue(new Result.Success(response));
   }

  private static final void onUploadError(AttachmentUploadViewModel viewModel, Throwable it) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      MutableLiveData result = viewModel.getUploadResult();
      Intrinsics.checkNotNullExpressionValue(it, "it");
      // mapError from the base class turns the throwable into the Failure's payload.
      result.postValue(new Result.Failure(viewModel.mapError(it)));
   }

  /**
   * The delete handlers post to deleteResult, the LiveData observed for deleteAttachment.
   */
  private static final void onDeleteSuccess(AttachmentUploadViewModel viewModel, LegacyAttachmentsListResponse response) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      viewModel.getDeleteResult().postValue(new Result.Success(response));
   }

  private static final void onDeleteError(AttachmentUploadViewModel viewModel, Throwable it) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      MutableLiveData result = viewModel.getDeleteResult();
      Intrinsics.checkNotNullExpressionValue(it, "it");
      result.postValue(new Result.Failure(viewModel.mapError(it)));
   }

  /**
   * The Boolean from the use case is wrapped unchanged in Success.
   */
  private static final void onRecipientSuccess(AttachmentUploadViewModel viewModel, Boolean response) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      viewModel.recipientResult.postValue(new Result.Success(response));
   }

  /**
   * Error path for checkRecipient, also mapped through mapError.
   */
  private static final void onRecipientError(AttachmentUploadViewModel viewModel, Throwable it) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      MutableLiveData result = viewModel.recipientResult;
      Intrinsics.checkNotNullExpressionValue(it, "it");
      result.postValue(new Result.Failure(viewModel.mapError(it)));
   }

  /**
   * Same pattern as the upload handlers, but targeting addResult.
   */
  private static final void onAddSuccess(AttachmentUploadViewModel viewModel, LegacyAttachmentsListResponse response) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      viewModel.addResult.postValue(new Result.Success(response));
   }

  private static final void onAddError(AttachmentUploadViewModel viewModel, Throwable it) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      MutableLiveData result = viewModel.addResult;
      Intrinsics.checkNotNullExpressionValue(it, "it");
      result.postValue(new Result.Failure(viewModel.mapError(it)));
   }
}
