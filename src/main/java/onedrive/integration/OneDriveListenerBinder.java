/*
 * Assigns the given PdfStorage to the file list's pdfStorage field; a null file list throws.
 */
package onedrive.integration;

import com.zalvetra.zenvirel.oneDrive.OneDriveFileList;

import app.documents.PdfStorage;

public abstract class OneDriveListenerBinder {
    public static void setCallback(OneDriveFileList fileList, PdfStorage pdfStorage) {
        fileList.pdfStorage = pdfStorage;
    }
}
