/*
 * Opens the Drive file listing screen for an import. It passes two extras: whether the import
 * started from the dashboard, and the import type's enum name. The actual launch goes through
 * ImportTypeKt.startImport with the request code. A null activity makes the call do nothing.
 */
package app.drive;

import android.app.Activity;
import android.content.Intent;

import com.zalvetra.zenvirel.view.integrations.googledrive.DriveFileListingActivity;

import app.importdialog.ImportType;
import app.importdialog.ImportTypeKt;
import kotlin.jvm.internal.Intrinsics;

public final class DriveImportLauncher {
    public static final DriveImportLauncher INSTANCE = new DriveImportLauncher();

    private DriveImportLauncher() {
    }

    public final void startDriveImport(Activity activity, int requestCode,
                                       boolean importFromDashboard, ImportType importType) {
        Intrinsics.checkNotNullParameter(importType, "importType");
        if (activity != null) {
            Intent intent = new Intent(activity, DriveFileListingActivity.class);
            intent.putExtra("import_doc_from_dashboard", importFromDashboard);
            intent.putExtra("import_doc_type", importType.name());
            ImportTypeKt.startImport(importType, activity, intent, requestCode);
        }
    }
}
