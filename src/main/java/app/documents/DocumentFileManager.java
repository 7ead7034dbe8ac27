/*
 * Keeps a per-user document store under the app's private files directory and saves downloaded
 * streams into it. Path building centres on getDocumentTypePath, which turns a file-type code plus
 * optional folder and file names into a folder below the user's folder and hands that folder to a
 * directory-creating helper. Most other methods derive their paths from it. Downloads are wrapped
 * as RxJava sources whose bodies copy a response stream to disk: createDocumentDownload reports
 * progress through an Observable, and createAttachmentDownload reports the saved name through a
 * Single. The remaining methods validate and rewrite names, delete or move stored files, and
 * expose files through a FileProvider.
 */
package app.documents;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.remote.document.DocumentDownloadProgress;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadResponse;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentsDownloadResponse;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import app.prefs.SecurePreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.io.FilesKt;

/**
 * Manager for all document file system operations.
 * Handles file creation, storage, organization, and cleanup.
 *
 */

public class DocumentFileManager {

    /**
     * Supplies the files and cache directories, and the package name used for the FileProvider
     * authority.
     */
    private final Context context;
    /**
     * Source of the signed-in user's email, which names the user folder that every type path sits
     * under.
     */
    private final SecurePreferences prefs;

    public DocumentFileManager(Context context, SecurePreferences sharedPref) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sharedPref, "sharedPref");

        this.context = context;
        this.prefs = sharedPref;
    }

    /**
     * Fills in a default argument: when bit 2 of mask is set, folderName is replaced by "", and
     * fileName is always passed through. A non-null handler is rejected with
     * UnsupportedOperationException.
     */
    public static File getDocumentFile$default(DocumentFileManager documentFileManager, String fileType, String folderName, String fileName, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDocumentFile");
        }
        return documentFileManager.getDocumentFile(fileType, (mask & 2) != 0 ? "" : folderName, fileName);
    }

    /**
     * Uses two bits: bit 2 blanks folderName and bit 4 blanks fileName. Mask 6 asks for the bare
     * type root, and mask 4 keeps the folder, so mask 4 with type "7" and folder "abc" yields the
     * abc folder under TemplateDocuments.
     */
    public static String getDocumentTypePath$default(DocumentFileManager documentFileManager, String fileType, String folderName, String fileName, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDocumentTypePath");
        }
        return documentFileManager.getDocumentTypePath(fileType, (mask & 2) != 0 ? "" : folderName, (mask & 4) != 0 ? "" : fileName);
    }

    /**
     * Writes an attachment stream into UploadAttachments and emits its file name. Any .zip files
     * already in that folder are removed first, so only the newest attachment archive stays. The
     * target name comes from the response and is checked against the folder before anything is
     * opened.
     */
    private static final void emitAttachmentDownload(DocumentFileManager manager, AttachmentsDownloadResponse response, SingleEmitter emitter) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(manager, "manager");
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        File file = new File(getDocumentTypePath$default(manager, "9", null, null, 6, null));
        manager.deleteFilesWithSuffix(file, ".zip");
        String filePath = getDocumentTypePath$default(manager, "9", null, null, 6, null) + "/" + response.getFileName();
        // A name such as "../x.zip" resolves into the user folder itself and fails the check. The
        // Single then ends with a FileNotFoundException naming the rejected path.
        if (!isInsideDirectory(file, new File(filePath))) {
            emitter.onError(new FileNotFoundException(filePath));
            return;
        }
        // Opened outside the try, so a failure here leaves the lambda, and Single.create hands
        // that throw to the subscriber as an error.
        FileOutputStream fileOutputStream = new FileOutputStream(filePath);
        byte[] buffer = new byte[1024];
        InputStream inputStream = response.getInputStream();
        try {
            while (true) {
                // A null stream throws NullPointerException here, which the catch turns into
                // onError.
                Intrinsics.checkNotNull(inputStream);
                int read = inputStream.read(buffer);
                // read returns -1 only at end of stream; any count of 0 or more is written as it
                // arrives, at most 1024 bytes per pass.
                if (read >= 0) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.flush();
                    // A null response name is reported as "", so the success value is never null.
                    String fileName = response.getFileName();
                    if (fileName == null) {
                        fileName = "";
                    }
                    emitter.onSuccess(fileName);
                    break;
                }
            }
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            try {
                fileOutputStream.close();
                InputStream responseStream = response.getInputStream();
                if (responseStream != null) {
                    responseStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException closeError) {
                emitter.onError(closeError);
            }
        }
    }

    // Returns whether the file resolves to a location below the given directory.
    private static boolean isInsideDirectory(File directory, File file) {
        // Canonical paths resolve ".", ".." and symbolic links, so the comparison sees where the
        // file really lands. Appending the separator means the folder itself, and a sibling with a
        // longer name such as "UploadAttachments2", do not count as inside. An IO failure while
        // resolving counts as outside.
        try {
            String base = directory.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // Deletes the direct children of a non-empty directory whose path ends with the given suffix.
    private final void deleteFilesWithSuffix(File directory, String suffix) {
        // Only direct children are examined, and the suffix match is case-sensitive, so "A.ZIP" is
        // kept. A missing folder, or one with no entries, leaves nothing to do.
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null && files.length != 0) {
                File[] children = directory.listFiles();
                if (children != null) {
                    for (File child : children) {
                        String absolutePath = child.getAbsolutePath();
                        if (StringsKt.endsWith(absolutePath, suffix, false)) {
                            FileUtilsKt.deleteIfExists(child);
                        }
                    }
                }
            }
        }
    }

    /**
     * Null and empty names fail. A name without any dot passes, for example "report", and a name
     * with a dot passes only if hasValidExtension accepts it.
     */
    public final boolean isValidFileName(String fileName) {
        return (fileName == null || fileName.length() == 0 || (StringsKt.contains(fileName, ".", false) && !FileUtilsKt.hasValidExtension(fileName))) ? false : true;
    }

    /**
     * Null input makes isPdf null, and the check then throws NullPointerException instead of
     * returning false.
     */
    public final boolean isPdfFileName(String fileName) {
        Boolean isPdf = fileName != null ? FileUtilsKt.isPdfFile(fileName) : null;
        Intrinsics.checkNotNull(isPdf);
        return isPdf.booleanValue();
    }

    public final boolean isValidPath(String path) {
        return FileUtilsKt.isValidFileName(path);
    }

    /**
     * Null stays null; any other name is cleaned by the shared helper.
     */
    public final String sanitizeFileName(String fileName) {
        if (fileName != null) {
            return FileUtilsKt.sanitizeFileName(fileName);
        }
        return null;
    }

    public final String sanitizedPdfName(String fileName) {
        return sanitizeFileName(fileName) + ".pdf";
    }

    /**
     * Removes each of the six document folders, with all their contents, for the current user;
     * recent_images and request_signature_creation are left in place. getUserDocumentsDir is
     * evaluated once per folder.
     */
    public final void clearAllDocuments() {
        for (String folder : (List<String>) CollectionsKt.listOf(new String[]{"OriginalDocuments", "DraftDocuments", "SignedDocuments", "PendingDocuments", "TemplateDocuments", "UploadAttachments"})) {
            FilesKt.deleteRecursively(new File(getUserDocumentsDir() + "/" + folder));
        }
    }

    /**
     * Each draft lives in a folder named after it, so a rename moves the whole folder, including
     * document.pdf and xfdf.json. Nothing is renamed when the current folder does not exist.
     */
    public final void renameDraft(String currentName, String newName) {
        Intrinsics.checkNotNullParameter(currentName, "currentName");
        Intrinsics.checkNotNullParameter(newName, "newName");
        File file = new File(getDocumentTypePath("2", null, currentName));
        if (FileUtilsKt.fileExists(file)) {
            file.renameTo(new File(getDocumentTypePath("2", null, newName)));
        }
    }

    /**
     * renameTo returns false on failure and moves only within one file system; a missing source
     * also gives false without touching the destination.
     */
    public final boolean moveFile(String sourcePath, String destPath) {
        Intrinsics.checkNotNullParameter(sourcePath, "sourcePath");
        Intrinsics.checkNotNullParameter(destPath, "destPath");
        File file = new File(sourcePath);
        File destFile = new File(destPath);
        return file.exists() && file.renameTo(destFile);
    }

    /**
     * Single.create defers its body, so the stream is read only when a subscriber arrives, on
     * whatever thread that subscription runs.
     */
    public final Single createAttachmentDownload(final AttachmentsDownloadResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        Single single = Single.create(emitter -> emitAttachmentDownload(this, response, emitter));
        Intrinsics.checkNotNullExpressionValue(single, "create { emitter ->\n    …}\n            }\n        }");
        return single;
    }

    /**
     * Receives the user type name ("draft" or "template"), not a numeric type code. Both types
     * keep xfdf.json inside the folder named by the file id, and any other type writes nothing.
     */
    private final void writeXfdfFile(String fileType, FileDownloadRequest request, String xfdfText) throws IOException {
        File file;
        if (Intrinsics.areEqual(fileType, "draft")) {
            file = new File(getDocumentTypePath("2", request.getFileId(), null) + "/xfdf.json");
        } else if (Intrinsics.areEqual(fileType, "template")) {
            file = new File(getDocumentTypePath("7", request.getFileId(), null) + "/xfdf.json");
        } else {
            file = null;
        }
        if (file != null) {
            FileUtilsKt.createFileIfAbsent(file);
            writeTextToFile(file, xfdfText);
        }
    }

    /**
     * Saves one document download, emitting progress while copying and then a final completion
     * event. The status must be exactly 200. Anything else, including a missing status, ends with
     * a BusinessException whose message gives the status, file type and size, e.g. status 500 with
     * no size gives "Error status 500, file type : <type>, file size : Unknown ".
     */
    private static final void emitDocumentDownload(final FileDownloadResponse response, final FileDownloadRequest request, final DocumentFileManager manager, final ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(manager, "manager");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        Integer statusCode = response.getStatusCode();
        if (statusCode == null || statusCode.intValue() != 200) {
            Integer currentStatusCode = response.getStatusCode();
            String message = "Error status " + (currentStatusCode == null ? "Unknown" : currentStatusCode) + ", file type : " + request.getFileType() + ", file size : ";
            Integer reportedFileSize = response.getFileSize();
            message = message + (reportedFileSize != null ? reportedFileSize : "Unknown") + ' ';
            emitter.onError(new BusinessException(new ErrorBody("file_save_unzip_error", message)));
            return;
        }
        InputStream inputStream = response.getInputStream();
        FileOutputStream fileOutputStream = null;
        try {
            if (request.getUserEmail().length() == 0) {
                emitter.onError(new BusinessException(new ErrorBody("email_id_missing", "email_id_missing")));
            }
            // The user folder here comes from the email carried in the request, not from
            // preferences as in getUserDocumentsDir. It is created with its parents when missing.
            File userDir = new File(manager.context.getFilesDir(), request.getUserEmail());
            boolean exists = userDir.exists();
            if (!(!exists ? userDir.mkdirs() : exists)) {
                emitter.onError(new BusinessException(new ErrorBody("file_creation_failed", "file_creation_failed")));
            }
            // Maps the request's user type name to its storage folder, and each case confirms the
            // exact string with equals because different strings can share a hash. Unknown names
            // map to "", so the file then lands directly in the user folder.
            String userFileTypeName = request.getUserFileTypeName();
            switch (userFileTypeName.hashCode()) {
                case -1321546630:
                    if (!userFileTypeName.equals("template")) {
                        userFileTypeName = "";
                        break;
                    } else {
                        userFileTypeName = "TemplateDocuments";
                        break;
                    }
                case -902467812:
                    if (!userFileTypeName.equals("signed")) {
                        userFileTypeName = "";
                        break;
                    } else {
                        userFileTypeName = "SignedDocuments";
                        break;
                    }
                case -682587753:
                    if (!userFileTypeName.equals("pending")) {
                        userFileTypeName = "";
                        break;
                    } else {
                        userFileTypeName = "PendingDocuments";
                        break;
                    }
                case 95844769:
                    if (!userFileTypeName.equals("draft")) {
                        userFileTypeName = "";
                        break;
                    } else {
                        userFileTypeName = "DraftDocuments";
                        break;
                    }
                case 1379043793:
                    if (!userFileTypeName.equals("original")) {
                        userFileTypeName = "";
                        break;
                    } else {
                        userFileTypeName = "OriginalDocuments";
                        break;
                    }
                case 2092698397:
                    if (!userFileTypeName.equals("rs_creation")) {
                        userFileTypeName = "";
                        break;
                    } else {
                        userFileTypeName = "request_signature_creation";
                        break;
                    }
                default:
                    userFileTypeName = "";
                    break;
            }
            // Only the last level is created here with mkdir, since the user folder above it was
            // already ensured.
            File typeDir = new File(userDir, userFileTypeName);
            boolean typeDirExists = typeDir.exists();
            if (!(!typeDirExists ? typeDir.mkdir() : typeDirExists)) {
                emitter.onError(new BusinessException(new ErrorBody("file_creation_failed", "file_creation_failed")));
            }
            // Chooses the final file path by folder, again confirming each hash match with equals.
            int hashCode = userFileTypeName.hashCode();
            String filePath;
            if (hashCode == -1684123842) {
                if (!userFileTypeName.equals("TemplateDocuments")) {
                    filePath = typeDir.getAbsolutePath() + "/" + request.getFileNameToSave();
                } else {
                    // Templates get their own folder named by file id, matching the layout that
                    // getDocumentTypePath gives type "7".
                    File templateDir = new File(typeDir, request.getFileId());
                    boolean templateDirExists = templateDir.exists();
                    if (!(!templateDirExists ? templateDir.mkdir() : templateDirExists)) {
                        emitter.onError(new BusinessException(new ErrorBody("file_creation_failed", "file_creation_failed")));
                    }
                    String fileNameToSave = request.getFileNameToSave();
                    // With no name to save, the name becomes the sanitized display name plus
                    // ".pdf". That name is written back into the request, so callers see the name
                    // actually used.
                    if (fileNameToSave.length() == 0) {
                        fileNameToSave = FileUtilsKt.sanitizeFileName(request.getUserFileName()) + ".pdf";
                    }
                    request.setFileNameToSave(fileNameToSave);
                    filePath = templateDir.getAbsolutePath() + "/" + request.getFileNameToSave();
                }
            } else if (hashCode != -743962057) {
                if (hashCode != 1157564161) {
                    if (hashCode != -440272164 || !userFileTypeName.equals("SignedDocuments")) {
                        filePath = typeDir.getAbsolutePath() + "/" + request.getFileNameToSave();
                    } else {
                        // Signed documents go through getDocumentTypePath with type "1", so their
                        // folder is named by file id and sits under the preferences-based user
                        // folder.
                        filePath = getDocumentTypePath$default(manager, "1", request.getFileId(), null, 4, null) + '/' + request.getFileNameToSave();
                    }
                } else if (!userFileTypeName.equals("PendingDocuments")) {
                    filePath = typeDir.getAbsolutePath() + "/" + request.getFileNameToSave();
                } else if (request.isReloadingDocument()) {
                    filePath = typeDir.getAbsolutePath() + "/" + request.getFileNameToSave();
                } else {
                    filePath = typeDir.getAbsolutePath() + "/file_name_pending.pdf";
                }
            } else {
                if (!userFileTypeName.equals("DraftDocuments")) {
                    filePath = typeDir.getAbsolutePath() + "/" + request.getFileNameToSave();
                } else {
                    // Drafts are stored as document.pdf inside a folder named by file id, which is
                    // the layout isDocumentFolderComplete checks.
                    filePath = manager.getDocumentTypePath("2", null, request.getFileId()) + "/document.pdf";
                }
            }
            // FileOutputStream truncates an existing file, so a repeated download replaces the old
            // copy.
            fileOutputStream = new FileOutputStream(filePath);
            Integer fileSize = response.getFileSize();
            // A missing size throws NullPointerException, which the generic catch reports through
            // onError.
            Intrinsics.checkNotNull(fileSize);
            long totalSize = fileSize.intValue();
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            float progress = 0.0f;
            while (true) {
                Intrinsics.checkNotNull(inputStream);
                int read = inputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                // Progress is the running byte count over the reported size, so with a size of
                // 4096 the second 1024-byte chunk gives 2048 / 4096 = 0.5. One progress event is
                // emitted per chunk read.
                bytesRead += read;
                progress = bytesRead / ((float) totalSize);
                fileOutputStream.write(buffer, 0, read);
                emitter.onNext(new DocumentDownloadProgress(false, Float.valueOf(progress), false, null, null, null, null, null, null, null));
            }
            fileOutputStream.flush();
            // The xfdf text is written only for draft and template folders, and only when the
            // response carries it. writeXfdfFile receives the request's user type name, which it
            // matches again.
            if (CollectionsKt.listOf(new String[]{"DraftDocuments", "TemplateDocuments"}).contains(userFileTypeName) && response.getXfdfInString() != null) {
                String requestFileTypeName = request.getUserFileTypeName();
                String xfdfInString = response.getXfdfInString();
                Intrinsics.checkNotNull(xfdfInString);
                manager.writeXfdfFile(requestFileTypeName, request, xfdfInString);
            }
            // The final event repeats the last progress value and sets the completion flag. It
            // carries the reported size twice, together with the response metadata and the file
            // id.
            emitter.onNext(new DocumentDownloadProgress(false, Float.valueOf(progress), true, Long.valueOf(totalSize), Long.valueOf(totalSize), response.getFileModifiedTime(), response.getPendingFileDetails(), response.getXfdfDetails(), request.getFileId(), response.getTransactionResponse()));
            emitter.onComplete();
        } catch (SocketException e) {
            e.printStackTrace();
            if (!emitter.isDisposed()) emitter.onError(e);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (!emitter.isDisposed()) emitter.onError(e);
        } catch (IOException e) {
            e.printStackTrace();
            if (!emitter.isDisposed()) emitter.onError(e);
        } catch (Exception e) {
            e.printStackTrace();
            if (!emitter.isDisposed()) emitter.onError(e);
        } finally {
            // Close failures are only logged, because by now the outcome has already been emitted
            // or the subscriber is gone.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (response.getInputStream() != null) {
                    InputStream responseStream = response.getInputStream();
                    Intrinsics.checkNotNull(responseStream);
                    responseStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
        }
    }

    /**
     * The Observable is cold: nothing is read until subscription, and the whole save runs inside
     * the subscribe call.
     */
    public final Observable createDocumentDownload(final FileDownloadRequest request, final FileDownloadResponse response) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(response, "response");
        Observable observable = Observable.create(emitter -> emitDocumentDownload(response, request, this, emitter));
        Intrinsics.checkNotNullExpressionValue(observable, "create { emitter ->\n    …\n\n            }\n        }");
        return observable;
    }

    /**
     * The file is created if absent, and then its contents are replaced entirely with the text
     * encoded as UTF-8.
     */
    public final void writeTextToFile(File file, String text) throws IOException {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(text, "text");
        FileUtilsKt.createFileIfAbsent(file);
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    /**
     * Empties the temp subfolder of a type root. File.delete does not recurse, so only files and
     * empty folders inside it are removed, and the temp folder itself stays.
     */
    public final void clearTempFiles(String fileType) {
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        File file = new File(getDocumentTypePath$default(this, fileType, null, null, 6, null) + "/temp");
        if (file.exists() && file.isDirectory()) {
            String[] list = file.list();
            if (list != null) {
                for (String name : list) {
                    new File(file, name).delete();
                }
            }
        }
    }

    /**
     * The destination is created if missing and truncated on open, then filled from position 0
     * with as many bytes as the source reports. Errors are logged and rethrown, and both channels
     * are closed in either case.
     */
    public final void copyFile(File sourceFile, File destFile) throws IOException {
        Intrinsics.checkNotNullParameter(sourceFile, "sourceFile");
        Intrinsics.checkNotNullParameter(destFile, "destFile");
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel channel = null;
        FileChannel fileChannel = null;
        try {
            channel = new FileInputStream(sourceFile).getChannel();
            fileChannel = new FileOutputStream(destFile).getChannel();
            if (channel != null && fileChannel != null) {
                fileChannel.transferFrom(channel, 0L, channel.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (channel != null) {
                channel.close();
            }
            if (fileChannel != null) {
                fileChannel.close();
            }
        }
    }

    /**
     * Removes a draft folder and everything in it. The folder is found as in renameDraft, from the
     * file name when no folder name is given.
     */
    public final boolean deleteDraft(String fileName) {
        File file = new File(getDocumentTypePath("2", null, fileName));
        return FilesKt.deleteRecursively(file);
    }

    /**
     * Folders are removed recursively; any other path goes through deleteIfExists.
     */
    public final boolean deleteFileOrDirectory(String absolutePath) {
        Intrinsics.checkNotNullParameter(absolutePath, "absolutePath");
        File file = new File(absolutePath);
        return file.isDirectory() ? FilesKt.deleteRecursively(file) : FileUtilsKt.deleteIfExists(file);
    }

    /**
     * Drafts are folders, so type "2" deletes one folder per name. Every other type deletes the
     * named files directly under the type root and skips null entries.
     */
    public final void deleteFiles(String fileType, ArrayList fileNames) {
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        Intrinsics.checkNotNullParameter(fileNames, "fileNames");
        if (Intrinsics.areEqual(fileType, "2")) {
            for (String fileName : (ArrayList<String>) fileNames) {
                deleteDraft(fileName);
            }
            return;
        }
        String typePath = getDocumentTypePath$default(this, fileType, null, null, 6, null);
        for (String fileName : (ArrayList<String>) fileNames) {
            if (fileName != null) {
                FileUtilsKt.deleteIfExists(new File(typePath, fileName));
            }
        }
    }

    /**
     * getFileStreamPath throws IllegalArgumentException for a name containing a path separator.
     * That failure, and any other, is only logged.
     */
    public final void deleteInternalFile(String fileName) {
        try {
            File fileStreamPath = this.context.getFileStreamPath(fileName);
            Intrinsics.checkNotNullExpressionValue(fileStreamPath, "file");
            FileUtilsKt.deleteIfExists(fileStreamPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each id names a template folder, which is removed together with its PDF and xfdf.json.
     */
    public final void deleteTemplateFiles(List fileIds) {
        Intrinsics.checkNotNullParameter(fileIds, "fileIds");
        for (String fileId : (List<String>) fileIds) {
            File file = new File(getDocumentTypePath$default(this, "7", fileId, null, 4, null));
            FilesKt.deleteRecursively(file);
        }
    }

    /**
     * With no stored email the folder name is "", which puts documents straight into the files
     * directory.
     */
    public final String getUserFolderName() {
        String userEmail = this.prefs.getUserEmail();
        return userEmail == null ? "" : userEmail;
    }

    /**
     * Returns null for a null or empty name. ".pdf" is appended unless the name has a dot and
     * isPdfFile accepts it, so "contract" becomes "contract.pdf". Pending and draft types ignore
     * that name and use their fixed file names instead.
     */
    public final File getDocumentFile(String fileType, String folderName, String fileName) {
        File file;
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        if (fileName == null || fileName.length() == 0) {
            return null;
        }
        String fileNameWithExtension = (!StringsKt.contains(fileName, ".", false) || !FileUtilsKt.isPdfFile(fileName)) ? fileName + ".pdf" : fileName;
        String documentTypePath = getDocumentTypePath(fileType, folderName, fileName);
        if (Intrinsics.areEqual(fileType, "4")) {
            file = new File(documentTypePath, "file_name_pending.pdf");
        } else {
            file = Intrinsics.areEqual(fileType, "2") ? new File(documentTypePath, "document.pdf") : new File(documentTypePath, fileNameWithExtension);
        }
        return file;
    }

    /**
     * With both names blank, types "1" and "7" resolve to their parent folder followed by "/",
     * that is, the SignedDocuments or TemplateDocuments root.
     */
    public final String getDocumentTypeRoot(String fileType) {
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        return getDocumentTypePath$default(this, fileType, null, null, 6, null);
    }

    /**
     * Gives the folder for one id; for example, type "7" with "abc" resolves to
     * TemplateDocuments/abc under the user folder.
     */
    public final String getDocumentTypePathForId(String fileType, String folderName) {
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        return getDocumentTypePath$default(this, fileType, folderName, null, 4, null);
    }

    /**
     * Maps a type code to a folder under the user documents folder. Only types "1", "2" and "7"
     * use the folder name, and fileName matters only for type "2" when no folder name is given. An
     * unknown code yields the user folder itself followed by "/".
     */
    public final String getDocumentTypePath(String fileType, String folderName, String fileName) {
        String typeFolder;
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        switch (fileType.hashCode()) {
            case 48:
                if (fileType.equals("0")) {
                    typeFolder = "OriginalDocuments";
                    break;
                }
                typeFolder = "";
                break;
            case 49:
                if (fileType.equals("1")) {
                    typeFolder = "SignedDocuments/" + folderName;
                    break;
                }
                typeFolder = "";
                break;
            case 50:
                if (fileType.equals("2")) {
                    // A draft without a folder name uses its sanitized file name as the folder,
                    // which is how renameDraft and deleteDraft find drafts by name.
                    if (folderName == null || folderName.length() == 0) {
                        folderName = FileUtilsKt.sanitizeFileName(fileName);
                    }
                    typeFolder = "DraftDocuments/" + folderName;
                    break;
                }
                typeFolder = "";
                break;
            case 52:
                if (fileType.equals("4")) {
                    typeFolder = "PendingDocuments";
                    break;
                }
                typeFolder = "";
                break;
            case 55:
                if (fileType.equals("7")) {
                    typeFolder = "TemplateDocuments/" + folderName;
                    break;
                }
                typeFolder = "";
                break;
            case 56:
                if (fileType.equals("8")) {
                    typeFolder = "recent_images";
                    break;
                }
                typeFolder = "";
                break;
            case 57:
                if (fileType.equals("9")) {
                    typeFolder = "UploadAttachments";
                    break;
                }
                typeFolder = "";
                break;
            case 1567:
                if (fileType.equals("10")) {
                    typeFolder = "request_signature_creation";
                    break;
                }
                typeFolder = "";
                break;
            default:
                typeFolder = "";
                break;
        }
        String path = getUserDocumentsDir() + "/" + typeFolder;
        FileUtilsKt.createDirectoriesIfAbsent(new File(path));
        return path;
    }

    /**
     * Builds the files directory path plus the user folder name, ensures that folder exists, and
     * grants read and search permission to its owner. Every type path starts here.
     */
    private final String getUserDocumentsDir() {
        String path = getFilesDirPath() + "/" + getUserFolderName();
        File file = new File(path);
        FileUtilsKt.createDirectoryIfAbsent(file);
        file.setReadable(true, true);
        file.setExecutable(true, true);
        return path;
    }

    public final String getFilesDirPath() {
        String absolutePath = this.context.getFilesDir().getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "context.filesDir.absolutePath");
        return absolutePath;
    }

    public final String formatFileName(String displayName) {
        return FileUtilsKt.formatFileName(displayName);
    }

    public final Uri saveQrCodeImage(Bitmap bitmap) {
        try {
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            // Always writes to images/QRCode.jpg in the cache folder and deletes the previous
            // image first, so only one QR image exists at a time. The JPEG is written at quality
            // 100.
            File file = new File(this.context.getCacheDir(), "images");
            FileUtilsKt.createDirectoryIfAbsent(file);
            File qrCodeFile = new File(file, "QRCode.jpg");
            FileUtilsKt.deleteIfExists(qrCodeFile);
            FileOutputStream fileOutputStream = new FileOutputStream(qrCodeFile);
            try {
                // A compression failure is only logged; the stream is still closed, and the file's
                // URI is still returned.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fileOutputStream.close();
            }
            return getFileUri(qrCodeFile);
        } catch (IOException e) {
            // IO failures while opening or closing the file leave as unchecked exceptions through
            // sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    public final String readXfdfText(String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        // Reads only the template layout; drafts also get an xfdf.json but are not read here.
        // Returns null when the file is missing.
        File file = new File(getDocumentTypePath("7", fileId, null) + "/xfdf.json");
        return FileUtilsKt.fileExists(file) ? FilesKt.readText(file, Charsets.UTF_8) : null;
    }

    public final Uri getFileUri(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        // The authority is the package name plus a fixed suffix and must match a provider declared
        // for the app. FileProvider rejects a file outside the paths that provider exposes with
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".com.zalvetra.zenvirel.provider", file);
        Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(context, c…zenvirel.provider\", file)");
        return uri;
    }

    /** The name without its last extension ("a.docx" gives "a"); null for a null or empty name. */
    public final String getNameWithoutExtension(String fileName) {
        // Only the last dot counts, and a leading dot is kept: "a.b.docx" gives "a.b", while
        // ".env" and "notes" come back unchanged.
        if (fileName == null || fileName.length() == 0) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** The name an imported file is kept under once the server has made it a PDF: its base name with ".pdf". */
    public final String getSaveFileName(String fileName) {
        // "scan.jpeg" becomes "scan.pdf"; null or empty input gives null.
        String baseName = getNameWithoutExtension(fileName);
        return baseName == null ? null : baseName + ".pdf";
    }

    /**
     * A draft counts as complete when its folder holds both document.pdf and xfdf.json, the two
     * files a draft download writes.
     */
    public final boolean isDocumentFolderComplete(String folderName) {
        Intrinsics.checkNotNullParameter(folderName, "folderName");
        String documentTypePath = getDocumentTypePath("2", null, folderName);
        return FileUtilsKt.fileExists(new File(documentTypePath)) && FileUtilsKt.fileExists(new File(documentTypePath + "/document.pdf")) && FileUtilsKt.fileExists(new File(documentTypePath + "/xfdf.json"));
    }

    public final boolean fileExists(String absolutePath) {
        Intrinsics.checkNotNullParameter(absolutePath, "absolutePath");
        return FileUtilsKt.fileExists(new File(absolutePath));
    }

    public final boolean isValidPdfFileName(String fileName) {
        // Like isValidFileName but with the PDF test for dotted names: "draft" passes, "draft.pdf"
        // passes if isPdfFileName accepts it, and other dotted names fail.
        return (fileName == null || fileName.length() == 0 || (StringsKt.contains(fileName, ".", false) && !isPdfFileName(fileName))) ? false : true;
    }

    // Rethrows a checked exception without declaring it, as the Kotlin callers expect.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write "throw sneakyThrow(e)", so the code
        // after the call is seen as unreachable; the method itself never returns.
        throw (T) thrown;
    }
}
