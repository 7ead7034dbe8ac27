/*
 * Imports a file picked by URI. Construction itself starts the work: it resolves a display file
 * name, asks the import type whether the file is supported, and otherwise reports an error message
 * through the supplied callback. A supported file is copied on an RxJava io thread to a location
 * chosen by the import type. Originals go through a temp file first. Back on the UI thread,
 * success either uploads an attachment or opens UserHome with the import details. The shared
 * CompositeDisposable holds the background subscription until the result arrives.
 */
package app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.UserHome;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.documents.PdfStorage;
import app.importdialog.ImportType;
import app.importdialog.ImportTypeKt;
import app.util.MimeTypeUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FileImportHandler {
    private final HomeActivity activity;
    private final PdfStorage originalFileHelper;
    private final boolean fromDashboard;
    private final Uri uri;
    private final String fileImportFrom;
    private final ImportType importType;
    private final String sourceTag;
    private final CompositeDisposable disposables;

    /**
     * Building the object starts the import right away; no separate start call exists. handleError
     * is used only for the unsupported-type path, not for copy failures.
     */
    public FileImportHandler(HomeActivity context, PdfStorage originalFileHelper, boolean fromDashboard, Uri uri,
                             String fileImportFrom, ImportType importType, Function1 handleError) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(originalFileHelper, "originalFileHelper");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(fileImportFrom, "fileImportFrom");
        Intrinsics.checkNotNullParameter(importType, "importType");
        Intrinsics.checkNotNullParameter(handleError, "handleError");
        this.activity = context;
        this.originalFileHelper = originalFileHelper;
        this.fromDashboard = fromDashboard;
        this.uri = uri;
        this.fileImportFrom = fileImportFrom;
        this.importType = importType;
        this.sourceTag = "FileImportFromSdCard";
        // Holds the single background subscription. Both result handlers dispose it, and a
        // disposed CompositeDisposable disposes anything added later, so each handler serves one
        // import.
        this.disposables = new CompositeDisposable();

        validateAndImport(uri, handleError);
    }

    /**
     * The name comes from the content provider's display name for content URIs, or from the path's
     * last segment for file URIs. Any other or null scheme, an empty cursor, or a failed query
     * leaves "Unknown". The MIME type is then applied by MimeTypeUtils.appendExtension, whose
     * result may be null.
     */
    private final String resolveFileName(Uri uri) {
        String scheme = uri.getScheme();
        String name = "Unknown";
        if (scheme != null) {
            switch (scheme) {
                case "content":
                    try {
                        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            try {
                                // An empty result set leaves the name as "Unknown".
                                if (cursor.moveToFirst()) {
                                    String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                                    // A null display name makes this check throw
                                    // NullPointerException, which the outer catch absorbs, keeping
                                    // "Unknown".
                                    Intrinsics.checkNotNullExpressionValue(displayName, "getString(getColumnIndex\u2026bleColumns.DISPLAY_NAME))");
                                    // Strips any directory part the provider returned. Example:
                                    // "docs/report.pdf" becomes "report.pdf".
                                    name = lastPathSegment(displayName);
                                }
                            } finally {
                                // Closing in finally releases the cursor even when reading the row
                                // throws.
                                cursor.close();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case "file":
                    String path = uri.getPath();
                    if (path != null) {
                        File file = new File(path);
                        name = file.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "File(path).name");
                    }
                    break;
            }
        }

        // getType can return null, for example for URIs the resolver has no type for. It is passed
        // through unchanged.
        String type = this.activity.getContentResolver().getType(uri);
        String fileNameWithExtension = MimeTypeUtils.appendExtension(name, type);
        // A null result is only recorded to Crashlytics and is still returned, so
        // validateAndImport receives null.
        if (fileNameWithExtension == null) {
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException("File name with extension is null, uri: " + uri + "  name : " + name + " mimetype: " + type));
        }

        return fileNameWithExtension;
    }

    /**
     * File.getName keeps the text after the last separator. Example: "a/b/c.pdf" gives "c.pdf",
     * while "", "." and ".." give "Unknown".
     */
    private static String lastPathSegment(String name) {
        String base = new File(name).getName();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            return "Unknown";
        }
        return base;
    }

    private final void validateAndImport(Uri uri, Function1 errorHandler) {
        String fileName = resolveFileName(uri);
        // Support is decided by the import type together with the storage helper and the name. If
        // a null name passes this check, checkNotNull below throws NullPointerException.
        if (ImportTypeKt.hasOriginalFile(this.importType, this.originalFileHelper, fileName)) {
            //proceed for further importing as file type is supported
            Intrinsics.checkNotNull(fileName);
            importInBackground(fileName);
        } else {
            AppLogger.error("ZenviRelLog", "File type to import is not supported: " + fileName);
            // The caller's handler receives a user-facing message. The unsupported name goes only
            // to the log.
            errorHandler.invoke("File format is not yet supported.");
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, then closes both streams. Errors are
     * printed and rethrown unchecked, so no File is returned after a failed copy.
     */
    private final File copyStreamToFile(InputStream inputStream, String outputPath) {
        FileOutputStream outputStream = null;
        try
        {
            outputStream = new FileOutputStream(outputPath);
            byte[] buffer = new byte[4096];
            int bytesRead;
            // read returns -1 at end of stream and otherwise 0 to 4096 bytes. The loop runs while
            // the result is zero or more, so a zero-length read writes nothing and loops again.
            while ((bytesRead = (inputStream.read(buffer))) >= 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
        finally {
            // Close failures are printed but not rethrown, so a copy that finished still returns
            // its File. The input stream passed in is closed here, so callers must not reuse it.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                inputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The File is built from the path only and is not checked for existence or size.
        return new File(outputPath);
    }

    private final void importInBackground(String fileName) {
        CompositeDisposable compositeDisposable = this.disposables;
        FileImportHandler handler = this;
        // fromCallable runs copyFromUri on the io scheduler. There is no observeOn, so both
        // handlers hop to the UI thread themselves through runOnUiThread.
        compositeDisposable.add(Observable.fromCallable(() -> copyFromUri(handler, fileName)).subscribeOn(Schedulers.io()).subscribe((result) -> {
                    activity.runOnUiThread(() -> onImportSuccess(handler, fileName, (Boolean) result));
                }, (error) ->  {
                    activity.runOnUiThread(() -> onImportError(handler, (Throwable) error));
                }));
    }

    /**
     * openInputStream throws FileNotFoundException when the URI cannot be opened. That exception
     * becomes an Rx error and reaches onImportError. A null stream yields false.
     */
    private static final Boolean copyFromUri(FileImportHandler handler, String fileName) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(fileName, "fileName");

        InputStream inputStream = handler.activity.getContentResolver().openInputStream(handler.uri);

        boolean copied;
        if (inputStream != null) {
            copied = handler.writeImportedFile(inputStream, fileName);
        } else {
            copied = false;
        }

        return copied;
    }

    private static final void onImportSuccess(FileImportHandler handler, String fileName, Boolean isSuccess) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullExpressionValue(isSuccess, "isSuccess");
        // A false result skips both branches and the dispose, so nothing visible happens.
        if (isSuccess) {
            if (handler.importType == ImportType.UPLOAD_ATTACHMENT) {
                handler.activity.uploadAttachment(fileName);
            } else {
                Intent intent = new Intent(handler.activity, UserHome.class);
                // The same import details go into UserHome's static fields and into the intent
                // extras. The static fields are set before startActivity.
                UserHome.isFileImportNeeded = true;
                UserHome.importFileName = fileName;
                UserHome.importFileFrom = handler.fileImportFrom;
                UserHome.importFileSource = "inapp_import";
                // CLEAR_TOP finishes the activities above an existing UserHome in the task instead
                // of stacking another instance on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("DocImport", true);
                intent.putExtra("import_doc_from_dashboard", handler.fromDashboard);
                intent.putExtra("FileOpen", fileName);
                handler.activity.startActivity(intent);
            }

            handler.disposables.dispose();
        }
    }

    /**
     * Copy errors are only printed here. The constructor's handleError callback is not invoked for
     * them.
     */
    private static final void onImportError(FileImportHandler handler, Throwable error) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        error.printStackTrace();
        handler.disposables.dispose();
    }

    /**
     * Originals are written to a temp file (getTempFile) first, then copied to the destination; other types go
     * straight to the destination. copyStreamToFile rethrows its errors unchecked, so they reach
     * onImportError; only copyFile's IOException yields false.
     */
    private final boolean writeImportedFile(InputStream inputStream, String fileName) {
        // The final location comes from the import type. For originals it is the target of
        // copyFile; for other types the stream is written there directly.
        File destinationFile = ImportTypeKt.getImportFile(this.importType, this.originalFileHelper, fileName);
        boolean isSuccess = true;

        try {
            if (this.importType == ImportType.IMPORT_ORIGINAL_DOCUMENT) {
                File outputFile = this.originalFileHelper.getTempFile(fileName);
                String outputFilePath = outputFile.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(outputFilePath, "outputFilePath");

                File file = copyStreamToFile(inputStream, outputFilePath);
                // copyFile is the only step here whose IOException is caught. Its failure turns
                // the result into false.
                this.originalFileHelper.copyFile(file, destinationFile);
            } else {
                String destinationFilePath = destinationFile.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(destinationFilePath, "destinationFile.absolutePath");
                copyStreamToFile(inputStream, destinationFilePath);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }
}
