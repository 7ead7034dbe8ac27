package app.purchase;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.analytics.UpgradeEventParams;
import com.zalvetra.zenvirel.iab.IAPActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * The upgrade prompt that UpgradeLauncher shows for a plan-gated feature: it says that the
 * feature needs an upgrade and offers the purchase screen, which gets the same event params.
 */
public final class UpgradeDialog {

    private final FragmentActivity activity;
    private final UpgradeEventParams eventParams;

    public UpgradeDialog(FragmentActivity activity, UpgradeEventParams eventParams) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.eventParams = eventParams;
    }

    /** Does nothing once the activity is finishing, since a dialog can no longer be attached. */
    public final void showDialog() {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.upgrade)
                .setMessage(R.string.upgrade_feature_content_text)
                .setNegativeButton(R.string.not_now, (dialog, which) -> dialog.cancel())
                .setPositiveButton(R.string.upgrade_now, (dialog, which) -> {
                    dialog.dismiss();
                    openPurchaseScreen();
                })
                .show();
    }

    private void openPurchaseScreen() {
        Intent intent = new Intent(activity, IAPActivity.class);
        intent.putExtra("upgrade_event_params", eventParams);
        activity.startActivity(intent);
    }
}
