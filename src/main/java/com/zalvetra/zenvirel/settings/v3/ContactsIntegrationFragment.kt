/*
 * Shows a dialog with three switches for linking phone, Google and Outlook contacts, and keeps
 * them in step with the link state. On creation it binds views, reads an optional analytics path
 * from its arguments and builds a ContactsManagerImpl that takes this fragment as its
 * LinkContactsListener. Once the activity exists, it sets the phone switch from a stored
 * preference and the permission. It then observes ContactsViewModel for stored provider tokens and
 * shows a progress dialog while they load. Row taps ask the manager to link or unlink, and the
 * manager reports back through the listener callbacks, which flip the switches and refresh the
 * shared link status.
 */
package com.zalvetra.zenvirel.settings.v3

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.customfonts.RobotoLight
import com.zalvetra.zenvirel.BaseDialogFragment
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.SignEasyEventsTracker
import com.zalvetra.zenvirel.contactshandler.handlers.ContactsManager
import com.zalvetra.zenvirel.contactshandler.handlers.ContactsManagerImpl
import com.zalvetra.zenvirel.contactshandler.handlers.LinkContactsListener
import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails
import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.common.ViewModelFactory
import com.zalvetra.zenvirel.presentation.state.Response
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel
import com.zalvetra.zenvirel.settings.main.SettingsMainFragment
import com.zalvetra.zenvirel.util.ZenviRelUtil

@SuppressLint("ValidFragment")
class ContactsIntegrationFragment : BaseDialogFragment(), LinkContactsListener {
    private lateinit var phoneLayout: RelativeLayout
    private lateinit var googleLayout: RelativeLayout
    private lateinit var outlookLayout: RelativeLayout

    private lateinit var swPhone: SwitchCompat
    private lateinit var swGoogle: SwitchCompat
    private lateinit var swOutlook: SwitchCompat

    private lateinit var tvPhoneSubtitle: RobotoLight
    private lateinit var tvGoogleSubtitle: RobotoLight
    private lateinit var tvOutlookSubtitle: RobotoLight

    private lateinit var sharedPref: SharedPreferences
    private var mixPanelPath: String? = null
    /**
     * Created in onCreateView and recreated by showProgressDialog if it is null, so callers never
     * need to create it first.
     */
    private var progressDialog: ProgressDialog? = null

    private lateinit var contactsManager: ContactsManager

    private lateinit var mToolbar: Toolbar

