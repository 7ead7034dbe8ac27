/*
 * Collects a company name and an employee-count range on an onboarding page and sends both to the
 * backend. Once the user setting is saved, it stores the name locally and opens the main screen.
 * Edits to either field pass through the TextWatcher callbacks into updateGetStartedState, which
 * enables or disables the button. The employee field gets its value from a bottom-sheet list. A
 * button tap copies both fields into companyName and numberOfEmployees before sendCompanyDetails
 * and saveCompanyName read them. apiCallback then reports the save's outcome through a progress
 * dialog, analytics and a snackbar.
 */
package com.zalvetra.zenvirel.create_profile

import android.app.ProgressDialog
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.auth.ui.ActionListener
import app.base.ErrorHandler
import app.prefs.SecurePreferences
import app.resource.Resource
import app.ui.InjectableFragment
import app.ui.dialog.ExpandedBottomSheetDialog
import app.util.ZenviRelUtils
import app.util.SnackbarUtils
import app.viewmodel.UserSettingsViewModel
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity
import com.zalvetra.zenvirel.model.remote.hubspot.request.HubspotEmployeeStrength
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.model.remote.user.errorCode
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

/**
 * Registers itself as the TextWatcher of both inputs, so an edit in either field reaches
 * afterTextChanged.
 */
class CompanyDetailsFragment : InjectableFragment(), TextWatcher {

    /**
     * Kept so the selection handler can close the sheet that showEmployeeStrengthDialog opened; it
     * is replaced each time the sheet is shown.
     */
    private var bottomSheet: ExpandedBottomSheetDialog? = null
    /**
     * To track selected position
     */
    var selectedEmployeeIndex = RecyclerView.NO_POSITION

    @Inject
    lateinit var encryptedSharedPref: SecurePreferences

    @Inject
    lateinit var sharedPref: SharedPreferences

    @Inject
    lateinit var userViewModel: UserSettingsViewModel
    /**
     * These hold the field text copied at the last button tap, not the live text. They stay null
     * until the first tap, and apiCallback sends these copies to analytics.
     */
    private var companyName: String? = null
    private var numberOfEmployees: String? = null
    lateinit var etCompanyName : EditText
    lateinit var etNumberOfEmployees: EditText
    lateinit var buttonGetStarted: TextView
    /**
     * Holds only the most recently created dialog, which is the one dismissProgressDialog acts on.
     */
    private var progressDialog: ProgressDialog? = null

