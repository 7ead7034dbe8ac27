/*
 * Declares the server calls for documents as RxJava Singles, each giving one result or an error.
 * They cover a list per document kind, lookups by id, and uploads that send device info along with
 * the file details. They also cover actions on pending requests and templates. Nothing here holds
 * state or fixes an order of calls.
 */
package com.zalvetra.zenvirel.data.repository.files

import com.zalvetra.zenvirel.model.remote.document.AllDocumentsList
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo
import com.zalvetra.zenvirel.model.remote.document.DraftFilesList
import com.zalvetra.zenvirel.model.remote.document.FileDetails
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest
import com.zalvetra.zenvirel.model.remote.document.FileDownloadResponse
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails
import com.zalvetra.zenvirel.model.remote.document.OriginalFilesList
import com.zalvetra.zenvirel.model.remote.document.PendingDocumnetReminderResponse
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadResponse
import com.zalvetra.zenvirel.model.remote.document.PendingFilesList
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails
import com.zalvetra.zenvirel.model.remote.document.SignedFilesList
import com.zalvetra.zenvirel.model.remote.document.SignerTokenDetails
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.RenameReImportResponse
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest
import com.zalvetra.zenvirel.model.remote.document.rs.EnvelopeSigningUrl
import com.zalvetra.zenvirel.model.remote.document.rs.RsResponse
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.RsRequestBody
import com.zalvetra.zenvirel.model.remote.document.rs.request.template.TemplateRsRequestBody
import com.zalvetra.zenvirel.model.remote.document.template.TemplateDetails
import com.zalvetra.zenvirel.model.remote.document.template.request.TemplateLinkSharingRequest
import com.zalvetra.zenvirel.model.remote.send_email.EmailRequest
import io.reactivex.Single

/**
 * The server side of the file lists and file actions on the v4/v5 file API: list and fetch
 * files, upload and download them, and act on pending signature requests and templates.
 * FilesRemoteImpl serves it over FilesService.
 */
interface FilesRemote {

    /**
     * This returns every kind in one response; the calls below return each kind's list type on its
     * own.
     */
    fun getAllFiles(): Single<AllDocumentsList>

    fun getOriginalFiles(): Single<OriginalFilesList>

    fun getDraftFiles(): Single<DraftFilesList>

    fun getSignedFiles(): Single<SignedFilesList>

    fun getPendingFiles(): Single<PendingFilesList>

    /**
     * Templates come back as a plain list, not as a wrapper type like the other kinds.
     */
    fun getTemplateFiles(): Single<List<TemplateDetails>>

    fun getPendingFileForId(fileId: String): Single<PendingFileDetails>

    fun getSignedFileForId(fileId: String): Single<SignedFileDetails>

    fun getTemplateFileForId(fileId: String): Single<TemplateDetails>

    /**
     * Upload creates the draft, and update sends the same kind of details for an existing draft;
     * both return the server's FileDetails.
     */
    fun uploadDraftDocument(fileUploadDetails: FileUploadDetails, deviceInfo: DeviceInfo): Single<FileDetails>

    fun updateDraftDocument(fileUploadDetails: FileUploadDetails, deviceInfo: DeviceInfo): Single<FileDetails>

    fun uploadOriginalDocument(fileUploadDetails: FileUploadDetails, deviceInfo: DeviceInfo): Single<FileDetails>

    fun uploadSignedDocument(fileUploadDetails: FileUploadDetails, deviceInfo: DeviceInfo): Single<FileDetails>

    fun remindForPendingDocument(pendingDocFileId: String): Single<PendingDocumnetReminderResponse>

    fun downloadDocument(request: FileDownloadRequest): Single<FileDownloadResponse>

    /**
     * declineMessage and cancelMessage are nullable, so a decline or a cancel may carry no
     * message.
     */
    fun declinePendingDocumentRequest(fileId: String, declineMessage: String?): Single<Boolean>

    fun cancelPendingDocumentRequest(fileId: String, cancelMessage: String?): Single<Boolean>

    /**
     * Asks for a signer token for the given email on that file; device info goes with it as it
     * does with the uploads.
     */
    fun getInPersonSignerToken(fileId: String, email: String, deviceInfo: DeviceInfo): Single<SignerTokenDetails>

    /**
     * One call deletes every listed id of a single file type; the Boolean is the server's answer.
     */
    fun deletDocument(fileType: String, fileIds: List<String>): Single<Boolean>

    /**
     * Looks up a pending file by hash rather than by id.
     */
    fun getPendingFileStatus(hash: String): Single<PendingFileDetails>

    /**
     * Renaming a template, renaming a document and re-importing share one request and one response
     * type; the method chosen selects the server action.
     */
    fun renameTemplateDocument(renameRequestBody: RenameReimportRequest): Single<RenameReImportResponse>

    fun renameDocument(renameRequestBody: RenameReimportRequest): Single<RenameReImportResponse>

    fun reImportDocument(reImportRequestBody: RenameReimportRequest): Single<RenameReImportResponse>

    /**
     * With Single<Unit>, success carries no value, only completion or an error.
     */
    fun templateLinkSharing(fileId: String, templateLinkSharingRequest: TemplateLinkSharingRequest): Single<Unit>

    /**
     * A signature request is built either from a document with RsRequestBody or from a template
     * with TemplateRsRequestBody; both return an RsResponse.
     */
    fun createRequestSignature(rsRequestBody: RsRequestBody): Single<RsResponse>

    fun createRequestSignatureForTemplate(templateRsRequestBody: TemplateRsRequestBody): Single<RsResponse>

    /**
     * Pending uploads have their own details and response types, unlike the other uploads, which
     * share FileUploadDetails and FileDetails.
     */
    fun uploadPendingDocument(fileUploadDetails: PendingFileUploadDetails, deviceInfo: DeviceInfo): Single<PendingFileUploadResponse>

    fun getEnvelopeSigningUrl(fileId: String): Single<EnvelopeSigningUrl>

    fun sendEmail(emailRequest: EmailRequest): Single<Boolean>

    /**
     * Edits an existing signature request by file id, while createRequestSignature takes no id.
     */
    fun editRequestSignature(fileId: String, editRsRequestBody: EditRsRequestBody): Single<Boolean>
}
