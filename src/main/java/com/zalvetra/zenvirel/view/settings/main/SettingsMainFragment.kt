/*
 * onCreateView ties the toolbar to TitleViewModel's title, adds SettingsListFragment to the
 * container once, and listens to the child back stack. Row taps come back through onItemClick,
 * which either starts an outside flow (plan, support mail, store listing) or pushes a page from
 * pageFor onto that back stack. The back stack depth alone decides the Up arrow, the list title
 * and whether the logout row shows. The preference fetch writes its result through UserDataCleaner
 * and then refreshes the list. onDestroyView removes the listener and releases the settings view
 * model.
 */
package com.zalvetra.zenvirel.view.settings.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import advancedsettings.AdvancedSettingsFragment
import advancedsettings.UserDataCleaner
import app.analytics.FeatureFlag
import app.analytics.UpgradeSource
import app.base.ErrorHandler
import app.base.ViewModelFactory
import app.iap.upgrade.UpgradeLauncher
import app.prefs.SecurePreferences
import app.resource.Resource
import app.settings.contacts.ContactsIntegrationFragment
import app.settings.security.SecuritySettingsFragment
import app.util.ZenviRelUtils
import app.viewmodel.UserSettingsViewModel
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.BaseCredentialsManager
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.analytics.UpgradeEventParams
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest
import com.zalvetra.zenvirel.model.remote.user.UserPreferenceInfo
import com.zalvetra.zenvirel.settings.CloudIntegrationFragment
import dateformat.FormattingSettingsFragment
import personaldetails.PersonalDetailsFragment
import app.ui.InjectableFragment
import purchase.plan.PlanKey
import push.token.PushTokenViewModel
import settings.ItemClickListener
import settings.SettingsItemType
import settings.TitleViewModel
import ui.subscription.SubscriptionPlans

/**
 * Settings home (bottom navigation "account"). Shows the settings list and opens the page of a
 * tapped row in its place, with the page title in the toolbar; Back returns to the list. On each
 * creation the user's server preferences are fetched and stored in the shared preferences that
 * the pages read.
 */
class SettingsMainFragment : InjectableFragment(), ItemClickListener {

    /**
     * These lateinit fields must be set before onCreateView runs, since it reads viewModelFactory
     * and userSettingsViewModel; reading an unset one throws UninitializedPropertyAccessException.
     */
    lateinit var auth0: Auth0

    lateinit var credentialsManager: BaseCredentialsManager

    lateinit var securePreferences: SecurePreferences

    lateinit var pushTokenViewModel: PushTokenViewModel

    lateinit var sharedPreferences: SharedPreferences

    lateinit var userSettingsViewModel: UserSettingsViewModel

    lateinit var viewModelFactory: ViewModelFactory

    private var toolbar: Toolbar? = null
    private var titleViewModel: TitleViewModel? = null
    /**
     * The listener is kept as one instance so that onDestroyView can remove the same object it
     * added.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener { updateToolbar() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings_home, container, false)
        toolbar = view.findViewById(R.id.toolbar_settings_home)
        // Popping the top page changes the back stack, so backStackListener then restores the list
        // title and hides the arrow.
        toolbar?.setNavigationOnClickListener { childFragmentManager.popBackStack() }
        // The model is scoped to this fragment and observed with viewLifecycleOwner, so the
        // observer stops when the view is destroyed while the title outlives it.
        titleViewModel = ViewModelProvider(this, viewModelFactory).get(TitleViewModel::class.java).also { model ->
            model.titleLiveData.observe(viewLifecycleOwner) { title -> toolbar?.title = title as String? }
        }
        // After a configuration change the child manager restores the list under LIST_TAG, and
        // adding it again would put a second list in the container.
        if (childFragmentManager.findFragmentByTag(LIST_TAG) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_settings_container, SettingsListFragment(), LIST_TAG)
                .commit()
        }
        // The title and the Up arrow follow the page on top: the list has no Up arrow.
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
        view.findViewById<View>(R.id.tv_logout).setOnClickListener { logout() }
        // This sets the first state directly, because the listener fires only on later changes: a
        // restored back stack with one page shows the arrow and hides logout.
        updateToolbar()
        // The fetch runs on every view creation, so returning to this tab also refreshes the
        // stored preferences.
        fetchUserSettings()
        return view
    }

    /**
     * Log out: the device's push token is dropped, the tenant's session is ended in the browser,
     * then the stored credentials and the user's data are cleared and the sign-in host opens.
     * If the browser step fails, the user stays signed in.
     */
    private fun logout() {
        // A detached fragment has no activity, and then nothing is logged out.
        val activity = activity ?: return
        // The delete request is sent first and not awaited, so it goes out whatever the browser
        // step returns.
        pushTokenViewModel.deletePushToken(PushTokenDeleteRequest(securePreferences.instanceId, securePreferences.pushToken))
        // The scheme from com_auth0_scheme is the one the browser uses to return to the app.
        WebAuthProvider.logout(auth0)
            .withScheme(getString(R.string.com_auth0_scheme))
            .start(activity, object : Callback<Void?, AuthenticationException> {
                // Only here are the stored credentials cleared and the user signed out through
                // ZenviRelUtils.logoutUser.
                override fun onSuccess(payload: Void?) = ZenviRelUtils.logoutUser(credentialsManager, activity)

                override fun onFailure(error: AuthenticationException) {
                    // On failure the session and credentials stay, and the user sees only the
                    // error description.
                    ZenviRelUtils.showToast(activity, error.getDescription())
                }
            })
    }

