/*
 * Copies a file to a temporary location on a background thread. If the copy succeeded and the
 * SignDocument fragment is still added, it then calls renameDoc(false, newFileName) on the main
 * thread.
 */
package com.zalvetra.zenvirel.signdoc;

import android.os.AsyncTask;

import com.zalvetra.zenvirel.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class FileCreatorTask extends AsyncTask<Void, Void, Void> {

    private File originalFile;
    private File tempFile;
    private String newFileName;
    private SignDocument signDocument;
    /**
     * Set on the background thread and read in onPostExecute; AsyncTask runs onPostExecute only
     * after doInBackground has returned.
     */
    private boolean copyFailed;

    FileCreatorTask(String newFileName, File originalFile, File tempFile, SignDocument signDocument) {
        this.newFileName = newFileName;
        this.originalFile = originalFile;
        this.tempFile = tempFile;
        this.signDocument = signDocument;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // A failed copy is printed and recorded, so the rename in onPostExecute is skipped.
            FileUtils.copyFile(originalFile, tempFile);
        } catch (IOException e) {
            e.printStackTrace();
            copyFailed = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The isAdded check keeps renameDoc from being called on a fragment that was removed while
        // the copy ran.
        if (!copyFailed && signDocument != null && signDocument.isAdded()) {
            signDocument.renameDoc(false, newFileName);
        }
    }
}
