/*
 * Collects the signed-in user's display name and, for company accounts, a role and an optional
 * phone number, as the first onboarding page. The code reads the "SessionUserCompanyName" flag
 * from shared preferences first, and that flag decides which fields are shown and which fields the
 * next button waits for. On submit, company users also send a role form through the view model.
 * Every user then has the name saved remotely, and authCallback saves it locally and asks the host
 * activity to move on. Two bottom-sheet pickers share a single dialog field, and the country-code
 * picker filters a list read once from an asset file.
 */
package com.zalvetra.zenvirel.create_profile

import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.base.ErrorHandler
import app.prefs.SecurePreferences
import app.resource.Resource
import app.ui.InjectableFragment
import app.util.ZenviRelUtils
import app.util.SnackbarUtils
import util.hide
import app.viewmodel.UserSettingsViewModel
import app.ui.dialog.ExpandedBottomSheetDialog
import com.auth0.android.callback.Callback
import com.auth0.android.authentication.storage.BaseCredentialsManager
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.result.Credentials
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity
import com.zalvetra.zenvirel.model.remote.hubspot.request.HubSpotFormRole
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.model.remote.user.errorCode
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import javax.inject.Inject

class CreateProfileFragment : InjectableFragment(), TextWatcher {

    @Inject
    lateinit var sharedPref: SharedPreferences

    @Inject
    lateinit var credentialsManager: BaseCredentialsManager

    @Inject
    lateinit var encrytpedSharedPref: SecurePreferences

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var userViewModel: UserSettingsViewModel

    companion object {
        fun newInstance() = CreateProfileFragment()
    }

    /**
     * Holds whichever picker sheet was opened last, either the role list or the country codes;
     * dismissDialog closes it.
     */
    private var dialog: ExpandedBottomSheetDialog? = null
    /**
     * Assigned in onViewCreated after bindViews; it is only read from the country picker, which
     * opens on a click, so it is set by then.
     */
    private lateinit var countryCodeList: List<CountryCode>

