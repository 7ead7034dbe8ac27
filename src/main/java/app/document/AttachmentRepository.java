/*
 * Implements AttachmentTransferApi by passing attachment calls through to an AttachmentApi, with
 * fetching as the only step that chains a second call. fetchAttachment feeds the fetch response
 * into the files storage's downloadAttachments, so its Single emits that download's result rather
 * than the raw response.
 */
package app.document;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentDeleteRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentUploadRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentsDownloadResponse;

import app.attachments.AttachmentApi;
import app.network.SignatureApi;
import app.purchase.data.AttachmentTransferApi;
import io.reactivex.Single;

public final class AttachmentRepository implements AttachmentTransferApi {

    private final AttachmentApi attachmentRemote;
    private final SignatureApi fileRemote;
    /**
     * Written with its package because app.attachments.AttachmentApi is imported under the same
     * simple name; this is the network-side type used as files storage.
     */
    private final app.network.AttachmentApi filesStorage;

    public AttachmentRepository(AttachmentApi remote,
                                SignatureApi fileRemote,
                                app.network.AttachmentApi filesStorage) {
        this.attachmentRemote = remote;
        this.fileRemote = fileRemote;
        this.filesStorage = filesStorage;
    }

    /**
     * Returns the remote Single unchanged, so subscription, threading and errors are whatever
     * AttachmentApi provides.
     */
    @Override
    public Single uploadAttachment(String pendingFileId, String recipientId) {
        return this.attachmentRemote.uploadAttachment(pendingFileId, recipientId);
    }

    @Override
    public Single submitAttachment(AttachmentUploadRequest request) {
        return this.attachmentRemote.submitAttachment(request);
    }

    /**
     * The cast assumes the fetch emits an AttachmentsDownloadResponse; any other type fails the
     * Single with a ClassCastException inside flatMap, and a failed fetch skips the download
     * entirely.
     */
    @Override
    public Single fetchAttachment(String signedFileId) {
        // The downloaded attachments are handed to the files storage
        return this.attachmentRemote.fetchAttachment(signedFileId)
                .flatMap(response -> this.filesStorage.downloadAttachments((AttachmentsDownloadResponse) response));
    }

    @Override
    public Single deleteAttachment(AttachmentDeleteRequest request) {
        return this.attachmentRemote.deleteAttachment(request);
    }

    @Override
    public Single downloadAttachment(String pendingFile) {
        return this.attachmentRemote.downloadAttachment(pendingFile);
    }

}
