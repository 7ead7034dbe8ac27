/*
 * Reads the JSON files kept for one form from that form's own directory. Both readers go through
 * getFormDirectory, which creates the directory if it is absent, so even a read leaves an empty
 * directory behind. readFieldsJson fails with FileNotFoundException when fields.json is missing,
 * while readXfdfJson returns null when xfdf.json is missing or empty.
 */
package app.documents;

import android.content.Context;

import app.prefs.SecurePreferences;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;

public final class FormStorage
    extends DocumentFileManager {

    public FormStorage(
        final Context context,
        final SecurePreferences sharedPref
    ) {
        super(context, sharedPref);
    }

    private File getFormDirectory(final String formId) {
        File file = new File(this.getDocumentTypePath("2", null, formId));
        FileUtilsKt.createDirectoriesIfAbsent(file);

        return file;
    }

    public final String readFieldsJson(final String formId)
        throws FileNotFoundException {
        File directory = this.getFormDirectory(formId);
        File file = new File(directory.getAbsolutePath() + "/fields.json");
        InputStream is = new FileInputStream(file);
        InputStreamReader isr = new InputStreamReader(is, Charsets.UTF_8);
        BufferedReader reader = (Object)isr instanceof BufferedReader
            ?(BufferedReader)(Object)isr:new BufferedReader(isr, 8192);
        String text;

        // The whole file is read as UTF-8 text. On failure, closeFinally closes the reader and the
        // original error is still the one thrown.
        try {
            text = TextStreamsKt.readText(reader);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(reader, e);
            }
        }
        CloseableKt.closeFinally(reader, null);

        return text;
    }

    public final String readXfdfJson(final String formId) {
        File directory = this.getFormDirectory(formId);
        File file = new File(directory.getAbsolutePath() + "/xfdf.json");
        // A zero-length file is treated the same as a missing one.
        return FileUtilsKt.isNonEmptyFile(file)
            ? FilesKt.readText(file, Charsets.UTF_8)
            : null;
    }
}
