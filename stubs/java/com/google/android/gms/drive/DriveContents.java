// Stand-in for com.google.android.gms.drive.DriveContents (play-services-drive, not served): the
// opened contents of a Drive file.
package com.google.android.gms.drive;

import java.io.InputStream;

public interface DriveContents {

    DriveId getDriveId();

    int getMode();

    InputStream getInputStream();
}
