// Stand-in for com.google.android.gms.drive.DriveResource (play-services-drive, not served): a
// file or folder in Drive.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface DriveResource {

    DriveId getDriveId();

    PendingResult<MetadataResult> getMetadata(GoogleApiClient apiClient);

    interface MetadataResult extends Result {
        /** Null unless the status is a success. */
        Metadata getMetadata();
    }
}
