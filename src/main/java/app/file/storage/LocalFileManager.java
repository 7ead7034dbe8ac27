/*
 * Implements AttachmentApi with local file work. Most methods delegate to DocumentFileManager, and
 * one compresses a file with gzip. The disk operations that return a Completable (clearing temp
 * files, deleting, copying pending uploads) do their work during the call itself and then return
 * an already-completed Completable. A subscriber therefore sees only completion, and an exception
 * from the helper escapes from the call instead. uploadAttachment differs: it defers compression
 * until subscription and reports failures as an error Single.
 */
package app.file.storage;

import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadResponse;
import com.zalvetra.zenvirel.model.remote.document.PendingFileUploadDetails;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentsDownloadResponse;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;

import app.network.AttachmentApi;
import app.documents.DocumentFileManager;
import app.documents.FileUtilsKt;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class LocalFileManager implements AttachmentApi {
    private final DocumentFileManager fileHelper;

    public LocalFileManager(DocumentFileManager fileHelper) {
        Intrinsics.checkNotNullParameter(fileHelper, "fileHelper");
        this.fileHelper = fileHelper;
    }

    /**
     * Temp files of the given type are cleared at call time, before anyone subscribes; subscribing
     * to the result does nothing further.
     */
    @Override
    public Completable getAttachmentsList(String fileType) {
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        fileHelper.clearTempFiles(fileType);
        Completable complete = Completable.complete();
        Intrinsics.checkNotNullExpressionValue(complete, "complete()");
        return complete;
    }

    /**
     * Returns the helper's Single as is, without applying any scheduler.
     */
    @Override
    public Single downloadAttachments(AttachmentsDownloadResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return fileHelper.createAttachmentDownload(response);
    }

    /**
     * Returns the helper's Observable as is, without applying any scheduler.
     */
    @Override
    public Observable downloadAttachmentFile(FileDownloadRequest request, FileDownloadResponse response) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(response, "response");
        return fileHelper.createDocumentDownload(request, response);
    }

    /**
     * If no file is resolved, the path stays null and nothing is deleted; otherwise the absolute
     * path is removed, whether it is a file or a directory. Both branches complete immediately, so
     * a subscriber cannot tell whether anything was removed.
     */
    @Override
    public Completable deleteAttachment(String fileType, String fileName) {
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // the omitted second parameter keeps its default value
        File file = DocumentFileManager.getDocumentFile$default(fileHelper, fileType, null, fileName, 2, null);
        String absolutePath = null;
        if (file != null) {
            absolutePath = file.getAbsolutePath();
        }
        if (absolutePath == null) {
            Completable complete = Completable.complete();
            Intrinsics.checkNotNullExpressionValue(complete, "complete()");
            return complete;
        } else {
            fileHelper.deleteFileOrDirectory(absolutePath);
            Completable complete2 = Completable.complete();
            Intrinsics.checkNotNullExpressionValue(complete2, "complete()");
            return complete2;
        }
    }

    /**
     * Single.defer runs compressFile only on subscription and again on each subscription; every
     * run reopens targetPath for writing and so overwrites the previous output.
     */
    @Override
    public Single uploadAttachment(String sourcePath, String targetPath) {
        Single defer = Single.defer(() -> compressFile(sourcePath, targetPath));
        Intrinsics.checkNotNullExpressionValue(defer, "defer {\n            if(f…)\n            }\n        }");
        return defer;
    }

    // Gzips the file at sourcePath into targetPath
    private static final SingleSource compressFile(String sourcePath, String targetPath) {
        GZIPOutputStream outputStream;
        Single result;
        File file;
        // A null sourcePath, or one naming no existing file, fails up front with a
        // BusinessException carrying the "empty_file_path" code, before any output file is opened.
        if (sourcePath != null && new File(sourcePath).exists()) {
            outputStream = null;
            BufferedInputStream inputStream = null;
            try {
                outputStream = new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(targetPath)));
                // Copies in chunks of at most 1024 bytes; the input stream is also buffered at
                // 1024 bytes.
                byte[] buffer = new byte[1024];
                inputStream = new BufferedInputStream(new FileInputStream(sourcePath), 1024);
                while (true) {
                    int read = inputStream.read(buffer, 0, 1024);
                    // read returns -1 at end of input, so <= 0 ends the loop. Example: a 2500-byte
                    // source is written as 1024, 1024 and 452 bytes, and then read returns -1.
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                // Closing the GZIP stream writes its trailer and flushes the buffers, so
                // targetPath holds a complete gzip file only after this close.
                inputStream.close();
                outputStream.close();
                file = new File(targetPath);
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(inputStream);
                closeQuietly(outputStream);
                return Single.error(e);
            }
            // Emits a new File for targetPath, not the source.
            result = Single.just(file);
        } else {
            result = Single.error(new BusinessException(new ErrorBody("empty_file_path", "Invalid file path")));
        }
        return result;
    }

    /**
     * Swallows the IOException from close so that cleanup on the error path cannot replace the
     * exception being reported.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * A null path is allowed and simply skipped. Any other path is deleted through the helper,
     * file or directory, before the already-completed Completable is returned.
     */
    @Override
    public Completable getAttachmentDetails(String path) {
        if (path != null) {
            fileHelper.deleteFileOrDirectory(path);
        }
        Completable complete = Completable.complete();
        Intrinsics.checkNotNullExpressionValue(complete, "complete()");
        return complete;
    }

    @Override
    public Completable uploadPendingAttachment(PendingFileUploadDetails fileUploadDetails, boolean saveUserCopy) throws IOException {
        Intrinsics.checkNotNullParameter(fileUploadDetails, "fileUploadDetails");
        // the omitted second and third parameters keep their default values
        String documentTypePath = DocumentFileManager.getDocumentTypePath$default(fileHelper, "4", null, null, 6, null);
        // mkdirs also creates any missing parent directories; its boolean result is not checked.
        File file = new File(documentTypePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        DocumentFileManager documentFileManager = fileHelper;
        File rawFile = fileUploadDetails.getRawFile();
        // A null raw file throws here, after the directory may have been created but before any
        // copy is made.
        Intrinsics.checkNotNull(rawFile);
        // The destination name is fixed, so every call writes to the same file in the type "4"
        // directory.
        File destinationFile = new File(documentTypePath, "file_name_pending.pdf");
        documentFileManager.copyFile(rawFile, destinationFile);
        // Only with saveUserCopy is the same raw file copied a second time, into the type "1"
        // directory for this file id, under the user's file name. The IOException declared by the
        // method can come from either copy.
        if (saveUserCopy) {
            // the omitted third parameter keeps its default value
            String documentTypePath2 = DocumentFileManager.getDocumentTypePath$default(fileHelper, "1", fileUploadDetails.getFileId(), null, 4, null);
            File file2 = new File(documentTypePath2);
            if (!file2.exists()) {
                file2.mkdirs();
            }
            DocumentFileManager documentFileManager2 = fileHelper;
            File rawFile2 = fileUploadDetails.getRawFile();
            Intrinsics.checkNotNull(rawFile2);
            File destinationFile2 = new File(documentTypePath2, fileUploadDetails.getUserFileName());
            documentFileManager2.copyFile(rawFile2, destinationFile2);
        }
        Completable complete = Completable.complete();
        Intrinsics.checkNotNullExpressionValue(complete, "complete()");
        return complete;
    }

    /**
     * Returns the lower-case extension of name ("" when it has none), which the file repositories
     * compare with "pdf" after an upload. No file is looked up.
     */
    @Override
    public String getAttachmentPath(String name) {
        return FileUtilsKt.getFileExtension(name);
    }

    @Override
    public void moveAttachmentFile(String newFileName, File originalFile, File tempFile) {
        // Copies originalFile onto tempFile through the helper. An IOException is printed and
        // swallowed, so the method returns normally whether or not the copy succeeded.
        Intrinsics.checkNotNullParameter(newFileName, "newFileName");
        Intrinsics.checkNotNullParameter(originalFile, "originalFile");
        Intrinsics.checkNotNullParameter(tempFile, "tempFile");
        try {
            fileHelper.copyFile(originalFile, tempFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