    override fun onDestroyView() {
        // The view model is released before super, while the fragment still holds it.
        userSettingsViewModel.release()
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onDestroyView()
    }

    private fun updateToolbar() {
        // The list is added without addToBackStack, so a count of 0 means the list is showing and
        // a count of 1 or more means a page is on top.
        val onList = childFragmentManager.backStackEntryCount == 0
        view?.findViewById<View>(R.id.tv_logout)?.visibility = if (onList) View.VISIBLE else View.GONE
        if (onList) {
            // Pages get their title in openPage; only the list's title is reset here.
            titleViewModel?.setTitle(getString(R.string.account_settings_title))
            toolbar?.navigationIcon = null
        } else {
            toolbar?.setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    override fun onItemClick(itemName: SettingsItemType, planKey: PlanKey) {
        val activity = activity ?: return
        // The plan row is told apart by itemName, and planKey is ignored for it.
        if (itemName == SettingsItemType.PLAN_DETAILS_ITEM) {
            // With a payment issue the plan button fixes or renews the store subscription;
            // otherwise it starts the upgrade flow.
            if (SubscriptionPlans.getSubscriptionStatus(activity).isRenewable) {
                ZenviRelUtils.openSubscriptionsPage(activity)
            } else {
                UpgradeLauncher.showUpgrade(activity, UpgradeEventParams(UpgradeSource.SETTINGS_ACCOUNT, FeatureFlag.FEATURE_UPGRADE))
            }
            return
        }
        // Keys without a case here and without a page in pageFor do nothing.
        when (planKey) {
            PlanKey.CONTACT_SUPPORT -> ZenviRelUtils.sendSupportEmail(activity, securePreferences.userEmail)
            PlanKey.WRITE_A_REVIEW -> openStoreListing(activity)
            else -> pageFor(planKey)?.let { openPage(it, planKey) }
        }
    }

    /**
     * The list row is marked and the title is set before the page replaces the list. For SECURITY
     * the tag and back stack name are both "SECURITY", the title is settings_row_security_title,
     * and the count goes from 0 to 1, so the listener shows the arrow and hides logout.
     */
    private fun openPage(page: Fragment, planKey: PlanKey) {
        (childFragmentManager.findFragmentByTag(LIST_TAG) as? SettingsListFragment)?.setSelectedKey(planKey)
        titleViewModel?.setTitle(getString(titleFor(planKey)))
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_settings_container, page, planKey.name)
            .addToBackStack(planKey.name)
            .commit()
    }

    private fun openStoreListing(context: Context) {
        val packageName = context.packageName
        try {
            // The market scheme opens the store app when one is installed.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            // No store app: the listing opens in the browser.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    private fun fetchUserSettings() {
        userSettingsViewModel.fetchUserSettings(object : ErrorHandler.Callback2 {
            override fun onDone() {}

            override fun onItem(resource: Resource) {
                // A failed fetch keeps the values stored earlier.
            }

            override fun writeTo(resource: Resource) {
                // Any data that is not UserPreferenceInfo leaves the stored values as they are.
                val info = resource.data as? UserPreferenceInfo ?: return
                // The result can arrive after the fragment has detached, and then it is dropped.
                val context = context ?: return
                // The preferences are stored first, so that refreshItems on the list reads the new
                // values.
                UserDataCleaner(context).applyUserPreferences(info)
                (childFragmentManager.findFragmentByTag(LIST_TAG) as? SettingsListFragment)?.refreshItems()
            }
        })
    }

    companion object {
        /**
         * The list is found under this tag in onCreateView, openPage and the fetch callback.
         */
        private const val LIST_TAG = "settings_list"

        /**
         * The page a settings row opens; null for keys without a page of their own here.
         */
        @JvmStatic
        fun pageFor(planKey: PlanKey): Fragment? = when (planKey) {
            PlanKey.PERSONAL_DETAILS -> PersonalDetailsFragment()
            PlanKey.CLOUD_INTEGRATION -> CloudIntegrationFragment()
            PlanKey.SECURITY -> SecuritySettingsFragment()
            PlanKey.ADVANCED_FEATURES -> AdvancedSettingsFragment()
            PlanKey.DEFAULT_FORMAT -> FormattingSettingsFragment()
            PlanKey.CONTACTS_INTEGRATION -> ContactsIntegrationFragment()
            else -> null
        }

        /**
         * PERSONAL_DETAILS and every unlisted key fall to the else branch and get the personal
         * details title.
         */
        private fun titleFor(planKey: PlanKey): Int = when (planKey) {
            PlanKey.SECURITY -> R.string.settings_row_security_title
            PlanKey.ADVANCED_FEATURES -> R.string.settings_row_advanced_title
            PlanKey.DEFAULT_FORMAT -> R.string.settings_row_format_title
            PlanKey.CLOUD_INTEGRATION -> R.string.settings_row_cloud_title
            PlanKey.CONTACTS_INTEGRATION -> R.string.settings_row_contacts_title
            else -> R.string.personal_details
        }
    }
}
