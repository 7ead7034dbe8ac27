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
 * Offers a user whose subscription lapsed to renew: lists the annual plans with their prices and
 * opens the upgrade screen on "Renew now".
 */
class RenewalNudgeDialog(
    private val activity: FragmentActivity,
    private val productDetails: List<InAppProductDetail>?
) {

  /** One line per annual plan that has a price, e.g. "professional: $99.99". */
  fun buildOfferText(): String {
    val lines = productDetails.orEmpty()
        .filter { it.plan.billingCycle == "annual" && it.displayPrice.first != null }
        .map { "${it.plan.planName}: ${it.displayPrice.first}" }
    val header = activity.getString(R.string.renew_for_50_off)
    return if (lines.isEmpty()) header else header + "\n\n" + lines.joinToString("\n")
  }

  fun show() {
    AlertDialog.Builder(activity)
        .setTitle(R.string.title_renew_now)
        .setMessage(buildOfferText())
        .setPositiveButton(R.string.title_renew_now) { dialog, _ ->
          dialog.dismiss()
          UpgradeLauncher.showUpgrade(activity,
              UpgradeEventParams(UpgradeSource.BANNER_ENGAGE_WITH_CHURNED_USER, FeatureFlag.FEATURE_UPGRADE))
        }
        .setNegativeButton(R.string.not_now) { dialog, _ -> dialog.dismiss() }
        .show()
  }
}