    companion object {
        fun newInstance(): CompanyDetailsFragment {
            return CompanyDetailsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses go to the host's onDismiss instead of popping this fragment, and that
        // includes the toolbar arrow, which calls onBackPressed. The callback is bound to this
        // fragment's lifecycle, so it is removed when the fragment is destroyed.
        val rootView = requireActivity().onBackPressedDispatcher
        rootView.addCallback(this) {
            (activity as ActionListener?)?.onDismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_company_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)
        setupViews(view)
        AnalyticsTracker.instance.trackCompanyNameScreenViewed(context)
    }

    private fun setupToolbar(view: View) {
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(ZenviRelUtils.getBackArrowIcon(context))
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
    }

    private fun setupViews(view: View)  {
        view.findViewById<TextView>(R.id.tv_onboarding_page_number).apply {
            // Fills both placeholders of the page-indicator format with 2.
            text = String.format(getString(R.string.title_onboarding_page_number), 2, 2)
        }

        etCompanyName = view.findViewById(R.id.et_company_name)
        etNumberOfEmployees = view.findViewById(R.id.et_number_of_employees)
        etCompanyName.addTextChangedListener(this)
        etNumberOfEmployees.addTextChangedListener(this)
        buttonGetStarted = view.findViewById(R.id.button_get_started)
        // Tapping the employee field opens the list sheet, and a pick in that sheet writes its
        // label into the field.
        etNumberOfEmployees.setOnClickListener { showEmployeeStrengthDialog(view) }
        // The order matters because both fields must be copied into the properties before either
        // request reads them.
        buttonGetStarted.setOnClickListener {
            companyName = etCompanyName.text.toString()
            numberOfEmployees = etNumberOfEmployees.text.toString()
            sendCompanyDetails()
            saveCompanyName()
        }
    }

    private fun showEmployeeStrengthDialog(view: View) {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.layout_profile_details, null)
        val rvEmployeeStrength = contentView.findViewById<RecyclerView>(R.id.rvProfileDetails)
        contentView.findViewById<TextView>(R.id.item_title).text = getString(R.string.title_select_number_of_employess)
        rvEmployeeStrength.layoutManager = LinearLayoutManager(rvEmployeeStrength.context)
        val supportedValues = resources.getStringArray(R.array.number_of_employess_array)
        // The current selectedEmployeeIndex goes into each new adapter. A pick stores the row
        // index and writes the label into the field, which fires afterTextChanged and re-checks
        // the button, then closes the sheet.
        rvEmployeeStrength.adapter = EmployeeStrengthAdapter(supportedValues, selectedEmployeeIndex,
            object : EmployeeStrengthAdapter.OnStrengthSelectedListener {
                override fun onSelected(index: Int, strength: String) {
                    selectedEmployeeIndex = index
                    etNumberOfEmployees.setText(strength)
                    dismissBottomSheet()
                }
            })
        bottomSheet = ExpandedBottomSheetDialog(rvEmployeeStrength.context)
        bottomSheet?.setContentView(contentView)
        bottomSheet?.show()
        contentView.requestFocus()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Runs after every edit to either field, including the text set programmatically by a list
     * pick.
     */
    override fun afterTextChanged(s: Editable?) {
        updateGetStartedState()
    }

    private fun sendCompanyDetails() {
        // Returns silently if any value is null. After a button tap both fields are non-null
        // strings, so only a missing stored email prevents the request. No callback is passed, so
        // this request's outcome does not change the screen flow.
        val company = companyName?:return
        val numberOfEmployees = numberOfEmployees?:return
        val email = encryptedSharedPref.userEmail?:return
        userViewModel.submitEmployeeStrength(
            "YOUR_HUBSPOT_PORTAL_ID", "YOUR_HUBSPOT_FORM_GUID",
            HubspotEmployeeStrength(System.currentTimeMillis(), company, email, numberOfEmployees)
        )
    }
    
    /**
     * The failure handler and the non-true result of writeTo both show the same generic snackbar,
     * and each handler first closes the progress dialog that onDone opened.
     */
    private val apiCallback = object : ErrorHandler.Callback2 {
        override fun onItem(response: Resource) {
            dismissProgressDialog()
            AnalyticsTracker.instance.trackCompanyNameFailed(context, companyName, numberOfEmployees,
                (response.data as ErrorResponse?)?.errorCode(),
                response.message)
            view?.let {
                SnackbarUtils.showSnackbar(
                    it,
                    getString(R.string.error_something_went_wrong),
                    Snackbar.LENGTH_LONG
                )
            }
        }

        override fun writeTo(response: Resource) {
            dismissProgressDialog()
            // Only a payload equal to true counts as success; a null payload or any other value
            // falls into the failure branch with a fixed code and message.
            if (response.data == true) {
                // A null activity, as when the fragment is detached, ends the handler here without
                // saving or navigating.
                val host = activity as LoginRegisterActivity? ?: return
                // Saves the name under the resource-string key and removes the
                // SessionUserCompanyName entry before navigating.
                sharedPref.edit {
                    putString(getString(R.string.personal_details_company_key), companyName)
                    remove("SessionUserCompanyName")
                }
                host.openMainScreen()
                AnalyticsTracker.instance.trackCompanyNameSuccess(context, companyName, numberOfEmployees)
            } else {
                AnalyticsTracker.instance.trackCompanyNameFailed(context, companyName, numberOfEmployees,
                    "200", "Failed to update the user preference")
                view?.let {
                    SnackbarUtils.showSnackbar(
                        it,
                        getString(R.string.error_something_went_wrong),
                        Snackbar.LENGTH_LONG
                    )
                }
            }
        }

        override fun onDone() {
            displayProgressDialog()
        }
    }


    private fun displayProgressDialog() {
        // Builds a new dialog on every call and overwrites the reference.
        progressDialog = ProgressDialog(context).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setMessage(getString(R.string.processing))
            show()
        }
    }

    private fun dismissProgressDialog() {
        progressDialog?.apply {
            // Skips a dialog that is already closed, so calling this twice is harmless.
            if (isShowing) dismiss()
        }
    }
    private fun saveCompanyName() {
        // Nothing is sent when companyName is null; otherwise apiCallback receives the result.
        companyName?.let { userViewModel.updateUserSetting("company", it, apiCallback) }
    }

    private fun updateGetStartedState() {
        // Trimming makes whitespace-only input count as empty. For example, "  " as the company
        // name with a chosen range still leaves the button disabled.
        val companyNameEmpty = etCompanyName.text.toString().trim().isEmpty()
        val numberOfEmployeesEmpty = etNumberOfEmployees.text.toString().trim().isEmpty()
        buttonGetStarted.isEnabled = !(companyNameEmpty || numberOfEmployeesEmpty)
    }

    private fun dismissBottomSheet() {
        // The check avoids dismissing a sheet that is already closed or was never created.
        if (bottomSheet?.isShowing == true) {
            bottomSheet?.dismiss()
        }
    }
}
