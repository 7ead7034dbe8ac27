/*
 * Shows one banner item full-screen in a dialog, logs analytics for it, and closes once the banner
 * view reports a tap or a dismissal. The item goes into the fragment arguments in newInstance and
 * is read back in onCreate, where the style is set and a view event may be logged. onViewCreated
 * gives the item to the banner view and registers this fragment as its listener, and onStart
 * stretches the dialog window. Both listener callbacks pass the banner id to the activity-scoped
 * view model, log events chosen by banner type and dismiss the dialog.
 */
package app.banner2

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsTracker
import app.analytics.FeatureFlag
import app.analytics.UpgradeSource
import app.banner.PageBannerViewModel
import bannermodel.BannerItem2
import app.util.ZenviRelUtils
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.analytics.UpgradeEventParams
import com.zalvetra.zenvirel.banners.fullscreen.FullScreenBannerView
import com.zalvetra.zenvirel.model.remote.multibanner.BannerType
import purchase.plan.PurchasePlanMapper
import java.util.Locale

class FullScreenBannerFragment : DialogFragment(), BannerListener {

    /**
     * Scoped to the hosting activity, so every fragment of that activity that asks for this type
     * shares one instance and sees dismissBanner calls made here.
     */
    private val viewModel: PageBannerViewModel by activityViewModels()
    /**
     * Null when the arguments are missing or hold no item, and then no banner is shown and no view
     * event is logged.
     */
    private var bannerItem: BannerItem2? = null
    private lateinit var prefs: SharedPreferences
    private var bannerView: FullScreenBannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so the item is ready before onViewCreated passes it to the banner view.
        bannerItem = arguments?.getParcelable(KEY_BANNER_ITEM)
        prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenBannerStyle)
        // Runs on each onCreate, so the view event is logged again whenever the fragment is
        // recreated from its saved arguments.
        showBannerInterstitial(bannerItem)
    }

    private fun showBannerInterstitial(bannerItem: BannerItem2?) {
        // Returns early when the item or its type string is null.
        val bannerKey: String = bannerItem?.bannerType ?: return
        // Lowercasing with Locale.ENGLISH keeps the lookup string the same on devices whose
        // default locale changes letter case differently, such as Turkish.
        when (BannerType.getBannerTypeByBannerTypeString(bannerKey.lowercase(Locale.ENGLISH))) {
            BannerType.MONTHLY_TO_YEARLY,
            BannerType.AUTO_RENEW_OFF ->
                activity?.let {
                    AnalyticsTracker.instance.trackBillingCycleUpdateAlertViewed(
                            it,
                            PurchasePlanMapper.INSTANCE.getPlanName(it),
                            "billingcycle_upgrade_interstitial"
                    )
                }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_full_screen_banner_view, container, false)
    }

    private fun currentViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBannerView(view)
    }

    private fun setupBannerView(view: View) {
        val bannerItem2 = bannerItem
        val rootView: View = view.findViewById(R.id.full_screen_banner)
        // Throws ClassCastException if the layout's full_screen_banner view is not a
        // FullScreenBannerView.
        val fullScreenBannerView = rootView as FullScreenBannerView
        fullScreenBannerView.setFullScreenClickListener(this)
        // With a null item the view still gets this fragment as its listener but is given nothing
        // to show.
        if (bannerItem2 != null) {
            fullScreenBannerView.showBanner(bannerItem2)
        }
        // Kept so onDestroy can remove the listener.
        bannerView = fullScreenBannerView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the banner view from calling back into this fragment after the fragment is
        // destroyed.
        bannerView?.setFullScreenClickListener(null)
    }

    override fun onStart() {
        super.onStart()
        fillDialogWindow()
        // A touch outside the window does not cancel the dialog.
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun fillDialogWindow() {
        // Done in onStart because the dialog and its window exist by then, and the safe calls skip
        // this when there is no dialog.
        dialog?.window?.apply {
            val attributes = attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            setAttributes(attributes)
        }
    }

    override fun onBannerShown(bannerItem2: BannerItem2) {
        // Both the type and the id must be present, or the method returns without notifying the
        // view model or dismissing the dialog.
        val bannerType: String = bannerItem2.bannerType ?: return
        val bannerKey: String = bannerItem2.bannerId ?: return
        // The view model hears about the banner before any analytics are logged or any page is
        // opened.
        currentViewModel().dismissBanner(bannerKey)
        val currentContext = context
        val analyticsTracker = AnalyticsTracker.instance
        when (BannerType.getBannerTypeByBannerTypeString(bannerType.lowercase(Locale.ENGLISH))) {
            BannerType.IAP -> {
                // IAP logs the common interstitial upgrade source, while the billing-cycle types
                // below log the yearly one.
                val upgradeEventParams = UpgradeEventParams(UpgradeSource.BANNER_INTERSTITIAL_COMMON, FeatureFlag.FEATURE_UPGRADE)
                ZenviRelUtils.logUpgradeEvent(activity, "professional", upgradeEventParams)
                analyticsTracker.trackInterstitialTapped(currentContext?.getApplicationContext(), "click")
            }
            BannerType.MONTHLY_TO_YEARLY,
            BannerType.AUTO_RENEW_OFF -> {
                val upgradeEventParamsY = UpgradeEventParams(UpgradeSource.BANNER_INTERSTITIAL_YEARLY, FeatureFlag.FEATURE_UPGRADE)
                ZenviRelUtils.logUpgradeEvent(activity, "professional", upgradeEventParamsY)
                analyticsTracker.trackInterstitialTapped(
                        currentContext?.getApplicationContext(),
                        "click"
                )
                // The billing-cycle tap is logged only while an activity is attached.
                activity?.let {
                    analyticsTracker.trackBillingCycleUpdateAlertTapped(
                            it,
                            "update_now",
                            PurchasePlanMapper.INSTANCE.getPlanName(it),
                            "billingcycle_upgrade_interstitial"
                    )
                }
            }
            BannerType.GRACE,
            BannerType.ACCOUNT_HOLD -> {
                // A type that maps to GRACE or ACCOUNT_HOLD opens the subscriptions page and logs
                // "update_now" with the whole item.
                ZenviRelUtils.openSubscriptionsPage(activity)
                analyticsTracker.trackGraceInterstitialTap(
                        currentContext?.getApplicationContext(),
                        bannerItem2,
                        "update_now"
                )
            }
            BannerType.URL -> {
                val bannerUrl = bannerItem2.url
                ZenviRelUtils.openUrlInBrowser(activity, bannerUrl)
                analyticsTracker.trackInterstitialTapped(currentContext?.getApplicationContext(), "click")
            }
            else -> {}
        }
        // Reached for every type once the type and id are present, including types that match no
        // branch.
        dismiss()
    }

    override fun onBannerHidden(bannerItem2: BannerItem2) {
        val bannerType: String = bannerItem2.bannerType ?: return
        val bannerKey: String = bannerItem2.bannerId ?: return
        currentViewModel().dismissBanner(bannerKey)
        val currentContext = context
        val analyticsTracker = AnalyticsTracker.instance
        when (BannerType.getBannerTypeByBannerTypeString(bannerType.lowercase(Locale.ENGLISH))) {
            BannerType.MONTHLY_TO_YEARLY,
            BannerType.AUTO_RENEW_OFF -> {
                activity?.let {
                    analyticsTracker.trackBillingCycleUpdateAlertTapped(
                        it,
                        "dismiss",
                        PurchasePlanMapper.INSTANCE.getPlanName(it),
                        "billingcycle_upgrade_interstitial"
                    )
                }
            }
            BannerType.GRACE,
            BannerType.ACCOUNT_HOLD -> {
                analyticsTracker.trackGraceInterstitialTap(
                    currentContext?.applicationContext,
                    bannerItem2,
                    "dismiss"
                )
            }
            else -> {
                // Covers IAP, URL and any unmatched type, all logged as a "dismiss" tap.
                analyticsTracker.trackInterstitialTapped(
                    currentContext?.applicationContext,
                    "dismiss"
                )
            }
        }
        dismiss()
    }

    companion object {
        /**
         * The same key is used to write the item in newInstance and to read it in onCreate.
         */
        private const val KEY_BANNER_ITEM = "extra_banner_item"

        /**
         * Passing the item through arguments lets the framework restore it when it recreates the
         * fragment, and a null item is stored as null.
         */
        fun newInstance(item: BannerItem2?): DialogFragment = FullScreenBannerFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_BANNER_ITEM, item as Parcelable?)
            }
        }
    }
}
