// Part of the stand-in for the Google Drive Android API (play-services-drive, not served): the
// DriveFile that DriveId.asDriveFile returns. The stand-in is never signed in and reaches no
// network, so every request completes at once with a SIGN_IN_REQUIRED status and no content.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

final class DisconnectedDriveFile implements DriveFile {

    private static final Status NOT_SIGNED_IN =
            new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "Drive is not signed in");

    private final DriveId driveId;

    DisconnectedDriveFile(DriveId driveId) {
        this.driveId = driveId;
    }

    @Override
    public DriveId getDriveId() {
        return driveId;
    }

    @Override
    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient apiClient, int mode,
            DownloadProgressListener listener) {
        if (mode != MODE_READ_ONLY && mode != MODE_WRITE_ONLY && mode != MODE_READ_WRITE) {
            throw new IllegalArgumentException("Invalid mode provided.");
        }
        DriveApi.DriveContentsResult result = new DriveApi.DriveContentsResult() {
            @Override
            public DriveContents getDriveContents() {
                return null;
            }

            @Override
            public Status getStatus() {
                return NOT_SIGNED_IN;
            }
        };
        return PendingResults.immediateFailedResult(result, apiClient);
    }

    @Override
    public PendingResult<MetadataResult> getMetadata(GoogleApiClient apiClient) {
        MetadataResult result = new MetadataResult() {
            @Override
            public Metadata getMetadata() {
                return null;
            }

            @Override
            public Status getStatus() {
                return NOT_SIGNED_IN;
            }
        };
        return PendingResults.immediateFailedResult(result, apiClient);
    }
}
