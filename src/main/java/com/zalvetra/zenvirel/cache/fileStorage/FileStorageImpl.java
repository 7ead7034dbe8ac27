/*
 * Implements FilesStorage by forwarding each call, with its arguments unchanged, to one
 * LocalFileManager built from the given FileHelper. Every result, thread choice and error comes
 * from that manager; this class adds no state or checks of its own.
 */
package com.zalvetra.zenvirel.cache.fileStorage;

import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import com.zalvetra.zenvirel.data.repository.files.FilesStorage;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadResponse;
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentsDownloadResponse;

import app.file.storage.LocalFileManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.io.IOException;

/**
 * FilesStorage over the user's document folders of the given FileHelper. Every call is done by a
 * LocalFileManager on that helper.
 */
public class FileStorageImpl implements FilesStorage {

    /**
     * Created once in the constructor and shared by every call made on this instance.
     */
    private final LocalFileManager storage;

    /**
     * The FileHelper decides which folders the manager works in.
     */
    public FileStorageImpl(FileHelper fileHelper) {
        this.storage = new LocalFileManager(fileHelper);
    }

    /**
     * Declares IOException but does no I/O itself. It returns the Completable the manager builds
     * for the pending upload and the connection flag.
     */
    @Override
    public Completable uploadPendingAttachment(PendingFileUploadDetails pendingFileUploadDetails,
            boolean hasInternetConnection) throws IOException {
        return storage.uploadPendingAttachment(pendingFileUploadDetails, hasInternetConnection);
    }

    @Override
    public Single uploadAttachment(String fileId, String folderId) {
        return storage.uploadAttachment(fileId, folderId);
    }

    @Override
    public Observable downloadAttachmentFile(FileDownloadRequest fileDownloadPostBody,
            FileDownloadResponse fileDownloadResponse) {
        return storage.downloadAttachmentFile(fileDownloadPostBody, fileDownloadResponse);
    }

    @Override
    public Single downloadAttachments(AttachmentsDownloadResponse attachmentsResponse) {
        return storage.downloadAttachments(attachmentsResponse);
    }

    @Override
    public Completable getAttachmentsList(String fileId) {
        return storage.getAttachmentsList(fileId);
    }

    @Override
    public Completable getAttachmentDetails(String fileId) {
        return storage.getAttachmentDetails(fileId);
    }

    @Override
    public Completable deleteAttachment(String fileId, String userId) {
        return storage.deleteAttachment(fileId, userId);
    }

    @Override
    public String getAttachmentPath(String fileId) {
        // A plain synchronous lookup, answered directly by the manager.
        return storage.getAttachmentPath(fileId);
    }

    /**
     * Runs at once, with no Rx wrapper, so any failure surfaces in the manager's own way.
     */
    @Override
    public void moveAttachmentFile(String attachmentId, File sourceLocation, File targetLocation) {
        storage.moveAttachmentFile(attachmentId, sourceLocation, targetLocation);
    }
}
