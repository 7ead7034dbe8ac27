/*
 * Shows only an alert dialog, on an activity that sets no content view. The title and message come
 * from intent extras, with a string resource as the fallback title. Both the OK button and any
 * dismissal finish the activity.
 */
package com.zalvetra.zenvirel.stop_app_usage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvetra.zenvirel.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ServerMaintenanceActivity extends AppCompatActivity {
    public static final ServerMaintenanceCompanion Companion = new ServerMaintenanceCompanion(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content view is set, so the dialog is the only thing this activity shows.
        showMaintenanceDialog();
    }

    private final void showMaintenanceDialog() {
        String title = getIntent().getStringExtra("MAINTENANCE_TITLE");
        String message = getIntent().getStringExtra("MAINTENANCE_MESSAGE");
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // A missing title extra falls back to the resource string; a missing message passes null,
        // so the dialog shows no message.
        if (title == null) {
            title = getString(R.string.title_server_maintenance);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.title_server_maintenance)");
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Tapping OK also dismisses the dialog, so the dismiss listener runs too; both paths
        // finish the activity.
        dialog.setPositiveButton(R.string.ok, (dialogInterface, which) -> onOkClicked(this, dialogInterface, which));
        // Back press or any other dismissal also finishes, so the activity is never left open
        // without its dialog.
        dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(this, dialogInterface));
        dialog.show();
    }

    private static final void onOkClicked(ServerMaintenanceActivity serverMaintenanceActivity, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(serverMaintenanceActivity, "serverMaintenanceActivity");
        serverMaintenanceActivity.finish();
    }

    private static final void onDialogDismissed(ServerMaintenanceActivity serverMaintenanceActivity, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(serverMaintenanceActivity, "serverMaintenanceActivity");
        serverMaintenanceActivity.finish();
    }

    public static final class ServerMaintenanceCompanion {
        public /* synthetic */ ServerMaintenanceCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private ServerMaintenanceCompanion() {
        }
    }
}