    lateinit var etName: EditText
    lateinit var etRole: EditText
    lateinit var etPhoneNo: EditText
    lateinit var llPhoneNumber: LinearLayout
    lateinit var etCountryCode: EditText
    lateinit var nextCompanyDetails: TextView
    var isCompanyUser = false
        private set
    var userName: String? = null
        private set
    var userRole: String? = null
        private set
    /**
     * The position in R.array.role_array, or -1 when no role has been chosen. It is written to
     * preferences under "employee_role" after a successful save.
     */
    var selectedRoleIndex = -1
    private var progressDialog: ProgressDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_create_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be read before bindViews, because bindViews branches on it to choose
        // listeners, visibility and the page count.
        isCompanyUser = sharedPref.getBoolean("SessionUserCompanyName", false)
        // Text listeners are attached here, before loadSavedName and loadSavedRole fill the
        // fields. Those setText calls therefore run afterTextChanged and enable the button for
        // prefilled values.
        bindViews(view)
        loadSavedName()
        loadSavedRole()
        countryCodeList = loadCountryCodes(view.context)
        AnalyticsTracker.instance.trackFullNameViewed(context)
    }

    private fun bindViews(view: View) {
        with(view) {
            val tvPageNumber: TextView = this.findViewById(R.id.tv_onboarding_page_number)
            val tvSubtitle: TextView = this.findViewById(R.id.tv_subtitle)
            this.findViewById<TextInputLayout>(R.id.til_phone_no).hint =
                getString(R.string.placeholder_phone_number) +
                " (" + getString(R.string.optional).lowercase(Locale.ROOT) + ")"

            etName = this.findViewById(R.id.et_name)
            etRole = this.findViewById(R.id.et_role)
            etPhoneNo = this.findViewById(R.id.et_phone_no)
            llPhoneNumber = this.findViewById(R.id.ll_phone_number)
            etCountryCode = this.findViewById(R.id.et_country_code)
            // Preset dial code, used by the picker to mark the current entry and put in front of
            // any phone number sent with the form.
            etCountryCode.setText("+1")
            nextCompanyDetails = this.findViewById(R.id.button_next_company_details)
            etName.addTextChangedListener(this@CreateProfileFragment)

            // Only company users watch the role field, since their button needs both name and
            // role. Individuals hide the role and phone inputs, and their page count becomes 1 of
            // 1 instead of 1 of 2.
            if (isCompanyUser) {
                etRole.addTextChangedListener(this@CreateProfileFragment)
                tvSubtitle.text = getString(R.string.message_collect_profile_details_official_domain)
                tvPageNumber.text = String.format(getString(R.string.title_onboarding_page_number), 1, 2)
            } else {
                etRole.visibility = View.GONE
                llPhoneNumber.hide()
                tvSubtitle.text = getString(R.string.message_collect_profile_details_individual_domain)
                nextCompanyDetails.text = getString(R.string.title_get_started)
                tvPageNumber.text = String.format(getString(R.string.title_onboarding_page_number), 1, 1)
            }

            etRole.setOnClickListener { showRolePicker() }

            etCountryCode.setOnClickListener { showCountryCodePicker() }

            // Both values are captured from the fields at click time, not at edit time. The role
            // form is sent first, for company users only, and then the name update starts, for
            // every user.
            nextCompanyDetails.setOnClickListener {
                userName = etName.text.toString()
                userRole = etRole.text.toString()
                if (isCompanyUser) submitProfileToHubSpot()
                updateUserName()
            }
        }
    }

    private fun submitProfileToHubSpot() {
        // Nothing is sent if the name, role or stored email is missing. The stored email comes
        // from the encrypted preferences.
        val name = userName ?: return
        val role = userRole ?: return
        val email = encrytpedSharedPref.getUserEmail() ?: return
        // The country code is joined to the number only when a number was typed; an empty field
        // sends an empty string rather than a lone "+1".
        val phone = if (etPhoneNo.text.toString().isEmpty()) {
            ""
        } else {
            "${etCountryCode.text} ${etPhoneNo.text}"
        }
        val form = HubSpotFormRole(System.currentTimeMillis(), name, email, role, phone)
        userViewModel.submitFormRole("YOUR_HUBSPOT_PORTAL_ID", "YOUR_HUBSPOT_FORM_ID", form)
    }

    private fun loadSavedName() {
        val savedName = sharedPref.getString(getString(R.string.personal_details_name_key), null)
        // When no name is saved locally, the stored credentials are fetched. The name from the ID
        // token fills the field only for accounts whose access token ZenviRelUtils marks as SSO,
        // and a failure leaves the field empty.
        if (savedName.isNullOrEmpty()) {
            credentialsManager.getCredentials(object : Callback<Credentials, CredentialsManagerException> {
                override fun onSuccess(credentials: Credentials) {
                    // The callback can arrive after the fragment's activity has gone or started
                    // finishing, so it returns early in that case.
                    if (activity == null || activity!!.isFinishing)
                        return
                    if (ZenviRelUtils.isSsoUser(credentials.accessToken))
                        // The setText is posted to the UI thread because the callback thread is
                        // not guaranteed to be the main one.
                        activity?.runOnUiThread {
                            etName.setText(ZenviRelUtils.getNameFromToken(credentials.idToken))
                        }
                }

                override fun onFailure(error: CredentialsManagerException) {}
            })
        } else etName.setText(savedName)
    }

    private fun loadSavedRole() {
        if (isCompanyUser) {
            try {
                // With nothing saved, roleIdx is -1, and roles[-1] throws before selectedRoleIndex
                // changes, so it stays at -1. A saved index that is past the array's end is
                // skipped the same way.
                val roleIdx = sharedPref.getInt("employee_role", -1)
                val roles = resources.getStringArray(R.array.role_array)
                etRole.setText(roles[roleIdx])
                selectedRoleIndex = roleIdx
            } catch (ignored: ArrayIndexOutOfBoundsException) {
                // No role saved yet (index -1)
            }
        }
    }

    private fun showRolePicker() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_profile_details, null)

        val rvProfileDetails: RecyclerView = view.findViewById(R.id.rvProfileDetails)
        val textViewTitle: TextView = view.findViewById(R.id.item_title)
        textViewTitle.text = getString(R.string.title_select_role)
        rvProfileDetails.layoutManager = LinearLayoutManager(rvProfileDetails.context)
        val roles = resources.getStringArray(R.array.role_array)
        // The adapter receives selectedRoleIndex so it can mark the current role. Choosing an item
        // stores the new index, writes the text, which triggers afterTextChanged, and closes the
        // sheet.
        val rvAdapter = EmployeeStrengthAdapter(roles, selectedRoleIndex, object : EmployeeStrengthAdapter.OnStrengthSelectedListener {
            override fun onSelected(index: Int, value: String) {
                selectedRoleIndex = index
                etRole.setText(value)
                dismissDialog()
            }
        })
        rvProfileDetails.adapter = rvAdapter
        dialog = ExpandedBottomSheetDialog(rvProfileDetails.context)
        dialog!!.setContentView(view)
        dialog!!.show()
        view.requestFocus()
    }

    private fun showCountryCodePicker() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_profile_country_code, null)

        val rv: RecyclerView = view.findViewById(R.id.rvCountryCode)
        val etSearch: EditText = view.findViewById(R.id.et_search)
        rv.layoutManager = LinearLayoutManager(rv.context)
        val currentCode = etCountryCode.text.toString()
        // The current text of the code field is passed so the adapter can mark it. A selection
        // replaces the code, hides the keyboard and closes the sheet.
        val adapter = CountryCodeAdapter(currentCode, object : CountryCodeAdapter.OnCountryCodeSelectedListener {
            override fun onSelected(index: Int, dialCode: String) {
                etCountryCode.setText(dialCode)
                ZenviRelUtils.hideKeyboard(activity, etCountryCode)
                dismissDialog()
            }
        })
        rv.adapter = adapter
        // The sheet opens with the full list; after that, the search watcher swaps in filtered
        // lists.
        adapter.updateItems(countryCodeList)
        etSearch.addTextChangedListener(CountryFilterWatcher(adapter, this))
        dialog = ExpandedBottomSheetDialog(rv.context, true)
        dialog!!.setContentView(view)
        dialog!!.show()
        view.requestFocus()
    }

    private fun loadCountryCodes(context: Context): List<CountryCode> {
        // A missing or malformed CountryCodes.json yields an empty list instead of a crash, which
        // leaves the picker with nothing to show.
        return try {
            val reader = BufferedReader(InputStreamReader(context.assets.open("CountryCodes.json"), Charsets.UTF_8))
            val json = reader.use { it.readText() }
            val listType = object : TypeToken<List<CountryCode>>() {}.type
            gson.fromJson(json, listType)
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    private fun updateUserName() {
        // Nothing is sent when userName is null. An empty string is still sent, though the button
        // stays disabled until the trimmed name is non-empty.
        userName?.let {
            userViewModel.updateUserSetting("name", it, authCallback)
        }
    }

    /**
     * Receives the outcome of the "name" setting update. onDone shows a spinner, and both writeTo
     * and onItem hide it before acting on the result.
     */
    private val authCallback: ErrorHandler.Callback2 = object : ErrorHandler.Callback2 {
        override fun onDone() {
            startProgress()
        }

        override fun writeTo(response: Resource) {
            dismissProgress()
            // The response can come back after the fragment has been detached; returning here
            // avoids getString and activity calls on a detached fragment.
            if (!isAdded) return

            val hasPhoneNumber = etPhoneNo.text.isNullOrEmpty().not()

            // Only a data value of exactly true counts as success. Null, false or any other value
            // falls through to the failure branch and its snackbar.
            if (response.getData() == true) {
                // The same name goes under two keys, together with the role index, which is -1 for
                // individual users. "SessionUserFullName" is removed so that only the newly saved
                // name remains.
                sharedPref.edit {
                    putString(getString(R.string.personal_details_name_key), userName)
                    putString("SessionUserName", userName)
                    putInt("employee_role", selectedRoleIndex)

                    remove("SessionUserFullName")
                }
                // Company users go on to the next profile step in the host activity, while
                // individual users go straight to the main screen.
                if (isCompanyUser)
                    (activity as LoginRegisterActivity).showCreateProfileFragment()
                else
                    (activity as LoginRegisterActivity).openMainScreen()

                AnalyticsTracker.instance.trackFullNameSuccess(context, userName, userRole, hasPhoneNumber)
            } else {
                AnalyticsTracker.instance.trackFullNameFailed(context, userName, userRole, hasPhoneNumber, "200", "failed to update preference")
                view?.let {
                    SnackbarUtils.show(
                        it, getString(R.string.error_something_went_wrong),
                        Snackbar.LENGTH_LONG
                    )
                }
            }
        }

        override fun onItem(error: Resource) {
            dismissProgress()

            val hasPhoneNumber = etPhoneNo.text.isNullOrEmpty().not()
            // The error payload is cast to a nullable ErrorResponse, so a null payload leaves the
            // error code null in the analytics event.
            val errorResponse = error.getData() as ErrorResponse?

            AnalyticsTracker.instance.trackFullNameFailed(context, userName, userRole, hasPhoneNumber, errorResponse?.errorCode(), error.message)
            view?.let {
                SnackbarUtils.show(
                    it, getString(R.string.error_something_went_wrong),
                    Snackbar.LENGTH_LONG
                )
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        updateNextButtonState()
    }

    /**
     * Whitespace is trimmed before the check, so a name of "   " still leaves the button disabled.
     * Company users need both a name and a role; individuals need only a name.
     */
    private fun updateNextButtonState() {
        val userName = etName.text.toString().trim()
        val userRole = etRole.text.toString().trim()
        nextCompanyDetails.isEnabled = if (isCompanyUser) {
            userName.isNotEmpty() && userRole.isNotEmpty()
        } else {
            userName.isNotEmpty()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Rebuilds the country list on each keystroke from the fragment's full list. The match is a
     * case-insensitive substring test on the name, so typing "CA" keeps every name that contains
     * "ca". Clearing the field restores the whole list.
     */
    private class CountryFilterWatcher(
        private val adapter: CountryCodeAdapter,
        private val fragment: CreateProfileFragment
    ) : TextWatcher {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s.isNullOrEmpty()) {
                adapter.updateItems(fragment.countryCodeList)
            } else {
                val filteredList = mutableListOf<CountryCode>()
                for (item in fragment.countryCodeList) {
                    if (item.name.lowercase(Locale.ROOT).contains(s.toString().lowercase(Locale.ROOT), false))
                        filteredList.add(item)
                }
                adapter.updateItems(filteredList)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Both pickers share the single dialog field, so only the sheet that was opened last can be
     * closed here.
     */
    private fun dismissDialog() {
        if(dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
    }

    /**
     * Every call creates a new dialog and replaces the field, so only the latest one can be closed
     * by dismissProgress.
     */
    private fun startProgress() {
        progressDialog = ProgressDialog(context)
        progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog!!.setMessage(getString(R.string.processing))
        progressDialog!!.show()
    }

    private fun dismissProgress() {
        // Dismissing only when showing lets writeTo and onItem call this even if startProgress
        // never ran.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }
}
