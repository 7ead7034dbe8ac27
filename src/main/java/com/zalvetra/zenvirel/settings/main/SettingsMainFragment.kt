/*
 * Hosts the account settings screen: builds the rows shown by SettingsListFragment, chooses a
 * single-pane or two-pane layout from the inflated resources, and swaps detail fragments into the
 * child containers when a row is tapped. onCreateView must run first, because it builds
 * settingsItemsList and the title view model that later steps read. onViewCreated then detects the
 * layout and places the list fragment, and onItemClick, onBackPressed and onConfigurationChanged
 * move between panes by changing container weights and visibility. The toolbar title flows through
 * SettingsStateViewModel's LiveData, and logout expires the server token before clearing local
 * state and restarting at LaunchActivity.
 */
package com.zalvetra.zenvirel.settings.main

import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import com.facebook.login.LoginManager
import com.zalvetra.zenvirel.BaseActivityWithDrawer
import com.zalvetra.zenvirel.BaseFragment
import com.zalvetra.zenvirel.ZenviRelConstant
import com.zalvetra.zenvirel.LaunchActivity
import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.Scribo.DebugHelper
import com.zalvetra.zenvirel.SignEasyAppRater
import com.zalvetra.zenvirel.SignEasyEventsTracker
import com.zalvetra.zenvirel.credits.CreditsManager
import com.zalvetra.zenvirel.iab.IabUpgradeFragment
import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.model.remote.user.UserPreferenceInfo
import com.zalvetra.zenvirel.presentation.common.PresenterManager
import com.zalvetra.zenvirel.presentation.common.ViewModelFactory
import com.zalvetra.zenvirel.presentation.state.Resource
import com.zalvetra.zenvirel.presentation.state.Response
import com.zalvetra.zenvirel.presentation.viewmodel.token.ExpireTokenViewModel
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel
import com.zalvetra.zenvirel.settings.AdvancedSettingsFragment
import com.zalvetra.zenvirel.settings.CloudIntegrationFragment
import com.zalvetra.zenvirel.settings.FormattingSettingsFragment
import com.zalvetra.zenvirel.settings.PersonalDetailsFragment
import com.zalvetra.zenvirel.settings.SecuritySettingsFragment
import com.zalvetra.zenvirel.settings.v2.Helper
import com.zalvetra.zenvirel.settings.v3.ContactsIntegrationFragment
import com.zalvetra.zenvirel.replaceAndAddToBackStack
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.zalvetra.zenvirel.util.FreshChatUtil
import com.pushwoosh.Pushwoosh
import com.pushwoosh.tags.TagsBundle

import io.branch.referral.Branch
import io.intercom.android.sdk.Intercom

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.TimeZone

import javax.inject.Inject

/**
 * Most behaviour depends on twoPane, which onViewCreated and onConfigurationChanged set, and on
 * the fixed row order from generateSettingsItemList: basic details, an optional plan suggestion,
 * the sub-settings rows, logout, then version.
 */
class SettingsMainFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sharedPref: SharedPreferences

    private val TAG_CLASS_NAME = SettingsMainFragment::class.java.simpleName
    /**
     * Time of the last accepted row click, from SystemClock.elapsedRealtime(); onItemClick drops
     * any click that comes less than 600 ms after it.
     */
    private var mLastClickedTime: Long = 0

    /**
     * Created lazily on the first showProgressDialog and reused after that; hideProgressDialog
     * does nothing if it was never created.
     */
    private lateinit var progressDialog: ProgressDialog

    private lateinit var toolbar: Toolbar

    /**
     * Second line of the basic-details row, written by checkUserType from the account type, expiry
     * date and credits; it stays empty for account types that checkUserType does not match.
     */
    private var userBasicDetailsPlanSubtitle = ""
    /**
     * Holds the toolbar title as LiveData; initToolbar observes it, and setToolbarTitle is the
     * only writer in this class.
     */
    private lateinit var settingsStateViewModel: SettingsStateViewModel

    @Inject
    lateinit var userViewModel: UserViewModel

    @Inject
    lateinit var expireTokenViewModel: ExpireTokenViewModel
    /**
     * Created lazily in deleteAllUserContacts, so it exists only after a logout has succeeded.
     */
    private lateinit var contactsViewModel: ContactsViewModel

    /**
     * True when list and detail are shown side by side; in that mode onItemClick fills
     * frame_container_detail and setToolbarTitle keeps the account-settings title.
     */
    private var twoPane: Boolean = false
    /**
     * Set when the inflated layout contains layout_tablet_7_inch; only then does
     * onConfigurationChanged switch panes on rotation.
     */
    private var isTablet7Inch: Boolean = false
    /**
     * These three plan-suggestion fields are filled by checkUserType and read by
     * generateSettingsItemList, so checkUserType has to run before the plan row is built.
     */
    private var planSuggestionTitle = ""
    private var planSuggestionTitleTextColor: Int = 0
    private var planSuggestionIcon: Drawable? = null
    private lateinit var iabUpgradeFragment: IabUpgradeFragment
    private lateinit var mSettingsFragment: SettingsListFragment
    /**
     * Row model for the list; indices into it are the positions passed to onItemClick, and
     * isPlanSuggestionItemAvailable scans it.
     */
    private lateinit var settingsItemsList: List<SettingsItemDetails>
    /**
     * Position of the detail row to restore when entering two-pane mode; it starts at the first
     * sub-settings row (2 with a plan row, 1 without) and onItemClick updates it only for two-pane
     * clicks.
     */
    private var currentPosition: Int = 0
    /**
     * Tag under which the list fragment is added to frame_container.
     */
    private var settingsFragTag = "mSettingsFragment"
    /**
     * Kept so that activity and permission results can be forwarded to it; it is set only when the
     * contacts-integration row is opened.
     */
    private lateinit var contactIntegrationFragment: ContactsIntegrationFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ties the back callback to this fragment's lifecycle, so the system back key runs
        // onBackPressed only while the fragment is at least started, and the callback goes away
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher
            .addCallback(this) { onBackPressed() }
    }

    /**
     * Sets up the state in a fixed order: the title view model must exist before initToolbar
     * observes it, and settingsItemsList must exist before isPlanSuggestionItemAvailable reads it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.settings_main, container, false)
        with(activity) {
            if (this is AppCompatActivity) {
                // Hides the activity's own action bar because this layout brings its own toolbar.
                this.supportActionBar?.hide()
            }
        }
        // The guard stops a second view model lookup when the view is recreated and the fragment
        // instance is kept.
        if (!::settingsStateViewModel.isInitialized) {
            settingsStateViewModel =
                ViewModelProviders.of(this, viewModelFactory)
                    .get(SettingsStateViewModel::class.java)
        }
        settingsItemsList = generateSettingsItemList()
        // Points at the first sub-settings row, which follows basic details (index 0) and the plan
        // row (index 1) when that row is present.
        currentPosition = if (isPlanSuggestionItemAvailable()) 2 else 1
        initToolbar(rootView)
        initSetup(rootView)
        // Starts loading the server-side user preferences; syncSettingsPreference copies them into
        // SharedPreferences when they arrive.
        fetchUserSettings()
        return rootView
    }

    /**
     * Picks one of three set-ups from the views that exist: no detail container gives a single
     * pane; a detail container on the 7-inch layout in portrait gives a single pane with the
     * detail collapsed; any other layout with a detail container gives two panes at weights 4:6,
     * with the first sub-settings row opened.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The system-bar flag and statusBarColor exist only from API 21, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity?.window
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = ContextCompat.getColor(view.context, R.color.status_bar_color)
        }
        // only present in the 7 inch tablet layout
        val frameLayout = view.findViewById<FrameLayout>(R.id.layout_tablet_7_inch)
        // A null result means a layout without the 7-inch frame.
        isTablet7Inch = frameLayout != null
        if (view.findViewById<View>(R.id.frame_container_detail) != null) {
            if (isTablet7Inch && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                twoPane = false
                val isFrameContainerExist = view.findViewById<FrameLayout>(R.id.frame_container_detail)
                // Weight 10 for the list and 0 for the detail gives the whole row width to the
                // list while the detail container stays in the hierarchy.
                val weight = 10F
                val frameContainer = view.findViewById<FrameLayout>(R.id.frame_container)
                val layoutParams = frameContainer.layoutParams as LinearLayout.LayoutParams
                layoutParams.weight = weight
                frameContainer.layoutParams = layoutParams

                val layoutParamsDetail = isFrameContainerExist.layoutParams as LinearLayout.LayoutParams
                layoutParamsDetail.weight = 0F
                isFrameContainerExist.layoutParams = layoutParamsDetail

                // The list is added only when the child back stack is empty, so a view recreated
                // with the fragments restored does not add a second list.
                if (isBackStackCountEmpty()) {
                    if (savedInstanceState == null) {
                        mSettingsFragment = SettingsListFragment()
                    }
                    childFragmentManager.beginTransaction()
                        .replaceAndAddToBackStack(
                            R.id.frame_container,
                            mSettingsFragment, settingsFragTag
                        )
                        .commitAllowingStateLoss()
                }
            } else {
                twoPane = true
                val isFrameContainerExist = view.findViewById<FrameLayout>(R.id.frame_container_detail)
                val isFrameContainerPlaceholderExist = view.findViewById<FrameLayout>(R.id.frame_container)
                isFrameContainerExist.visibility = View.VISIBLE
                isFrameContainerPlaceholderExist.visibility = View.VISIBLE
                // The 4 to 6 split gives the list 40 percent of the width and the detail 60
                // percent.
                val weight = 4F
                val frameContainer = view.findViewById<FrameLayout>(R.id.frame_container)
                val layoutParams = frameContainer.layoutParams as LinearLayout.LayoutParams
                layoutParams.weight = weight
                frameContainer.layoutParams = layoutParams

                val layoutParamsDetail = isFrameContainerExist.layoutParams as LinearLayout.LayoutParams
                layoutParamsDetail.weight = 6f
                isFrameContainerExist.layoutParams = layoutParamsDetail

                if (isBackStackCountEmpty()) {
                    mSettingsFragment = SettingsListFragment()
                    childFragmentManager.beginTransaction()
                        .replaceAndAddToBackStack(
                            R.id.frame_container,
                            mSettingsFragment, settingsFragTag
                        ).commitAllowingStateLoss()
                    // Opens the first sub-settings row in the detail pane right away, so the right
                    // side is not empty; the offset matches currentPosition in onCreateView.
                    onItemClick(
                        SettingsViewType.SUB_SETTINGS_ITEM,
                        if (isPlanSuggestionItemAvailable()) {
                            2
                        } else {
                            1
                        }
                    )
                }
            }
        } else {
            // Phone layout with only frame_container: the list fills the screen, and each detail
            // replaces it in the same container.
            twoPane = false
            if (isBackStackCountEmpty()) {
                mSettingsFragment = SettingsListFragment()
                childFragmentManager.beginTransaction()
                    .replaceAndAddToBackStack(
                        R.id.frame_container,
                        mSettingsFragment, settingsFragTag
                    )
                    .addToBackStack("SettingsListFragment")
                    .commit()
            }
        }
    }

    /**
     * True before any child transaction has been added to the back stack, which in this class
     * means the list fragment has not been placed yet.
     */
    private fun isBackStackCountEmpty() = ((childFragmentManager.backStackEntryCount == 0))

    /**
     * Handles a tap on a row of the list at index position; the same call is made from
     * onViewCreated and switchToTwoPane to open a row from code, and those calls are also subject
     * to the 600 ms debounce.
     */
    fun onItemClick(viewType: SettingsViewType, position: Int) {
        if (SystemClock.elapsedRealtime() - mLastClickedTime < 600) {
            return
        }
        mLastClickedTime = SystemClock.elapsedRealtime()
        if (twoPane) {
            if (::mSettingsFragment.isInitialized) {
                // Highlights the tapped row so the list shows which entry the detail pane belongs
                // to.
                mSettingsFragment.adapter?.setSettingsItemSelectionPosition(position)
            }
            var subIntegrationFragment: Fragment
            val fragmentManager: FragmentManager = childFragmentManager
            when (viewType) {
                SettingsViewType.PLAN_SUGGESTION_ITEM -> {
                    // isTablet (large or xlarge screens) navigates to the upgradeActivity
                    // destination; smaller screens navigate to upgradeFragment and give the window
                    // the dialog background.
                    if (isTablet()) {
                        iabUpgradeFragment = IabUpgradeFragment()
                        val bundle = Bundle()
                        bundle.putString(
                            "upgrade_source",
                            "settings_account"
                        )
                        findNavController().navigate(R.id.upgradeActivity, bundle)
                    } else {
                        if (!::iabUpgradeFragment.isInitialized) {
                            iabUpgradeFragment = IabUpgradeFragment()
                        }
                        val bundle = Bundle()
                        bundle.putString(
                            "upgrade_source",
                            "settings_account"
                        )
                        findNavController().navigate(R.id.upgradeFragment, bundle)
                        activity?.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
                    }
                }
                SettingsViewType.SUB_SETTINGS_ITEM -> {
                    // Remembered so that switchToTwoPane can reopen this row after a rotation.
                    currentPosition = position
                    // Converts the list index to a sub-settings index by removing the rows above
                    // it: with a plan row, position 4 gives 4 - 2 = 2; without one, position 4
                    // gives 3.
                    val selectedPosition =
                        position - (if (!isPlanSuggestionItemAvailable()) 1 else 2)
                    // Each screen row builds a new detail fragment and replaces whatever is in
                    // frame_container_detail without using the back stack; the support and review
                    // rows open an email or a rating dialog and leave the detail pane as it is.
                    when (selectedPosition) {
                        SubSettingsItems.PERSONAL_DETAILS.id -> {
                            setToolbarTitle(getString(R.string.personal_details))
                            subIntegrationFragment = PersonalDetailsFragment()
                            fragmentManager.beginTransaction().replace(
                                R.id.frame_container_detail,
                                subIntegrationFragment
                            ).commit()
                        }
                        SubSettingsItems.CLOUD_INTEGRATION.id -> {
                            setToolbarTitle(getString(R.string.cloud_settings))
                            subIntegrationFragment = CloudIntegrationFragment()
                            fragmentManager.beginTransaction().replace(
                                R.id.frame_container_detail,
                                subIntegrationFragment
                            ).commit()
                        }
                        SubSettingsItems.CONTACTS_INTEGRATION.id -> {
                            setToolbarTitle(getString(R.string.contacts_integration))
                            // Stored in a field, unlike the other detail fragments, so that
                            // onActivityResult and onRequestPermissionsResult can reach it.
                            contactIntegrationFragment = ContactsIntegrationFragment()
                            val transaction = fragmentManager.beginTransaction()
                            transaction.replace(R.id.frame_container_detail, contactIntegrationFragment).commit()
                        }
                        SubSettingsItems.SECURITY.id -> {
                            setToolbarTitle(getString(R.string.security_setting))
                            subIntegrationFragment = SecuritySettingsFragment()
                            fragmentManager.beginTransaction().replace(
                                R.id.frame_container_detail,
                                subIntegrationFragment
                            ).commit()
                        }
                        SubSettingsItems.ADVANCED_FEATURES.id -> {
                            setToolbarTitle(getString(R.string.advanced_settings))
                            subIntegrationFragment = AdvancedSettingsFragment()
                            fragmentManager.beginTransaction().replace(
                                R.id.frame_container_detail,
                                subIntegrationFragment
                            ).commit()
                        }
                        SubSettingsItems.DEFAULT_FORMAT.id -> {
                            setToolbarTitle(getString(R.string.default_format_title))
                            subIntegrationFragment = FormattingSettingsFragment()
                            fragmentManager.beginTransaction().replace(
                                R.id.frame_container_detail,
                                subIntegrationFragment
                            ).commit()
                        }
                        SubSettingsItems.CONTACT_SUPPORT.id -> {
                            ZenviRelUtil.emailFeedbackAndSupport(context)
                        }
                        SubSettingsItems.WRITE_A_REVIEW.id -> {
                            SignEasyAppRater.showRateDialog(activity, false, false)
                        }
                    }
                }
                SettingsViewType.LOGOUT_ITEM -> logout()
                else -> {
                }
            }
        } else {
            // Single-pane path: the detail opens in frame_container_detail when the layout has one
            // (the 7-inch portrait case), or else replaces the list in frame_container.
            val detailsContainer = view?.findViewById<FrameLayout>(R.id.frame_container_detail)
            val placeHolderContainer =
                view?.findViewById<FrameLayout>(R.id.frame_container)
            var targetTagPointer = R.id.frame_container
            if (detailsContainer != null) {
                targetTagPointer = R.id.frame_container_detail
            }
            if (::mSettingsFragment.isInitialized) {
                // Clears the highlight, because in single-pane mode the list is hidden while a
                // detail is open.
                mSettingsFragment.adapter?.setSettingsItemSelectionPosition(-1)
            }
            when (viewType) {
                SettingsViewType.PLAN_SUGGESTION_ITEM -> {
                    if (isTablet()) {
                        iabUpgradeFragment = IabUpgradeFragment()
                        val bundle = Bundle()
                        bundle.putString(
                            "upgrade_source",
                            "settings_account"
                        )
                        findNavController().navigate(R.id.upgradeActivity, bundle)
                    } else {
                        if (!::iabUpgradeFragment.isInitialized) {
                            iabUpgradeFragment = IabUpgradeFragment()
                        }
                        val bundle = Bundle()
                        bundle.putString(
                            "upgrade_source",
                            "settings_account"
                        )
                        findNavController().navigate(R.id.upgradeFragment, bundle)
                        activity?.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
                    }
                }

                SettingsViewType.SUB_SETTINGS_ITEM -> {
                    // Same offset conversion as in the two-pane branch, for example position 3
                    // with a plan row gives index 1.
                    val selectedPosition =
                        position - (if (!isPlanSuggestionItemAvailable()) 1 else 2)
                    // Support and review do not open a screen, so for those rows the list stays
                    // visible and the container weights are left alone.
                    if (selectedPosition != SubSettingsItems.CONTACT_SUPPORT.id &&
                        selectedPosition != SubSettingsItems.WRITE_A_REVIEW.id
                    ) {
                        setVisibleMainSettingsFragment(visible = false)
                        // Only the 7-inch layout has a detail container here; the phone layout
                        // swaps fragments inside frame_container and needs no weight changes.
                        if (targetTagPointer == R.id.frame_container_detail) {
                            val layoutParams =
                                placeHolderContainer?.layoutParams as LinearLayout.LayoutParams?
                            if (selectedPosition == 1 && isTablet()
                            ) {
                                layoutParams?.weight = 10F
                                placeHolderContainer?.visibility = View.VISIBLE
                            } else {
                                layoutParams?.weight = 0F
                                placeHolderContainer?.visibility = View.GONE
                                if (detailsContainer != null) {
                                    val layoutParamsDetailContainer =
                                        detailsContainer.layoutParams as LinearLayout.LayoutParams?
                                    layoutParamsDetailContainer?.weight = 10F
                                    detailsContainer.layoutParams = layoutParamsDetailContainer
                                    detailsContainer.visibility = View.VISIBLE
                                }
                            }
                            // Layout params are assigned back so the changed weight takes effect
                            // on the next layout pass.
                            placeHolderContainer?.layoutParams = layoutParams
                        }
                    }

                    var fragment: Fragment
                    val fragmentManager: FragmentManager = childFragmentManager
                    // The same fragments as in the two-pane branch, but they go into
                    // targetTagPointer, so on a phone the detail replaces the list fragment in
                    // frame_container.
                    when {
                        selectedPosition == SubSettingsItems.PERSONAL_DETAILS.id -> {
                            setToolbarTitle(getString(R.string.personal_details))
                            fragment = PersonalDetailsFragment()
                            fragmentManager.beginTransaction().replace(targetTagPointer, fragment)
                                .commit()
                        }
                        selectedPosition == SubSettingsItems.CLOUD_INTEGRATION.id -> {
                            setToolbarTitle(getString(R.string.cloud_settings))
                            fragment = CloudIntegrationFragment()
                            fragmentManager.beginTransaction().replace(targetTagPointer, fragment)
                                .commit()
                        }
                        selectedPosition == SubSettingsItems.CONTACTS_INTEGRATION.id -> {
                            setToolbarTitle(getString(R.string.contacts_integration))
                            contactIntegrationFragment = ContactsIntegrationFragment()
                            val transaction = fragmentManager.beginTransaction()
                            transaction.replace(targetTagPointer, contactIntegrationFragment).commit()
                        }
                        selectedPosition == SubSettingsItems.SECURITY.id -> {
                            setToolbarTitle(getString(R.string.security_setting))
                            fragment = SecuritySettingsFragment()
                            fragmentManager.beginTransaction().replace(targetTagPointer, fragment)
                                .commit()
                        }
                        selectedPosition == SubSettingsItems.ADVANCED_FEATURES.id -> {
                            setToolbarTitle(getString(R.string.advanced_settings))
                            fragment = AdvancedSettingsFragment()
                            fragmentManager.beginTransaction().replace(targetTagPointer, fragment)
                                .commit()
                        }
                        selectedPosition == SubSettingsItems.DEFAULT_FORMAT.id -> {
                            setToolbarTitle(getString(R.string.default_format_title))
                            fragment = FormattingSettingsFragment()
                            fragmentManager.beginTransaction().replace(targetTagPointer, fragment)
                                .commit()
                        }
                        selectedPosition == SubSettingsItems.CONTACT_SUPPORT.id -> ZenviRelUtil.emailFeedbackAndSupport(
                            context
                        )
                        selectedPosition == SubSettingsItems.WRITE_A_REVIEW.id -> SignEasyAppRater
                            .showRateDialog(activity, false, false)
                    }
                }
                SettingsViewType.LOGOUT_ITEM -> logout()
                else -> {
                }
            }
        }
    }

    /**
     * Builds the rows in the order the position arithmetic in onItemClick relies on;
     * getBasicDetails runs first because its checkUserType call fills the plan-suggestion fields
     * used by the next row.
     */
    fun generateSettingsItemList(): List<SettingsItemDetails> {
        val list = mutableListOf<SettingsItemDetails>()
        list.add(SettingsItemDetails(SettingsViewType.BASIC_DETAILS_ITEM, getBasicDetails()))
        val licenseType = CreditsManager.getUserAccountType(context)
        // Only the "Enterprise" and "professional" account types skip the plan row, so those users
        // have their sub-settings rows starting at index 1 instead of 2.
        if (licenseType != "Enterprise" &&
            licenseType != "professional"
        ) {
            list.add(
                SettingsItemDetails(
                    SettingsViewType.PLAN_SUGGESTION_ITEM,
                    null,
                    PlanSuggestionDetails(
                        planSuggestionTitle,
                        planSuggestionTitleTextColor,
                        getString(R.string.unlimited_signing_cloud_sync),
                        planSuggestionIcon
                    )
                )
            )
        }
        // The title, summary and icon arrays are read by the same index j, so they need the same
        // order; settings_summary and settings_icon_list need at least as many entries as
        // settings_title, and a missing icon gives -1.
        val integrationItems = resources.getStringArray(R.array.settings_title)
        val subtextArray = resources.getStringArray(R.array.settings_summary)
        //prepare icons
        val integrationIcons = resources.obtainTypedArray(R.array.settings_icon_list)

        for (j in integrationItems.indices) {
            val subSettingsItem =
                SubSettingItemDetails(
                    integrationItems[j], resources.getColor(R.color.text_light_black),
                    subtextArray[j],
                    integrationIcons.getResourceId(j, -1)
                )
            list.add(SettingsItemDetails(SettingsViewType.SUB_SETTINGS_ITEM, null, null, subSettingsItem))
        }
        // The TypedArray is recycled once all icon ids have been read, as the Android API
        // requires.
        integrationIcons.recycle()
        val logoutItemDetails = LogoutItemDetails(
            getString(R.string.logout),
            resources.getDrawable(R.drawable.icon_logout)
        )
        list.add(SettingsItemDetails(SettingsViewType.LOGOUT_ITEM, null, null, null, logoutItemDetails))
        // The version row always comes last, after logout.
        val versionNumberItem = getVersionName()
        list.add(SettingsItemDetails(SettingsViewType.VERSION_NUMBER_ITEM, null, null, null, null, versionNumberItem))
        return list
    }

    /**
     * Joins the version label, the installed application version and the optional suffix into the
     * text of the version row.
     */
    private fun getVersionName(): String {
        val devFlag = if (ZenviRelConstant.PRODUCT_FLAVOR_DEV == "prod") " (dev)" else ""
        return getString(R.string.app_version_number) + " " + ZenviRelUtil.getCurrentApplicationVersion(context) + devFlag
    }

    /**
     * Also fills the plan subtitle and suggestion fields through checkUserType before building the
     * header row.
     */
    private fun getBasicDetails(): SettingsUserBasicDetails {
        checkUserType()
        val fbUserId = sharedPref.getString("FB_ID", "") ?: ""
        // A Facebook id gives a Graph profile-picture URL; a stored Google picture URL replaces it
        // when both are present, and with neither the image string is empty.
        var userImage = if (fbUserId.isNotEmpty())
            "https://graph.facebook.com/$fbUserId/picture?type=large"
        else ""

        val googleImage = sharedPref.getString("GOOGLE_PIC_URL", "") ?: ""
        if (googleImage.isNotEmpty()) {
            userImage = googleImage
        }
        // First and last name are joined with a space, so when both are missing the name is a
        // single space.
        val fullName = "${sharedPref.getString("SessionUserName", "")} " +
            sharedPref.getString("SessionUserLastName", "")
        return SettingsUserBasicDetails(
            fullName, userBasicDetailsPlanSubtitle, userImage, CreditsManager
            .isSubscriptionUser(context)
        )
    }

    /**
     * Linear scan of settingsItemsList; any caller must run after that list has been assigned.
     */
    private fun isPlanSuggestionItemAvailable(): Boolean {
        for (settingItem in settingsItemsList) {
            if (settingItem.viewType == SettingsViewType.PLAN_SUGGESTION_ITEM)
                return true
        }
        return false
    }

    /**
     * Sets userBasicDetailsPlanSubtitle and the three plan-suggestion fields from the account type
     * string; the match is case-sensitive, and an unmatched type leaves every field as it was.
     */
    private fun checkUserType() {
        var userCredits = CreditsManager.getCredits(context)
        when (CreditsManager.getUserAccountType(context)) {
            "Business" -> {
                planSuggestionTitle = getString(R.string.view_account_details)
                planSuggestionIcon = resources.getDrawable(R.drawable.settings_icon_business_drawer)
                planSuggestionTitleTextColor = resources.getColor(R.color.text_dark_blue)
                val endDateInseconds = CreditsManager.getExpiryDate(context)
                // The stored expiry is in seconds, and Date takes milliseconds; the value is made
                // a Long before multiplying by 1000 so the product cannot overflow an Int.
                val date = Date(endDateInseconds.toLong() * 1000L)
                // Formats the expiry day in the device time zone, such as "05 Mar 2030" in an
                // English locale, for the "valid till" part of the subtitle.
                val sdf = SimpleDateFormat("dd MMM yyyy")
                sdf.timeZone = TimeZone.getDefault()
                val formattedDate = sdf.format(date)
                val isBusinessTrial = CreditsManager.isBusinessTrial(context)
                val businessPlanType =
                    getString(if (isBusinessTrial) R.string.business_trial_txt else R.string.business_plan)
                userBasicDetailsPlanSubtitle =
                    businessPlanType + " | " + getString(R.string.valid_till) + " " + formattedDate
            }
            "Pro" -> {
                val endDateInseconds = CreditsManager.getExpiryDate(context)
                val date = Date(endDateInseconds.toLong() * 1000L)
                val sdf = SimpleDateFormat("dd MMM yyyy")
                sdf.timeZone = TimeZone.getDefault()
                val formattedDate = sdf.format(date)
                userBasicDetailsPlanSubtitle =
                    getString(R.string.ind_pro) + " | " + getString(R.string.valid_till) + " " + formattedDate
                planSuggestionTitle = getString(R.string.get_signeasy_business)
                planSuggestionIcon = resources.getDrawable(R.drawable.icon_upgrade_pro)
                planSuggestionTitleTextColor = resources.getColor(R.color.text_dark_blue)
            }
            "Premium_Lifetime" -> {
                userBasicDetailsPlanSubtitle = getString(R.string.lifetime_premium)
                planSuggestionTitle = getString(R.string.get_signeasy_business)
                planSuggestionIcon = resources.getDrawable(R.drawable.icon_upgrade_pro)
                planSuggestionTitleTextColor = resources.getColor(R.color.text_dark_blue)
            }
            "PAYG" -> {
                planSuggestionTitle = getString(R.string.get_signeasy_pro)
                planSuggestionIcon = resources.getDrawable(R.drawable.icon_upgrade)
                planSuggestionTitleTextColor = resources.getColor(R.color.text_purple)
                // A stored -1 counts as zero credits, so the "no more" text appears instead of
                // "-1".
                if (userCredits == -1) {
                    userCredits = 0 // default value
                }
                // Zero credits gives "<plan> | <no more> <plural label>"; any other count, for
                // example 5, gives "<plan> | 5 <singular label>".
                userBasicDetailsPlanSubtitle =
                    if (userCredits == 0)
                        getString(R.string.pay_as_you_go_plan) + " | " + getString(
                            R.string.no_more
                        ) + " " + getString(R.string.sign_credits_plural)
                    else
                        getString(R.string.pay_as_you_go_plan) + " | " + userCredits + " " + getString(
                            R.string.sign_credits_singular
                        )
            }
            "Basic" -> {
                planSuggestionTitle = getString(R.string.get_signeasy_pro)
                planSuggestionIcon = resources.getDrawable(R.drawable.icon_upgrade)
                planSuggestionTitleTextColor = resources.getColor(R.color.text_purple)
                if (userCredits == -1) {
                    userCredits = 0 // default value
                }
                userBasicDetailsPlanSubtitle =
                    if (userCredits == 0)
                        getString(R.string.pay_as_you_go_plan) + " | " + getString(R.string.no_more) + " " + getString(
                            R.string.sign_credits_plural
                        )
                    else getString(R.string.pay_as_you_go_plan) + " | " + userCredits + " " + getString(R.string.sign_credits_singular)
            }
            "professional" -> {
                // The professional and enterprise cases set no suggestion title, since
                // generateSettingsItemList shows no plan row for these types.
                planSuggestionIcon = resources.getDrawable(R.drawable.icon_upgrade_pro_white)
                planSuggestionTitleTextColor = resources.getColor(R.color.text_dark_blue)
                val endDateInseconds = CreditsManager.getExpiryDate(context)
                val date = Date(endDateInseconds.toLong() * 1000L)
                val sdf = SimpleDateFormat("dd MMM yyyy")
                sdf.timeZone = TimeZone.getDefault()
                val formattedDate = sdf.format(date)
                userBasicDetailsPlanSubtitle =
                    getString(R.string.usertype_professional) + " | " + getString(R.string.valid_till) + " " + formattedDate
            }
            "Enterprise" -> {
                planSuggestionIcon = resources.getDrawable(R.drawable.icon_upgrade_pro_white)
                planSuggestionTitleTextColor = resources.getColor(R.color.text_dark_blue)
                val endDateInseconds = CreditsManager.getExpiryDate(context)
                val date = Date(endDateInseconds.toLong() * 1000L)
                val sdf = SimpleDateFormat("dd MMM yyyy")
                sdf.timeZone = TimeZone.getDefault()
                val formattedDate = sdf.format(date)
                userBasicDetailsPlanSubtitle =
                    getString(R.string.license_type_enterprise) + " | " + getString(R.string.valid_till) + " " + formattedDate
            }
        }
    }

    /**
     * Reads the access token before any local state is cleared, then signs out of Facebook login
     * and the chat helper before asking the server to expire the token.
     */
    private fun logout() {
        val userToken = sharedPref.getString("access_token", "") ?: ""
        LoginManager.getInstance().logOut()
        FreshChatUtil.logout(context)
        expireToken(userToken)
    }

    /**
     * Sends the stored Firebase instance id and push token together with the access token so the
     * server can remove this device's push registration; the listener below does the rest of the
     * logout.
     */
    private fun expireToken(userToken: String) {
        val listener = object : PresenterManager.Listener<Boolean, ErrorResponse?> {
            // Local cleanup runs whether data.data is true or false; the flag only changes the log
            // line and whether the add-signature preference is reset.
            override fun onSuccess(data: Resource<Boolean>) {
                if (data.data) {
                    DebugHelper.logRequest(TAG_CLASS_NAME, "logged out successfully : ")
                    sharedPref.edit().putBoolean(getString(R.string.add_signature), false)
                        .apply()
                } else {
                    DebugHelper.logRequest(TAG_CLASS_NAME, "failure in log out")
                }
                hideProgressDialog()
                SignEasyEventsTracker
                    .getInstance().logEventLogout(context, null)
                // From here the session is torn down: shared preferences, Branch, Intercom and the
                // Pushwoosh user tags are reset, then the saved contacts are deleted.
                Helper(activity).clearSharedPreferences()
                val branch = Branch.getInstance()
                branch.logout()
                Intercom.client().reset()
                val bundle = TagsBundle.Builder()
                bundle.putString("user_email", "n/a")
                bundle.putString("user_type", "n/a")
                // Failures to send tags are caught and logged, so the logout still reaches the
                // restart below.
                try {
                    Pushwoosh.getInstance().sendTags(bundle.build())
                } catch (tagsNotFoundException: Exception) {
                    Log.e("PushWoosh", "Exception sending tags")
                    tagsNotFoundException.printStackTrace()
                }
                deleteAllUserContacts()
                val emailKey = "pref_user_email_super_property"
                sharedPref.edit().remove(emailKey).apply()
                // NEW_TASK with CLEAR_TASK starts LaunchActivity in a fresh task and removes every
                // existing activity, so back cannot return to the signed-in screens.
                val intent = Intent(context, LaunchActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }

            // A non-cancellable progress dialog stays up until onSuccess or onError hides it.
            override fun onLoading() {
                val text = getString(R.string.logging_out)
                showProgressDialog(text)
                DebugHelper.logRequest(TAG_CLASS_NAME, "Expire token request trigerred")
            }

            // On error only the dialog is hidden and a log line written; the local cleanup and the
            // restart at LaunchActivity do not run.
            override fun onError(error: Resource<ErrorResponse?>) {
                hideProgressDialog()
                DebugHelper.logRequest(TAG_CLASS_NAME, "failure in log out: " + error.data!!.statusCode)
            }
        }
        val gcmKey = sharedPref.getString("FIREBASE_INSTANCE_ID", "") ?: ""

        val pushToken = sharedPref.getString("FIREBASE_PUSH_MSG_TOKEN", "") ?: ""

        val params =
            PushTokenDeleteRequest(
                gcmKey,
                pushToken
            )
        expireTokenViewModel.expireToken(userToken, params, listener)
    }

    /**
     * Creates the contacts view model on first use and observes the returned LiveData with this
     * fragment as owner; the result is not examined.
     */
    private fun deleteAllUserContacts() {
        if (!::contactsViewModel.isInitialized) {
            contactsViewModel = ViewModelProviders.of(
                this, viewModelFactory
            )
                .get(ContactsViewModel::class.java)
        }
        contactsViewModel.deleteAllUserContacts().observe(this, Observer { r: Response<Boolean?>? ->
        })
    }

    /**
     * Reads the size bits of screenLayout: 4 is SCREENLAYOUT_SIZE_XLARGE and 3 is
     * SCREENLAYOUT_SIZE_LARGE, so both large and extra-large screens count as tablets.
     */
    fun isTablet(): Boolean {
        val xlarge =
            resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == 4
        val large =
            resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == 3
        return xlarge || large
    }

    /**
     * Runs only when a configuration change does not recreate the activity; pane switching happens
     * only on the 7-inch layout, where landscape gives two panes and portrait gives one.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the rows if the change arrives before onCreateView has built them, because the
        // pane switch reads this list.
        if (!::settingsItemsList.isInitialized) {
            settingsItemsList = generateSettingsItemList()
        }
        if (isTablet7Inch) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                twoPane = true
                switchToTwoPane()
            } else {
                //switch to single pane mode
                twoPane = false
                switchToSinglePane()
            }
        }
    }

    /**
     * Gives the list weight 10 and collapses the detail container to GONE, then clears the row
     * highlight and resets the title; nothing changes if the list fragment was never created.
     */
    private fun switchToSinglePane() {
        if (::mSettingsFragment.isInitialized) {
            val detailHolder =
                view?.findViewById<FrameLayout>(R.id.frame_container_detail)
            val frameHolderNew =
                view?.findViewById<FrameLayout>(R.id.frame_container)
            val layoutParamsFrameHolder =
                frameHolderNew?.layoutParams as LinearLayout.LayoutParams?
            layoutParamsFrameHolder?.weight = 10F
            frameHolderNew?.layoutParams = layoutParamsFrameHolder
            frameHolderNew?.visibility = View.VISIBLE
            mSettingsFragment.resetAdapter()
            mSettingsFragment.adapter?.setSettingsItemSelectionPosition(-1)
            val layoutParamsFrameHolderDetail = detailHolder?.layoutParams as LinearLayout.LayoutParams?
            layoutParamsFrameHolderDetail?.weight = 0F
            detailHolder?.layoutParams = layoutParamsFrameHolderDetail
            detailHolder?.visibility = View.GONE
            setToolbarTitle(resources.getString(R.string.account_settings))
        }
    }

    /**
     * Restores the 4:6 split and then reopens a detail through onItemClick, so after rotating to
     * landscape the right pane shows a screen.
     */
    private fun switchToTwoPane() {
        setVisibleMainSettingsFragment(visible = false)
        val detailHolder = view?.findViewById<FrameLayout>(R.id.frame_container_detail)
        val frameHolderNew = view?.findViewById<FrameLayout>(R.id.frame_container)
        val layoutParamsFrameHolder = frameHolderNew?.layoutParams as LinearLayout.LayoutParams?
        layoutParamsFrameHolder?.weight = 4F
        frameHolderNew?.visibility = View.VISIBLE
        frameHolderNew?.layoutParams = layoutParamsFrameHolder

        val layoutParamsFrameHolderDetail = detailHolder?.layoutParams as LinearLayout.LayoutParams?
        layoutParamsFrameHolderDetail?.weight = 6F
        detailHolder?.visibility = View.VISIBLE
        detailHolder?.layoutParams = layoutParamsFrameHolderDetail
        // resetAdapter runs before the selection is set; when the list fragment reports itself
        // visible, currentPosition goes back to the first sub-settings row (2 with a plan row, 1
        // without).
        if (::mSettingsFragment.isInitialized) {
            mSettingsFragment.resetAdapter()
            if (mSettingsFragment.isVisible) {
                currentPosition = if (isPlanSuggestionItemAvailable()) {
                    2
                } else {
                    1
                }
            }
            mSettingsFragment.adapter?.setSettingsItemSelectionPosition(currentPosition)
        }
        setVisibleMainSettingsFragment(visible = true)
        // Goes through the normal click path, so a click accepted less than 600 ms earlier causes
        // this call to be skipped.
        onItemClick(
            SettingsViewType.SUB_SETTINGS_ITEM, currentPosition
        )
    }

    /**
     * Showing creates the list fragment if needed; hiding does nothing when it was never created.
     * State-loss commits let these run during configuration handling.
     */
    private fun setVisibleMainSettingsFragment(visible: Boolean) {
        if (visible) {
            if (!::mSettingsFragment.isInitialized) {
                mSettingsFragment = SettingsListFragment()
            }
            childFragmentManager.beginTransaction()
                .show(mSettingsFragment)
                .commitAllowingStateLoss()
        } else {
            if (::mSettingsFragment.isInitialized) {
                childFragmentManager.beginTransaction()
                    .hide(mSettingsFragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * The title observer is tied to viewLifecycleOwner, so it stops when the view is destroyed;
     * the navigation icon follows the title, a menu icon for the account-settings title and a back
     * icon for any other.
     */
    private fun initToolbar(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        if (childFragmentManager.backStackEntryCount == 0) {
            setToolbarTitle(getString(R.string.account_settings))
        }
        settingsStateViewModel.title.observe(viewLifecycleOwner, { s: String? ->
            toolbar.title = s
            if (s == resources.getString(R.string.account_settings)) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_menu)
            } else {
                toolbar.setNavigationIcon(ZenviRelUtil.getBackButtonResource(context))
            }
        })
        // In single-pane mode with a detail open the icon acts as back; on the account-settings
        // title, and always in two-pane mode, it opens or closes the drawer when the host is a
        // BaseActivityWithDrawer.
        toolbar.setNavigationOnClickListener {
            if (!twoPane) {
                if (toolbar.title != getString(R.string.account_settings)) {
                    onBackPressed()
                } else {
                    when (activity) {
                        is BaseActivityWithDrawer -> {
                            (activity as BaseActivityWithDrawer).toggleNavigationDrawer()
                        }
                    }
                }
            } else {
                when (activity) {
                    is BaseActivityWithDrawer -> {
                        (activity as BaseActivityWithDrawer).toggleNavigationDrawer()
                    }
                }
            }
        }
    }

    /**
     * The home (up) item is handled like back; any other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initSetup(view: View?) {
        DebugHelper.logRequest(TAG_CLASS_NAME, "Enters SettingsMainActivity")
    }

    /**
     * Copies the user preferences into SharedPreferences on success; onLoading shows nothing, and
     * errors are only logged.
     */
    private fun fetchUserSettings() {
        val listener = object : PresenterManager.Listener<UserPreferenceInfo, ErrorResponse?> {
            override fun onSuccess(data: Resource<UserPreferenceInfo>) {
                val userResponse = data.data!!
                DebugHelper.logRequest(TAG_CLASS_NAME, "Response success : $userResponse")
                syncSettingsPreference(userResponse)
            }

            override fun onLoading() {}
            override fun onError(error: Resource<ErrorResponse?>) {
                DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : " + error.data!!.statusCode)
            }
        }
        userViewModel.userSettings(listener)
    }

    /**
     * apply() writes asynchronously, so the new value is visible in memory at once but may reach
     * disk later.
     */
    private fun storeInPreferences(key: String, value: String?) {
        val editor = sharedPref.edit()
        editor.putString(key, value)
        editor.apply()
    }

    private fun storeBooleanPreferences(key: String, value: Boolean) {
        val editor = sharedPref.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * Maps the server preference object onto local preference keys; a null argument changes
     * nothing.
     */
    private fun syncSettingsPreference(userPreferenceInfo: UserPreferenceInfo?) {
        if (userPreferenceInfo != null) {
            storeInPreferences(
                getString(R.string.formatting_ink_color_key), userPreferenceInfo.default_settings.font_color
            )
            storeInPreferences(
                getString(R.string.formatting_signature_color_key), userPreferenceInfo.default_settings.signature_color
            )
            storeInPreferences(
                getString(R.string.formatting_font_size_key), userPreferenceInfo.default_settings.font_size
            )
            storeInPreferences(
                getString(R.string.formatting_date_format_key), userPreferenceInfo.default_settings.date_format
            )
            storeInPreferences(
                getString(R.string.formatting_text_format_key), userPreferenceInfo.default_settings.font_style
            )
            val sendCopy = userPreferenceInfo.default_settings.send_signed_copy_to_primary_email
            // An empty value or "1" turns the email-me option on, and any other value such as "0"
            // turns it off.
            val value = sendCopy.isEmpty() || sendCopy == "1"
            storeBooleanPreferences(
                getString(R.string.email_me_key),
                value
            )
            // Without a premium section both premium keys are set to an empty string.
            val ccEmail = if (userPreferenceInfo.premium != null) userPreferenceInfo.premium?.cc_email_address else ""
            storeInPreferences(
                getString(R.string.advanced_settings_auto_fw_signed_email_key), ccEmail
            )
            val emailFooterId = if (userPreferenceInfo.premium != null) userPreferenceInfo.premium?.email_footer else ""
            storeInPreferences(
                getString(R.string.advanced_settings_email_footer_key), emailFooterId
            )
            storeInPreferences(
                getString(R.string.personal_details_name_key), userPreferenceInfo.personal.name
            )
            storeInPreferences(
                getString(R.string.personal_details_initials_key), userPreferenceInfo.personal.initial
            )
            storeInPreferences(
                getString(R.string.personal_details_email_key), userPreferenceInfo.personal.email
            )
            storeInPreferences(
                getString(R.string.personal_details_company_key), userPreferenceInfo.personal.company
            )

            //custom settings could be empty
            val prefKey = getString(R.string.custom_detail_prp_prefix)
            // A null custom_settings gives an empty map, which still writes an empty key list; a
            // present custom_settings whose customSettings is null skips this part.
            val customSettingsObjects =
                if (userPreferenceInfo.custom_settings != null) userPreferenceInfo.custom_settings?.customSettings else HashMap()
            if (customSettingsObjects != null) {
                var keyPairs = ""
                // Each custom value is saved under the prefix plus its key, and the key list gets
                // a trailing comma: keys "a" and "b" give "a,b,". A null value is saved as an
                // empty string.
                for (key in customSettingsObjects.keys) {
                    val tempPrefKey = prefKey + key
                    val tempValue = customSettingsObjects[key] ?: ""
                    storeInPreferences(tempPrefKey, tempValue)
                    keyPairs += "$key,"
                }
                storeInPreferences(
                    getString(R.string.custom_details_add_action_key), keyPairs
                )
            }
        }
    }

    /**
     * Reuses one dialog that cannot be cancelled by the user; a later call only changes the
     * message if the dialog is already showing.
     */
    private fun showProgressDialog(showMsg: String?) {
        if (!::progressDialog.isInitialized) {
            progressDialog =
                ProgressDialog(activity)
        }
        progressDialog.setCancelable(false)
        progressDialog.setMessage(showMsg)
        if (!progressDialog.isShowing) progressDialog.show()
    }

    private fun hideProgressDialog() {
        if (::progressDialog.isInitialized) {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    /**
     * Clears the row highlight first; in two-pane mode, or when the list is already visible, back
     * leaves settings for HomeFragment.
     */
    private fun onBackPressed() {
        if (::mSettingsFragment.isInitialized) {
            mSettingsFragment.adapter?.setSettingsItemSelectionPosition(-1)
        }
        if (!twoPane) {
            if (::mSettingsFragment.isInitialized) {
                if (mSettingsFragment.isVisible) {
                    findNavController().navigate(R.id.HomeFragment)
                    return
                }
            }
            // A detail is open in single-pane mode: the list container gets its full weight back
            // and the list fragment is shown again.
            val frameHolderNew = view?.findViewById<FrameLayout>(R.id.frame_container)
            val layoutParamsFrameHolder = frameHolderNew?.layoutParams as LinearLayout.LayoutParams?
            layoutParamsFrameHolder?.weight = 10F
            frameHolderNew?.layoutParams = layoutParamsFrameHolder
            frameHolderNew?.visibility = View.VISIBLE
            if (!::mSettingsFragment.isInitialized) {
                mSettingsFragment = SettingsListFragment()
            }
            // On the phone layout the detail replaced the list in frame_container, so the list is
            // put back in that container first; on the 7-inch layout it was only hidden.
            if (view?.findViewById<View>(R.id.frame_container_detail) == null) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.frame_container, mSettingsFragment)
                    .commit()
            }
            childFragmentManager.beginTransaction()
                .show(mSettingsFragment)
                .commit()
            setToolbarTitle(resources.getString(R.string.account_settings))
            // Closes the upgrade dialog if it is showing, so back returns to the list and not to
            // the dialog.
            if (::iabUpgradeFragment.isInitialized) {
                if (iabUpgradeFragment.isVisible) {
                    iabUpgradeFragment.dismiss()
                }
            }
        } else {
            findNavController().navigate(R.id.HomeFragment)
        }
    }

    /**
     * Results for request codes 892 and 893 go to the contacts-integration screen with the GOOGLE
     * and OUTLOOK types; nothing happens if that screen was never opened, and every result still
     * reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            892 -> {
                if (::contactIntegrationFragment.isInitialized) {
                    contactIntegrationFragment.handleAppAuthIntent(ContactType.GOOGLE, data)
                }
            }
            893 -> {
                if (::contactIntegrationFragment.isInitialized) {
                    contactIntegrationFragment.handleAppAuthIntent(ContactType.OUTLOOK, data)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only request code 891 is handled, and only when the contacts-integration screen exists;
     * super is not called for any request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            891 -> {
                if (::contactIntegrationFragment.isInitialized) {
                    contactIntegrationFragment.handleLocalContactsPermission(grantResults)
                }
            }
        }
    }

    /**
     * In two-pane mode the requested title is ignored and the toolbar keeps the account-settings
     * title with the menu icon, since the list stays on screen.
     */
    private fun setToolbarTitle(toolbarTitle: String?) {
        if (twoPane) {
            settingsStateViewModel.updateSettingsTitle(resources.getString(R.string.account_settings))
            toolbar.setNavigationIcon(R.drawable.ic_arrow_menu)
        } else {
            settingsStateViewModel.updateSettingsTitle(toolbarTitle)
        }
    }

    /**
     * Disposes the user and token view models when the view is destroyed, the same view models
     * used by fetchUserSettings and expireToken.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        userViewModel.dispose()
        expireTokenViewModel.dispose()
    }
}
