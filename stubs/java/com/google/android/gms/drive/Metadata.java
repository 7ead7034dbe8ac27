// Stand-in for com.google.android.gms.drive.Metadata (play-services-drive, not served): the
// metadata of a Drive resource, as a metadata request returns it.
package com.google.android.gms.drive;

public class Metadata {

    private final DriveId driveId;
    private final String title;
    private final String mimeType;
    private final String fileExtension;

    Metadata(DriveId driveId, String title, String mimeType, String fileExtension) {
        this.driveId = driveId;
        this.title = title;
        this.mimeType = mimeType;
        this.fileExtension = fileExtension;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** Null when the file has no extension, as Google Docs files have none. */
    public String getFileExtension() {
        return fileExtension;
    }
}
