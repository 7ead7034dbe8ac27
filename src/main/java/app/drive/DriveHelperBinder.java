package app.drive;

import app.documents.PdfStorage;
import com.zalvetra.zenvirel.view.integrations.googledrive.DriveFileListingActivity;

/** Sets the PdfStorage field of a DriveFileListingActivity. */
public abstract class DriveHelperBinder {
    /**
     * Assigns directly, replacing any storage already set, including with null.
     */
    public static void attachHelper(DriveFileListingActivity host, PdfStorage helper) {
        host.pdfStorage = helper;
    }
}