    /**
     * Must be assigned before onCreateView. Building contactsManager there reads
     * contactsViewModel, whose lazy initializer uses this factory, so an unset factory throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Resolved on first access and scoped to this fragment, so the observer and the manager share
     * one ViewModel instance.
     */
    private val contactsViewModel: ContactsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ContactsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_contacts_integration, container, false)
        progressDialog = ProgressDialog(activity)
        // The click listeners installed here refer to contactsManager before it is assigned below.
        // That works because they only run on a tap, after this method returns.
        initViews(view)
        extractIntentExtras()
        // activity!! throws if the fragment is not attached. The manager calls back into this
        // fragment through the LinkContactsListener methods further down.
        contactsManager = ContactsManagerImpl(activity!!, contactsViewModel, this)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Outside touches and the back key cannot close the dialog, so it closes only through the
        // toolbar navigation, which calls onBackPressed.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        // Relies on onCreateView having set sharedPref, the switches and contactsManager.
        fetchContactTokens()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the width is applied again after the dialog returns to the
        // foreground.
        increaseDialogWidth()
    }

    private fun increaseDialogWidth() {
        val window = dialog?.window
        val size = Point()

        val display = window?.windowManager?.defaultDisplay
        display?.getSize(size)
        val width = size.x

        // Takes 75 percent of the display width: for example, 1080 px gives 810 px. With no
        // window, neither call happens.
        window?.setLayout((width * 0.75).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
    }

    private fun fetchContactTokens() {
        // Set Local contacts switch state according to the shared preference and the contacts permission
        val areLocalContactsEnabled = sharedPref.getBoolean("PHONE_CONTACTS_ENABLED", false) &&
                contactsManager.isContactsPermissionGranted()

        // Both conditions must hold. A stored true with a revoked permission still shows the
        // switch off.
        swPhone.isChecked = areLocalContactsEnabled
        tvPhoneSubtitle.text = if (swPhone.isChecked) getString(R.string.linked) else getString(R.string.not_linked)

        // The observer is bound to this fragment's lifecycle and handles the load state, the token
        // list and the failure state.
        contactsViewModel.getContactTokensListener.observe(this, Observer { response: Response<ContactTokenDetails> ->
            when (response) {
                is Response.Loading -> {
                    showProgressDialog()
                }
                is Response.Success -> {
                    hideProgressDialog()
                    // Only providers present in the list are updated, and the rest keep their
                    // current switch state. An empty token string counts as not linked.
                    response.data.tokens.forEach { token ->
                        when (token.type) {
                            ContactType.GOOGLE -> {
                                swGoogle.isChecked = token.token.isNotEmpty()
                                tvGoogleSubtitle.text = if (swGoogle.isChecked) getString(R.string.linked)
                                else getString(R.string.not_linked)
                            }
                            ContactType.OUTLOOK -> {
                                swOutlook.isChecked = token.token.isNotEmpty()
                                // While linked, the Outlook subtitle shows the account email
                                // instead of the linked label.
                                tvOutlookSubtitle.text = if (swOutlook.isChecked) token.email
                                else getString(R.string.not_linked)
                            }
                        }
                    }
                }
                is Response.Failure -> {
                    // On failure the switches keep whatever state they already had.
                    hideProgressDialog()
                }
            }
        })

        contactsViewModel.getContactTokens()
    }

    private fun extractIntentExtras() {
        val bundle = arguments
        if (bundle != null) {
            // The key is spelled "mixpannel_path". If it is absent, mixPanelPath stays null and
            // every event log call below is skipped by its let guard.
            mixPanelPath = bundle.getString("mixpannel_path")
        }
    }

    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(activity)
        }
        // The flags and message are set on each call, including on a reused dialog.
        progressDialog!!.setCancelable(false)
        progressDialog!!.setMessage(getString(R.string.please_wait))
        // This guard keeps repeated Loading emissions from calling show() on a dialog that is
        // already visible.
        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    private fun hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }

    private fun initViews(view: View) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(activity)
        googleLayout = view.findViewById(R.id.google_layout)
        outlookLayout = view.findViewById(R.id.outlook_layout)
        phoneLayout = view.findViewById(R.id.phone_layout)

        swGoogle = view.findViewById(R.id.google_checkbox)
        swOutlook = view.findViewById(R.id.outlook_checkbox)
        swPhone = view.findViewById(R.id.phone_checkbox)

        tvPhoneSubtitle = view.findViewById(R.id.phone_subtitle)
        tvGoogleSubtitle = view.findViewById(R.id.google_subtitle)
        tvOutlookSubtitle = view.findViewById(R.id.outlook_subtitle)

        mToolbar = view.findViewById(com.pushwoosh.R.id.toolbar)

        // Inside SettingsMainFragment the toolbar is hidden. When the fragment stands alone, the
        // toolbar shows a title and a close or back icon that depends on device type.
        if (parentFragment !is SettingsMainFragment) {
            mToolbar.title = getString(R.string.contacts)
            if (ZenviRelUtil.isDeviceTablet(activity)) {
                mToolbar.navigationIcon = resources.getDrawable(R.drawable.white_cancel_icon_tablet)
            } else {
                mToolbar.setNavigationIcon(ZenviRelUtil.getBackButtonResource(activity))
            }
            mToolbar.setNavigationOnClickListener { onBackPressed() }
        } else {
            mToolbar.visibility = View.GONE
        }

        // The switch's current state picks the action: checked deletes the token, and unchecked
        // starts sign-in and logs the tap. The switch is not toggled here. It changes only when a
        // manager callback arrives.
        googleLayout.setOnClickListener {
            if (swGoogle.isChecked) {
                contactsManager.deleteGoogleToken()
            } else {
                contactsManager.requestGoogleSignIn()
                mixPanelPath?.let { SignEasyEventsTracker.getInstance().logEventTapImportContacts(activity, "google", it) }
            }
        }

        outlookLayout.setOnClickListener {
            if (swOutlook.isChecked) {
                contactsManager.deleteOutlookToken()
            } else {
                contactsManager.requestOutlookSignIn()
                mixPanelPath?.let { it1 -> SignEasyEventsTracker.getInstance().logEventTapImportContacts(activity, "outlook", it1) }
            }
        }

        // Unlinking the phone goes through the manager's permission-unlink call, and linking asks
        // for the runtime contacts permission. The result comes back through
        // handleLocalContactsPermission.
        phoneLayout.setOnClickListener {
            if (swPhone.isChecked) {
                contactsManager.unlinkLocalContactsPermission()
            } else {
                contactsManager.requestLocalContactsRuntimePermission()
                mixPanelPath?.let { it1 -> SignEasyEventsTracker.getInstance().logEventTapImportContacts(activity, "phone", it1) }
            }
        }
    }

    // region Contacts Manager Listeners

    fun handleAppAuthIntent(type: ContactType, intent: Intent?) {
        // The host passes the auth result intent in here. The when is a statement, so a LOCAL type
        // does nothing.
        when (type) {
            ContactType.GOOGLE -> contactsManager.handleGoogleAppAuthIntent(intent)
            ContactType.OUTLOOK -> contactsManager.handleOutlookAppAuthIntent(intent)
        }
    }

    /**
     * The host forwards the permission result here, and the manager then reports success or
     * failure through the listener methods.
     */
    fun handleLocalContactsPermission(grantResults: IntArray) {
        contactsManager.handleLocalContactsPermission(grantResults)
    }

    override fun onContactsLinkSuccessful(type: ContactType) {
        // The when is an expression covering each ContactType, and it yields the provider label
        // used for event logging.
        val selectedProvider = when (type) {
            ContactType.GOOGLE -> {
                swGoogle.isChecked = true
                tvGoogleSubtitle.text = getString(R.string.linked)
                "google"
            }
            ContactType.OUTLOOK -> {
                swOutlook.isChecked = true
                tvOutlookSubtitle.text = getString(R.string.linked)
                "outlook"
            }
            ContactType.LOCAL -> {
                swPhone.isChecked = true
                tvPhoneSubtitle.text = getString(R.string.linked)
                "phone"
            }
        }

        // After any link or unlink outcome, the shared provider link status is refreshed through
        // the ViewModel.
        ZenviRelUtil.updateContactProvidersLinkStatus(activity, activity, contactsViewModel)

        mixPanelPath?.let { SignEasyEventsTracker.getInstance().logEventContactsIntegrationSuccess(activity, selectedProvider, it) }
    }

    override fun onContactsLinkFailed(type: ContactType, response: ErrorResponse?) {
        // A failed link leaves the switches unchanged. Only the label for the failure event is
        // derived here.
        val selectedProvider = when (type) {
            ContactType.GOOGLE -> "google"
            ContactType.OUTLOOK -> "outlook"
            ContactType.LOCAL -> "phone"
        }

        ZenviRelUtil.updateContactProvidersLinkStatus(activity, activity, contactsViewModel)

        mixPanelPath?.let { SignEasyEventsTracker.getInstance().logEventContactsIntegrationFailure(activity, selectedProvider, it) }
    }

    override fun onContactsUnlinkSuccessful(type: ContactType) {
        when (type) {
            ContactType.GOOGLE -> {
                swGoogle.isChecked = false
                tvGoogleSubtitle.text = getString(R.string.not_linked)
            }
            ContactType.OUTLOOK -> {
                swOutlook.isChecked = false
                tvOutlookSubtitle.text = getString(R.string.not_linked)
            }
            ContactType.LOCAL -> {
                swPhone.isChecked = false
                tvPhoneSubtitle.text = getString(R.string.not_linked)
            }
        }

        ZenviRelUtil.updateContactProvidersLinkStatus(activity, activity, contactsViewModel)
    }

    override fun onContactsUnlinkFailed(type: ContactType, response: ErrorResponse?) {
        // A failed unlink leaves the switch checked and only refreshes the shared link status.
        ZenviRelUtil.updateContactProvidersLinkStatus(activity, activity, contactsViewModel)
    }

    // endregion

    fun onBackPressed() {
        // Tablets show this as a dialog and dismiss it. Other devices pass the back action to the
        // hosting activity.
        if (ZenviRelUtil.isDeviceTablet(activity)) {
            dismiss()
        } else {
            activity?.onBackPressed()
        }
    }

    companion object
}
