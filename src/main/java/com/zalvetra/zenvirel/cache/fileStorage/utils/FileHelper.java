package com.zalvetra.zenvirel.cache.fileStorage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

import app.documents.DocumentFileManager;
import app.di.PreferencesModule;

import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.io.File;

/**
 * The document file helper that the component hands to the screens (provideFileHelper). It is the
 * DocumentFileManager of the signed-in user's documents, built from the plain preferences, with the
 * file-name and private-file calls that the signing screens make under their own names.
 */
public class FileHelper extends DocumentFileManager {

    private final Context context;

    public FileHelper(Context context, SharedPreferences preferences) {
        super(context, new PreferencesModule().provideSettings(context, preferences));
        this.context = context;
    }

    /** "report.final.pdf" gives "report.final"; a name without a dot, or null, comes back as it is. */
    public String removeFileExtension(String fileName) {
        return ZenviRelUtil.removeFileExtension(fileName);
    }

    /** The text after the last dot ("xml", "pdf"), or "" when the name has none. */
    public String getFileExtension(String fileName) {
        return ZenviRelUtil.getFileExtension(fileName);
    }

    /** A name the user typed is valid when it is not blank and holds no path or reserved character. */
    public boolean isValidFilename(String fileName) {
        return ZenviRelUtil.isValidFilename(fileName);
    }

    /**
     * Deletes the file of that exact name (with its extension) from the app's private files
     * directory, where the signature and initials images and the form xml files are kept. False
     * when there was no such file.
     */
    public boolean deletePrivateFileByGetFileStreamPath(String fileName) {
        File file = context.getFileStreamPath(fileName);
        return file.exists() && file.delete();
    }

    /** The folder of one document type ("0" originals, "2" drafts, "4" pending, ...), created if absent. */
    public String getDocumentTypePath(String fileType) {
        return getDocumentTypeRoot(fileType);
    }

    /** The folder of one document of that type, named after its id, created if absent. */
    public String getDocumentTypePath(String fileType, String fileId) {
        return getDocumentTypePathForId(fileType, fileId);
    }

    /** Renames the file at oldPath to newPath; false when there is no such file or the rename fails. */
    public boolean renameFile(String oldPath, String newPath) {
        File source = new File(oldPath);
        return source.exists() && source.renameTo(new File(newPath));
    }

    /** Saves the template's QR code as an image in the cache and gives its shareable content uri. */
    public Uri getTemplateQRCodeImageUri(Bitmap bitmap) {
        return saveQrCodeImage(bitmap);
    }
}
