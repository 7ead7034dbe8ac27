/*
 * Shows a dialog with three switches for linking contact sources: Google, Outlook and the phone's
 * own contacts. onCreateView binds the switches, reads the launch arguments and builds a
 * ContactsManagerImpl that holds the view model and this fragment as its LinkContactsListener.
 * onActivityCreated then sets the switches from a saved preference and from tokens fetched through
 * ContactsViewModel. A tap either unlinks or starts a sign-in or permission request, and the host
 * activity passes results back through handleAppAuthIntent and handleLocalContactsPermission.
 * ContactsManager answers through the listener callbacks, which update the switches, refresh link
 * status and log events when mixPanelPath is set.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration

import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalvetra.zenvirel.BaseDialogFragment
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.SignEasyEventsTracker
import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.common.ViewModelFactory
import com.zalvetra.zenvirel.presentation.state.Response
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.handlers.ContactsManager
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.handlers.ContactsManagerImpl
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.handlers.LinkContactsListener
import com.zalvetra.zenvirel.view.settings.customViews.SettingsSwitchView
import com.zalvetra.zenvirel.view.settings.main.SettingsMainFragment

import javax.inject.Inject

class ContactsIntegrationFragment: BaseDialogFragment(), LinkContactsListener, SettingsSwitchView.OnSwitchItemClick {

    /**
     * The switch views are set in initViews. Being lateinit, they must not be touched before
     * onCreateView has run.
     */
    private lateinit var googleLayout: SettingsSwitchView
    private lateinit var outlookLayout: SettingsSwitchView
    private lateinit var phoneLayout: SettingsSwitchView
    private lateinit var toolbar: Toolbar

    private lateinit var sharedPref: SharedPreferences
    /**
     * This is created in onCreateView and created again in showProgressDialog if it is null.
     */
    private var progressDialog: ProgressDialog? = null

    private lateinit var contactsManager: ContactsManager

    /**
     * This is read from the argument key "mixpannel_path". When it is null, every event-logging
     * call in this class is skipped.
     */
    private var mixPanelPath: String? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The view model is lazy, so viewModelFactory must already be set at first access. First
     * access happens in onCreateView, when ContactsManagerImpl is built.
     */
    private val contactsViewModel: ContactsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ContactsViewModel::class.java)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_contacts_integration, container, false)

        progressDialog = ProgressDialog(activity)

        ZenviRelUtil.setStatusBarColor(activity)

        initViews(rootView)

        extractIntentExtras()

        // activity!! throws if the fragment is not attached. Passing this routes link and unlink
        // results back to the callbacks below.
        contactsManager = ContactsManagerImpl(activity!!, contactsViewModel, this)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Touches outside the dialog are ignored, and the dialog is not cancelable, so it closes
        // through the toolbar's back navigation or through the host.
        dialog?.setCanceledOnTouchOutside(false)

        dialog?.setCancelable(false)

        // This runs here rather than in onCreateView because it needs sharedPref, phoneLayout and
        // contactsManager, all of which onCreateView sets.
        fetchContactTokens()
    }


    override fun onResume() {
        super.onResume()

        // This runs on every resume, so the width is applied again each time the dialog comes
        // back.
        increaseDialogWidth()
    }

    private fun increaseDialogWidth() {
        val dialogWindow = dialog?.window
        val display = dialogWindow?.windowManager?.defaultDisplay
        val size = Point()
        display?.getSize(size)
        // For example, a display 1080 px wide gives a dialog 810 px wide, and the height wraps its
        // content.
        val width = size.x

        val percentage = 0.75    // percentage is a floating point number that determines
        // the portion of the width that the dialog should take up

        dialogWindow?.setLayout((width * percentage).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        dialogWindow?.setGravity(Gravity.CENTER)
    }

    private fun fetchContactTokens() {
        // The phone switch depends only on local state: it is on only when the preference is true
        // and the permission is still granted. If the preference is true but the permission was
        // revoked, the switch is off and the subtitle is empty.
        val isLocalContactsEnabled: Boolean = sharedPref.getBoolean("PHONE_CONTACTS_ENABLED", false)
        phoneLayout.setChecked(isLocalContactsEnabled && contactsManager.isContactsPermissionGranted())
        val localContactsSubTitle = if (phoneLayout.isChecked) getString(2131886360) else ""
        phoneLayout.setSubtitle(localContactsSubTitle)

        // The observer is tied to this fragment's lifecycle and is registered before
        // getContactTokens, so the Loading state is seen and the progress dialog appears.
        contactsViewModel.getContactTokensListener.observe(this, Observer { response ->
            when (response) {
                is Response.Loading -> {
                    showProgressDialog()
                }
                is Response.Success -> {
                    hideProgressDialog()

                    // A provider's switch is on only when its token string is non-empty. Token
                    // types other than GOOGLE and OUTLOOK are ignored. A provider missing from the
                    // list keeps its current state.
                    response.data.tokens.forEach { token ->
                        when(token.type) {
                            ContactType.GOOGLE -> {
                                googleLayout.setChecked(token.token.isNotEmpty())
                                val googleSubTitle = if (googleLayout.isChecked) getValidEmail(token.email) else ""
                                googleLayout.setSubtitle(googleSubTitle)
                            }
                            ContactType.OUTLOOK -> {
                                outlookLayout.setChecked(token.token.isNotEmpty())
                                val outlookSubTitle = if (outlookLayout.isChecked) getValidEmail(token.email) else ""
                                outlookLayout.setSubtitle(outlookSubTitle)
                            }
                            else -> {
                            }
                        }
                    }
                }
                is Response.Failure -> {
                    // On failure only the progress dialog is hidden, and the switches keep
                    // whatever state they had.
                    hideProgressDialog()
                }
            }
        })

        contactsViewModel.getContactTokens()
    }

    private fun getValidEmail(email: CharSequence?): String {
        return if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            email.toString()
        } else {
            getString(2131886360)
        }
    }

    private fun extractIntentExtras() {
        arguments?.run {
            // If the arguments are absent or lack the key, mixPanelPath stays null.
            mixPanelPath = getString("mixpannel_path")
        }
    }

    private fun showProgressDialog() {
        // The dialog is recreated if it was cleared. Making it non-cancelable stops back from
        // dismissing it. Checking isShowing keeps repeated Loading states from calling show again.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(activity)
        }
        progressDialog!!.setCancelable(false)
        progressDialog!!.setMessage(getString(R.string.loading))
        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    private fun hideProgressDialog() {
        // Does nothing when no dialog exists or it is not showing.
        progressDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    private fun initViews(rootView: View) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(activity)

        googleLayout = rootView.findViewById(R.id.google_layout)
        outlookLayout = rootView.findViewById(R.id.outlook_layout)
        phoneLayout = rootView.findViewById(R.id.phone_layout)

        googleLayout.setOnItemClickListener(this)
        outlookLayout.setOnItemClickListener(this)
        phoneLayout.setOnItemClickListener(this)

        googleLayout.setSubtitle("")
        outlookLayout.setSubtitle("")
        phoneLayout.setSubtitle("")

        toolbar = rootView.findViewById(R.id.toolbar)
        // When nested in SettingsMainFragment the toolbar is hidden. Otherwise it gets a title and
        // a back icon that calls onBackPressed.
        if (parentFragment != null && parentFragment is SettingsMainFragment) {
            toolbar.visibility = View.GONE
        } else {
            toolbar.title = getString(R.string.share_from_contacts)
            toolbar.setNavigationIcon(ZenviRelUtil.getBackButtonResource(activity))
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    /**
     * The switch's current checked state picks the action: checked means unlink, and unchecked
     * means start linking. The switch is not toggled here; it changes only when a listener
     * callback arrives. Events are logged only for link attempts, and only when mixPanelPath is
     * set.
     */
    override fun onItemClick(view: View?) {
        when (view?.id) {
            R.id.google_layout -> {
                if (googleLayout.isChecked) {
                    contactsManager.deleteGoogleToken()
                } else {
                    contactsManager.requestGoogleSignIn()
                    mixPanelPath?.run { SignEasyEventsTracker.logEventTapImportContacts(activity, "google", this) }
                }
            }
            R.id.outlook_layout -> {
                if (outlookLayout.isChecked) {
                    contactsManager.deleteOutlookToken()
                } else {
                    contactsManager.requestOutlookSignIn()
                    mixPanelPath?.run { SignEasyEventsTracker.logEventTapImportContacts(activity, "outlook", this) }
                }
            }
            R.id.phone_layout -> {
                if (phoneLayout.isChecked) {
                    contactsManager.unlinkLocalContactsPermission()
                } else {
                    contactsManager.requestLocalContactsRuntimePermission()
                    mixPanelPath?.run { SignEasyEventsTracker.logEventTapImportContacts(activity, "phone", this) }
                }
            }
        }
    }

    /**
     * The host forwards auth results here by provider. Types other than GOOGLE and OUTLOOK are
     * ignored.
     */
    fun handleAppAuthIntent(type: ContactType, data: Intent?) {
        when (type) {
            ContactType.GOOGLE -> {
                contactsManager.handleGoogleAppAuthIntent(data)
            }
            ContactType.OUTLOOK -> {
                contactsManager.handleOutlookAppAuthIntent(data)
            }
            else -> {
            }
        }
    }

    /**
     * The host passes the permission grant results through to ContactsManager, which reports the
     * outcome through the listener callbacks.
     */
    fun handleLocalContactsPermission(grantResult: IntArray) {
        contactsManager.handleLocalContactsPermission(grantResult)
    }

    /**
     * On success the switch is turned on with a fixed subtitle resource rather than the account
     * email, unlike the token path in fetchContactTokens. Other types log with an empty type
     * string.
     */
    override fun onContactsLinkSuccessful(type: ContactType) {
        val mixPanelType: String

        when (type) {
            ContactType.GOOGLE -> {
                googleLayout.setChecked(true)
                googleLayout.setSubtitle(getString(2131886360))
                mixPanelType = "google"
            }
            ContactType.OUTLOOK -> {
                outlookLayout.setChecked(true)
                outlookLayout.setSubtitle(getString(2131886360))
                mixPanelType = "outlook"
            }
            ContactType.LOCAL -> {
                phoneLayout.setChecked(true)
                phoneLayout.setSubtitle(getString(2131886360))
                mixPanelType = "phone"
            }
            else -> {
                mixPanelType = ""
            }
        }

        // Every link and unlink callback ends with this refresh of provider status through the
        // view model, scoped to the activity.
        ZenviRelUtil.updateContactProvidersLinkStatus(activity as LifecycleOwner?, activity, contactsViewModel)

        mixPanelPath?.run { SignEasyEventsTracker.logEventContactsIntegrationSuccess(activity, mixPanelType, this) }
    }

    override fun onContactsLinkFailed(type: ContactType, error: ErrorResponse?) {
        val mixPanelType = when (type) {
            ContactType.GOOGLE -> "google"
            ContactType.OUTLOOK -> "outlook"
            ContactType.LOCAL -> "phone"
        }

        // A failed link leaves the switch unchanged; only the status refresh and the failure event
        // happen.
        ZenviRelUtil.updateContactProvidersLinkStatus(activity as LifecycleOwner?, activity, contactsViewModel)

        mixPanelPath?.run { SignEasyEventsTracker.logEventContactsIntegrationFailure(activity, mixPanelType, this) }
    }

    /**
     * A successful unlink clears the matching switch and subtitle. No event is logged for
     * unlinking.
     */
    override fun onContactsUnlinkSuccessful(type: ContactType) {

        when (type) {
            ContactType.GOOGLE -> {
                googleLayout.setChecked(false)
                googleLayout.setSubtitle("")
            }
            ContactType.OUTLOOK -> {
                outlookLayout.setChecked(false)
                outlookLayout.setSubtitle("")
            }
            ContactType.LOCAL -> {
                phoneLayout.setChecked(false)
                phoneLayout.setSubtitle("")
            }

        }

        ZenviRelUtil.updateContactProvidersLinkStatus(activity as LifecycleOwner?, activity, contactsViewModel)
    }

    /**
     * After a failed unlink the switch stays checked, and only the status refresh runs.
     */
    override fun onContactsUnlinkFailed(type: ContactType, error: ErrorResponse?) {

        ZenviRelUtil.updateContactProvidersLinkStatus(activity as LifecycleOwner?, activity, contactsViewModel)
    }

    /**
     * Used by the toolbar navigation, this leaves through the activity's own back handling.
     */
    fun onBackPressed() {
        activity?.onBackPressed()
    }

    companion object {

    }
}
