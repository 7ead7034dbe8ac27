/*
 * Wraps each document operation of two remote data sources in a reactive stream and applies the
 * transformer from schedulerProvider before returning it. Most methods forward straight to
 * filesRepository. Six of them choose between filesRepository and legacyFilesRepository by a
 * legacy flag: getFileDownload, uploadFileDetails, fetchFileById, fetchAttachment,
 * editRequestSignature and deletePendingDocument. Three call legacyFilesRepository
 * unconditionally: uploadPendingFile, getLegacyFile and getLegacyFileByHash. No state is kept
 * beyond the three injected collaborators, so the methods can be called in any order and
 * independently of one another.
 */
package app.attachment;

import com.zalvetra.zenvirel.model.remote.document.DeleteDocumentRequest;
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo;
import com.zalvetra.zenvirel.model.remote.document.DraftSelfSignPayload;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.OriginalSelfSignPayload;
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.RSWithFieldSignPayload;
import com.zalvetra.zenvirel.model.remote.document.RSWithoutFieldSignPayload;
import com.zalvetra.zenvirel.model.remote.document.RotateDocumentRequest;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.RequestSignatureWithFieldRequest;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TemplateTransactionPayload;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TransactionPayload;
import com.zalvetra.zenvirel.model.remote.send_email.EmailRequest;

import app.purchase.data.DocumentApi;
import app.purchase.data.PendingDocumentApi;
import app.purchase.scheduler.SchedulerTransformer;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;

public final class DocumentFilesUseCase {
    /**
     * Data source for every method except uploadPendingFile, getLegacyFile and
     * getLegacyFileByHash; methods with a legacy choice use it when the flag is false.
     */
    private final DocumentApi filesRepository;
    /**
     * Second data source, reached only when a legacy flag is true and by the three methods that
     * call it without a flag.
     */
    private final PendingDocumentApi legacyFilesRepository;
    /**
     * Supplies the transformer composed onto every returned stream; build() is invoked once per
     * method call rather than once for the whole object.
     */
    private final SchedulerTransformer.Builder schedulerProvider;

    /**
     * All three collaborators are required; a null argument fails immediately, naming the
     * parameter, instead of surfacing later as a failure inside a stream.
     */
    public DocumentFilesUseCase(DocumentApi filesRepository, PendingDocumentApi legacyFilesRepository, SchedulerTransformer.Builder schedulerProvider) {
        Intrinsics.checkNotNullParameter(filesRepository, "filesRepository");
        Intrinsics.checkNotNullParameter(legacyFilesRepository, "legacyFilesRepository");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        this.filesRepository = filesRepository;
        this.legacyFilesRepository = legacyFilesRepository;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Sends the request to filesRepository.renameDocumentOnly; renameDocument and reimportDocument
     * take the same request type but reach different repository calls, so the three are not
     * interchangeable.
     */
    public final Single renameTemplate(RenameReimportRequest renameRequestBody) {
        Intrinsics.checkNotNullParameter(renameRequestBody, "renameRequestBody");
        Single compose = this.filesRepository.renameDocumentOnly(renameRequestBody).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.renameTe…hedulerProvider.create())");
        return compose;
    }

