// Stand-in for com.google.android.gms.drive.DriveContents (play-services-drive, not served): the
// opened contents of a Drive file.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.InputStream;

public interface DriveContents {

    DriveId getDriveId();

    int getMode();

    InputStream getInputStream();

    void discard(GoogleApiClient apiClient);
}
