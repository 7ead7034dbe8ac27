package nudge

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.analytics.FeatureFlag
import app.analytics.UpgradeSource
import app.iap.upgrade.UpgradeLauncher
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.analytics.UpgradeEventParams
import com.zalvetra.zenvirel.iab.InAppProductDetail

/**
 * Suggests an upgrade to a user on the free plan: lists the paid plans with their prices and opens
 * the upgrade screen on "Upgrade now".
 */
class UpgradeNudgeDialog(
    private val activity: FragmentActivity,
    private val productDetails: List<InAppProductDetail>?
) {

  /** One line per plan that has a price, e.g. "essential (annual): $49.99". */
  fun buildPlanText(): String {
    return productDetails.orEmpty()
        .filter { it.displayPrice.first != null && it.plan.planName.isNotEmpty() }
        .joinToString("\n") { "${it.plan.planName} (${it.plan.billingCycle}): ${it.displayPrice.first}" }
  }

  fun show() {
    AlertDialog.Builder(activity)
        .setTitle(R.string.upgrade_now)
        .setMessage(buildPlanText())
        .setPositiveButton(R.string.upgrade_now) { dialog, _ ->
          dialog.dismiss()
          UpgradeLauncher.showUpgrade(activity,
              UpgradeEventParams(UpgradeSource.DOC_PREVIEW, FeatureFlag.FEATURE_UPGRADE))
        }
        .setNegativeButton(R.string.not_now) { dialog, _ -> dialog.dismiss() }
        .show()
  }
}
