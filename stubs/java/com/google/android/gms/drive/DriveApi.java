// Stand-in for com.google.android.gms.drive.DriveApi (play-services-drive, not served): the entry
// point reached through Drive.DriveApi. No Drive content is ever returned, since the stand-in
// client is never signed in.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Result;

public interface DriveApi {

    OpenFileActivityBuilder newOpenFileActivityBuilder();

    interface DriveContentsResult extends Result {
        /** Null unless the status is a success. */
        DriveContents getDriveContents();
    }
}
