/*
 * Implements LegacyUploadApi by delegating upload, fetch, update and submit of legacy attachments
 * one-to-one to LegacyAttachmentApi, returning its Single unchanged.
 */
package app.document;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyAttachmentUploadRequest;

import app.attachments.LegacyAttachmentApi;
import app.network.EditApi;
import app.network.AttachmentApi;
import app.purchase.data.LegacyUploadApi;
import io.reactivex.Single;

public final class LegacyAttachmentRepository implements LegacyUploadApi {

    private final LegacyAttachmentApi legacyRemote;
    private final EditApi fileRemote;
    private final AttachmentApi filesStorage;

    public LegacyAttachmentRepository(LegacyAttachmentApi legacyRemote,
                                      EditApi fileRemote,
                                      AttachmentApi filesStorage) {
        this.legacyRemote = legacyRemote;
        this.fileRemote = fileRemote;
        this.filesStorage = filesStorage;
    }

    @Override
    public Single uploadLegacy(String pendingFileId, String recipientId) {
        return this.legacyRemote.uploadLegacyAttachment(pendingFileId, recipientId);
    }

    @Override
    public Single fetchLegacy(String pendingFile) {
        return this.legacyRemote.fetchLegacyAttachment(pendingFile);
    }

    /**
     * fileSize and fileName are forwarded without checks, so any rule on a zero or negative size
     * or an empty name is left to the remote.
     */
    @Override
    public Single updateLegacy(String pendingFileId, long fileSize, String fileName) {
        return this.legacyRemote.updateLegacyAttachment(pendingFileId, fileSize, fileName);
    }

    @Override
    public Single submitLegacy(LegacyAttachmentUploadRequest request) {
        return this.legacyRemote.submitLegacyAttachment(request);
    }

}