    /**
     * documentId is forwarded unchanged with no range check, so zero or negative ids reach the
     * repository as given.
     */
    public final Single rotateDocument(long documentId, RotateDocumentRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single compose = this.filesRepository.rotateDocument(documentId, request).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.rotateDo…hedulerProvider.create())");
        return compose;
    }

    /**
     * Passes the draft payload to filesRepository.saveDraftSelfSign without inspecting or altering
     * it.
     */
    public final Single selfSignDraft(DraftSelfSignPayload draftPayload) {
        Intrinsics.checkNotNullParameter(draftPayload, "draftPayload");
        Single compose = this.filesRepository.saveDraftSelfSign(draftPayload).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.selfSign…hedulerProvider.create())");
        return compose;
    }

    /**
     * Counterpart of selfSignDraft for the original-document payload, forwarded to
     * filesRepository.selfSignOriginal.
     */
    public final Single selfSignOriginal(OriginalSelfSignPayload selfSignPayload) {
        Intrinsics.checkNotNullParameter(selfSignPayload, "selfSignPayload");
        Single compose = this.filesRepository.selfSignOriginal(selfSignPayload).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.selfSign…hedulerProvider.create())");
        return compose;
    }

    /**
     * Only a null request is rejected here; its fields are not validated before
     * filesRepository.sendDocumentEmail receives it.
     */
    public final Single sendEmail(EmailRequest emailRequest) {
        Intrinsics.checkNotNullParameter(emailRequest, "emailRequest");
        Single compose = this.filesRepository.sendDocumentEmail(emailRequest).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.sendEmai…hedulerProvider.create())");
        return compose;
    }

    /**
     * The legacy choice is read from the request itself: isLegacyFile() true goes to
     * legacyFilesRepository.prepareDownload, false to filesRepository.prepareDownload. The chosen
     * Observable is composed afterwards, so both branches get the same transformer.
     */
    public final Observable getFileDownload(FileDownloadRequest fileDownloadRequest) {
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Observable observable = (fileDownloadRequest.isLegacyFile() ? this.legacyFilesRepository.prepareDownload(fileDownloadRequest) : this.filesRepository.prepareDownload(fileDownloadRequest)).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(observable, "if(fileDownloadRequest.i…hedulerProvider.create())");
        return observable;
    }

    /**
     * Routing depends only on fileDownloadRequest.isLegacyFile(), not on the upload details. The
     * same three arguments are passed in the same order to prepareUpload of whichever repository
     * is chosen.
     */
    public final Observable uploadFileDetails(FileUploadDetails fileUploadDetails, DeviceInfo deviceInfo, FileDownloadRequest fileDownloadRequest) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(fileDownloadRequest, "fileDownloadRequest");
        Observable observable = (fileDownloadRequest.isLegacyFile() ? this.legacyFilesRepository.prepareUpload(fileUploadDetails, deviceInfo, fileDownloadRequest) : this.filesRepository.prepareUpload(fileUploadDetails, deviceInfo, fileDownloadRequest)).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(observable, "if (fileDownloadRequest.…hedulerProvider.create())");
        return observable;
    }

    /**
     * Has no legacy flag and always calls legacyFilesRepository.submitPending, whatever file the
     * details describe.
     */
    public final Single uploadPendingFile(PendingFileUploadDetails fileUploadDetails, DeviceInfo deviceInfo) {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Single compose = this.legacyFilesRepository.submitPending(fileUploadDetails, deviceInfo).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "legacyFilesRepository.up…hedulerProvider.create())");
        return compose;
    }

    /**
     * Only fileId is null-checked, so fileName may be null and is passed through as is.
     * isLegacyFile true calls legacyFilesRepository.uploadPending, false calls
     * filesRepository.renameDocument, each with the same two arguments.
     */
    public final Single fetchFileById(String fileId, String fileName, boolean isLegacyFile) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Single compose = (isLegacyFile ? this.legacyFilesRepository.uploadPending(fileId, fileName) : this.filesRepository.renameDocument(fileId, fileName)).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "if(isLegacyFile) {\n     …hedulerProvider.create())");
        return compose;
    }

    /**
     * Hands the new name and both File objects to filesRepository.uploadDocumentFiles; whether
     * either file exists is not checked here.
     */
    public final Single copyLocalFile(String newFileName, File originalFile, File tempFile) {
        Intrinsics.checkNotNullParameter(newFileName, "newFileName");
        Intrinsics.checkNotNullParameter(originalFile, "originalFile");
        Intrinsics.checkNotNullParameter(tempFile, "tempFile");
        Single compose = this.filesRepository.uploadDocumentFiles(newFileName, originalFile, tempFile).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.copyLoca…hedulerProvider.create())");
        return compose;
    }

    /**
     * Template-based counterpart of createTransaction, forwarding a TemplateTransactionPayload to
     * filesRepository.createFromTemplate.
     */
    public final Single createTemplateTransaction(TemplateTransactionPayload transactionPayload) {
        Intrinsics.checkNotNullParameter(transactionPayload, "transactionPayload");
        Single compose = this.filesRepository.createFromTemplate(transactionPayload).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.createRe…hedulerProvider.create())");
        return compose;
    }

    /**
     * The body is required but fileId is not null-checked. Body, fileId and id are passed in that
     * order to filesRepository.requestSignature.
     */
    public final Single createRequestSignature(RequestSignatureWithFieldRequest rsRequestBody, String fileId, long id) {
        Intrinsics.checkNotNullParameter(rsRequestBody, "rsRequestBody");
        Single compose = this.filesRepository.requestSignature(rsRequestBody, fileId, id).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.createRe…hedulerProvider.create())");
        return compose;
    }

    /**
     * Takes no request body, and neither argument is checked: fileId may be null. fileId and id go
     * to filesRepository.fetchDocumentPage.
     */
    public final Single createRequestSignatureForUser(String fileId, long id) {
        Single compose = this.filesRepository.fetchDocumentPage(fileId, id).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.createRe…hedulerProvider.create())");
        return compose;
    }

    /**
     * Forwards a plain TransactionPayload to filesRepository.createTransaction.
     */
    public final Single createTransaction(TransactionPayload transactionRequestBody) {
        Intrinsics.checkNotNullParameter(transactionRequestBody, "transactionRequestBody");
        Single compose = this.filesRepository.createTransaction(transactionRequestBody).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.createTr…hedulerProvider.create())");
        return compose;
    }

    /**
     * Same shape as fetchFileById but with different targets: true calls
     * legacyFilesRepository.updatePending, false calls filesRepository.reimportDocument. fileName
     * may again be null.
     */
    public final Single fetchAttachment(String fileId, String fileName, boolean isLegacyFile) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Single compose = (isLegacyFile ? this.legacyFilesRepository.updatePending(fileId, fileName) : this.filesRepository.reimportDocument(fileId, fileName)).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "if(isLegacyFile) {\n     …hedulerProvider.create())");
        return compose;
    }

    /**
     * Has no legacy branch, unlike deletePendingDocument; the whole request goes to
     * filesRepository.deleteDocument.
     */
    public final Single deleteDocument(DeleteDocumentRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single compose = this.filesRepository.deleteDocument(request).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.deleteMu…hedulerProvider.create())");
        return compose;
    }

    /**
     * Passes the id unchanged to filesRepository.fetchDocument.
     */
    public final Single fetchDocument(String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Single compose = this.filesRepository.fetchDocument(fileId).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository\n        …hedulerProvider.create())");
        return compose;
    }

    /**
     * Both fileId and the body are required. isLegacyFile true goes to
     * legacyFilesRepository.editPending, false to filesRepository.editRequestSignature, each
     * receiving the same pair.
     */
    public final Single editRequestSignature(String fileId, EditRsRequestBody editRsRequestBody, boolean isLegacyFile) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(editRsRequestBody, "editRsRequestBody");
        Single compose = (isLegacyFile ? this.legacyFilesRepository.editPending(fileId, editRsRequestBody) : this.filesRepository.editRequestSignature(fileId, editRsRequestBody)).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "if(isLegacyFile) {\n     …hedulerProvider.create())");
        return compose;
    }

    /**
     * Calls filesRepository.fetchDocumentPreview, not fetchDocument, so this method and
     * fetchDocument reach different repository calls for the same id.
     */
    public final Single fetchOriginalDocument(String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Single compose = this.filesRepository.fetchDocumentPreview(fileId).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository\n        …hedulerProvider.create())");
        return compose;
    }

    /**
     * Forwards a with-field sign payload to filesRepository.signWithField.
     */
    public final Single finalizeRequestSignatureWithField(RSWithFieldSignPayload request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single compose = this.filesRepository.signWithField(request).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.finalize…hedulerProvider.create())");
        return compose;
    }

    /**
     * Counterpart for the payload without fields, which goes to filesRepository.signWithoutField.
     */
    public final Single finalizeRequestSignatureWithoutField(RSWithoutFieldSignPayload request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single compose = this.filesRepository.signWithoutField(request).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.finalize…hedulerProvider.create())");
        return compose;
    }

    /**
     * Takes no input and calls filesRepository.fetchDocumentCount.
     */
    public final Single getDraftFiles() {
        Single compose = this.filesRepository.fetchDocumentCount().compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.getDraft…hedulerProvider.create())");
        return compose;
    }

    /**
     * fileId goes to legacyFilesRepository.cancelPending; there is no non-legacy branch.
     */
    public final Single getLegacyFile(String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Single compose = this.legacyFilesRepository.cancelPending(fileId).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "legacyFilesRepository.ge…hedulerProvider.create())");
        return compose;
    }

    /**
     * Takes no input and calls filesRepository.fetchDrafts.
     */
    public final Single getOriginalFiles() {
        Single compose = this.filesRepository.fetchDrafts().compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.getOrigi…hedulerProvider.create())");
        return compose;
    }

    /**
     * Keyed by hash through legacyFilesRepository.fetchPendingItem; compare getPendingFileByHash,
     * which takes a hash but calls filesRepository.cancelDocument.
     */
    public final Single getLegacyFileByHash(String hash) {
        Intrinsics.checkNotNullParameter(hash, "hash");
        Single compose = this.legacyFilesRepository.fetchPendingItem(hash).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "legacyFilesRepository.ge…hedulerProvider.create())");
        return compose;
    }

    /**
     * The only method here that returns a Completable. filesRepository.clearDocuments signals
     * completion or an error without a value, and the same transformer is still applied to it.
     */
    public final Completable refreshPendingFiles() {
        Completable compose = this.filesRepository.clearDocuments().compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.getPendi…rProvider.create<Unit>())");
        return compose;
    }

    /**
     * Passes hash to filesRepository.cancelDocument, with no legacy alternative.
     */
    public final Single getPendingFileByHash(String hash) {
        Intrinsics.checkNotNullParameter(hash, "hash");
        Single compose = this.filesRepository.cancelDocument(hash).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.getPendi…hedulerProvider.create())");
        return compose;
    }

    /**
     * Both strings must be non-null; fileId and loggedInUserEmail go in that order to
     * filesRepository.fetchDocumentStatus.
     */
    public final Single getSignedFile(String fileId, String loggedInUserEmail) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(loggedInUserEmail, "loggedInUserEmail");
        Single compose = this.filesRepository.fetchDocumentStatus(fileId, loggedInUserEmail).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.getSigne…hedulerProvider.create())");
        return compose;
    }

    /**
     * Takes no input and calls filesRepository.fetchTransactions.
     */
    public final Single getSignedFiles() {
        Single compose = this.filesRepository.fetchTransactions().compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.getSigne…hedulerProvider.create())");
        return compose;
    }

    /**
     * Takes no input and calls filesRepository.fetchPending.
     */
    public final Single getTemplates() {
        Single compose = this.filesRepository.fetchPending().compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.getTempl…hedulerProvider.create())");
        return compose;
    }

    /**
     * The long id is forwarded unchecked to filesRepository.fetchDocumentById.
     */
    public final Single getTransaction(long transactionId) {
        Single compose = this.filesRepository.fetchDocumentById(transactionId).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.getTrans…hedulerProvider.create())");
        return compose;
    }

    /**
     * A third method taking a RenameReimportRequest; this one calls
     * filesRepository.reimportRenamed.
     */
    public final Single reimportDocument(RenameReimportRequest renameRequestBody) {
        Intrinsics.checkNotNullParameter(renameRequestBody, "renameRequestBody");
        Single compose = this.filesRepository.reimportRenamed(renameRequestBody).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.reImport…hedulerProvider.create())");
        return compose;
    }

    /**
     * Only the id is passed on: isLegacyFile true calls legacyFilesRepository.deletePending, false
     * calls filesRepository.downloadDocument.
     */
    public final Single deletePendingDocument(String pendingDocumentFileId, boolean isLegacyFile) {
        Intrinsics.checkNotNullParameter(pendingDocumentFileId, "pendingDocumentFileId");
        Single compose = (isLegacyFile ? this.legacyFilesRepository.deletePending(pendingDocumentFileId) : this.filesRepository.downloadDocument(pendingDocumentFileId)).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "if(isLegacyFile) {\n     …hedulerProvider.create())");
        return compose;
    }

    /**
     * Calls filesRepository.renameAndReimport; renameTemplate and reimportDocument are the other
     * two methods taking this request type.
     */
    public final Single renameDocument(RenameReimportRequest renameRequestBody) {
        Intrinsics.checkNotNullParameter(renameRequestBody, "renameRequestBody");
        Single compose = this.filesRepository.renameAndReimport(renameRequestBody).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "filesRepository.renameDo…hedulerProvider.create())");
        return compose;
    }
}
