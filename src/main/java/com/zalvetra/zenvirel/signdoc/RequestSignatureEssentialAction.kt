/*
 * Clicking essential in the request-signature flow logs an upgrade event tagged "essential", with
 * the request-signature source and the feature-upgrade flag.
 */
package com.zalvetra.zenvirel.signdoc

import androidx.fragment.app.FragmentActivity
import app.analytics.FeatureFlag
import app.analytics.UpgradeSource
import app.util.ZenviRelUtils
import com.zalvetra.zenvirel.analytics.UpgradeEventParams

class RequestSignatureEssentialAction(private val activity: FragmentActivity) : () -> Unit {

    override fun invoke() {
        startUpgrade()
    }

    private fun startUpgrade() {
        // Only an analytics event is sent here; no purchase flow is started, unlike
        // RequestSignatureUpgradeAction.
        val params = UpgradeEventParams(UpgradeSource.REQUEST_SIGNATURE, FeatureFlag.FEATURE_UPGRADE)
        ZenviRelUtils.logUpgradeEvent(activity, "essential", params)
    }
}
