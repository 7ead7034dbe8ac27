/*
 * Shows and edits the user's personal details screen: name, initials, company, a user-defined list
 * of titled custom details, and account transfer and password reset actions. Values load from
 * SharedPreferences into the in-memory customDetails, and buildDetailItems turns that into header,
 * detail and message rows for CustomDetailsAdapter. Edits made in DialogHelper dialogs change
 * customDetails first. They are then sent through userViewModel.updateUserSetting with the shared
 * userRequestCallback, whose pendingAction picks the success message before prefs are reloaded and
 * the rows rebuilt. Transfer sends a new email through userViewModel.resetEmail and, on success,
 * clears credentials and local data and returns to LaunchActivity; password reset calls Auth0 and
 * then runs the web logout flow.
 */
package personaldetails

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import advancedsettings.DialogHelper
import advancedsettings.ListDividerDecoration
import advancedsettings.UserDataCleaner

import app.analytics.AnalyticsTracker
import app.prefs.SecurePreferences
import app.base.ErrorHandler.Callback2
import app.resource.Resource
import app.ui.AppConfig
import app.ui.AppLogger
import app.ui.InjectableFragment
import app.util.ZenviRelUtils
import app.util.showSnackbar
import app.viewmodel.UserSettingsViewModel

import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.BaseCredentialsManager
import com.auth0.android.callback.Callback
import com.auth0.android.provider.CustomTabsOptions
import com.auth0.android.provider.WebAuthProvider
import com.zalvetra.zenvirel.LaunchActivity
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.model.remote.user.ResetEmailResponse
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

import javax.inject.Inject

import pdetails.PDDetailsField
import pdetails.PDDetailsItem
import pdetails.PDHeaderItem
import pdetails.PDMessageItem

class PersonalDetailsFragment : InjectableFragment(), PersonalDetailsView {
    @Inject
    lateinit var userViewModel: UserSettingsViewModel

    @Inject
    lateinit var sharedPref: SharedPreferences

    @Inject
    lateinit var encryptedSharedPreferenceManager: SecurePreferences

    @Inject
    lateinit var account: Auth0

    @Inject
    lateinit var credentialsManager: BaseCredentialsManager

    @Inject
    lateinit var customDetailsHelper: advancedsettings.CustomDetailsStore

    /**
     * In-memory model that every row is built from; loadCustomDetails overwrites it from prefs, so
     * unsaved edits here last only until the next reload.
     */
    private val customDetails = CustomDetailsStore()

    private lateinit var rvPersonalDetails: RecyclerView

    private lateinit var adapter: CustomDetailsAdapter

    /**
     * Holds only the most recently shown spinner; showProgressDialog replaces the reference each
     * time, so hideProgressDialog can dismiss only that one.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Set just before a custom-detail save so the shared userRequestCallback knows which snackbar
     * to show. Name, initials and company saves leave it at NONE, so they show no snackbar.
     * Because there is a single field, overlapping requests share one value.
     */
    private var pendingAction = PendingAction.NONE

    /**
     * Shared by every saveUserDetail call: onDone shows the spinner, onItem hides it on error, and
     * writeTo hides it, reports the pending action, resets it and reapplies the profile.
     */
    private val userRequestCallback = object : Callback2 {
        override fun onDone() = showProgressDialog()

        override fun onItem(error: Resource) {
            hideProgressDialog()
        }

        override fun writeTo(response: Resource) {
            hideProgressDialog()
            when (pendingAction) {
                PendingAction.ADD -> view?.showSnackbar(
                    R.string.profile_fields_added_success_msg
                )
                PendingAction.UPDATE -> view?.showSnackbar(
                    R.string.profile_fields_updated_success_msg
                )
                PendingAction.DELETE -> view?.showSnackbar(
                    R.string.profile_fields_deleted_success_msg
                )
                PendingAction.NONE -> Unit
            }
            pendingAction = PendingAction.NONE
            // Only a Boolean true in data counts as success; null or any other value takes the
            // reload-without-persisting path in applyProfileUpdate.
            applyProfileUpdate(response.data == true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_personal_details, container, false)
        // Must run before refreshDetailRows, because adapter and rvPersonalDetails are lateinit
        // and buildDetailItems reads rvPersonalDetails.context.
        setupRecyclerView(v)
        loadCustomDetails()
        refreshDetailRows()
        return v
    }

    override fun showResetPasswordDialog() {
        // Confirming calls resetPassword2, which takes no input and always uses the stored user
        // email.
        DialogHelper.showDialogWithDefaults(
                activity as Activity,
                getString(R.string.account_settings_resetpassword_title),
                getString(R.string.reset_password_message),
                true,
                0,
                getString(R.string.account_settings_resetpassword_title),
                this::resetPassword2,
                true,
                getString(R.string.cancel)
        )
    }

    override fun showAddCustomDetailDialog() {
        DialogHelper.showDoubleEditDialogWithDefaults(
                activity as Activity, getString(R.string.enter_custom_detals), null,
                getString(R.string.custom_detail_title), "", getString(R.string.custom_detail_info),
                "", 0, 0, true, getString(R.string.save), this::addCustomDetail, true, null, null
        )
    }

    override fun showNameEditDialog() {
        DialogHelper.showEditDialogWithDefaults(
                activity as Activity, getString(R.string.enter_full_name), null, customDetails.name, 0,
                getString(R.string.personal_details_name_title), true, getString(R.string.save) ,
                {
                    customDetails.name = it
                    // The local value is set before the request, so the row shows the new name at
                    // once; applyProfileUpdate later persists it or reloads the stored one.
                    saveUserDetail("name", it)
                    refreshDetailRows()
                }
                , true, null, null
        )
    }

    override fun showTransferAccountDialog() {
        val loginSource = sharedPref.getString("login_source", "") ?: ""
        // Social-login accounts get a contact-support message instead of the dialog. Any other
        // source reaches the dialog, but requestEmailChange accepts only the "email" source.
        if (loginSource == "facebook" || loginSource == "google")
            view?.showSnackbar(getString(R.string.message_contact_support), Snackbar.LENGTH_SHORT)
        else
            DialogHelper.showEditDialogWithDefaults(
                    activity as Activity, getString(R.string.transfer_account),
                    getString(R.string.transfer_account_content), "", 0,
                    getString(R.string.title_enter_work_email), true,
                    getString(R.string.save), this::requestEmailChange, true, null, null
            )
    }

    override fun showInitialsEditDialog() {
        DialogHelper.showEditDialogWithDefaults(
                activity as Activity, getString(R.string.enter_initials), null, customDetails.initials, 0,
                getString(R.string.personal_details_initials_title), true, getString(R.string.save),
                {
                    customDetails.initials = it
                    saveUserDetail("initial", it)
                    refreshDetailRows()
                }, true, null, null
        )
    }

    override fun showCompanyEditDialog() {
        DialogHelper.showEditDialogWithDefaults(
                activity as Activity, getString(R.string.enter_company_name), null, customDetails.company, 0,
                getString(R.string.personal_details_company_title), true, getString(R.string.save),
                {
                    customDetails.company = it
                    saveUserDetail("company", it)
                    refreshDetailRows()
                }, true, null, null
        )
    }

    override fun showEditCustomDetailDialog(key: String) {
        // Does nothing when the key is not in the current list.
        val customDetail = customDetails.items.firstOrNull { it.key == key }
        if (customDetail != null)
            DialogHelper.showDoubleEditDialogWithDefaults(
                    activity as Activity, getString(R.string.enter_custom_detals), null,
                    getString(R.string.custom_detail_title), customDetail.title,
                    getString(R.string.custom_detail_info), customDetail.value, 0, 0, true,
                    getString(R.string.save), { di, title, value -> updateCustomDetail(di, key, title, value) },
                    true, getString(R.string.delete),
                    {
                        // Delete path: the entry is removed from both the injected store and the
                        // local list, then the store's full JSON is pushed as one setting, so the
                        // server receives the remaining set, not just a removal.
                        customDetailsHelper.removeCustomDetail(key)
                        val item = customDetails.items.firstOrNull { it.key == key }
                        if (item != null)
                            customDetails.items.remove(item)

                        pendingAction = PendingAction.DELETE
                        saveUserDetail(
                                CUSTOM_DETAILS_SETTING_FIELD,
                                customDetailsHelper.getCustomDetailsJson()
                        )
                        refreshDetailRows()
                    }
            )
    }

    /**
     * Builds rows in a fixed order: personal header with three fields, custom header with an add
     * row then one row per custom detail, then the account header with transfer, reset password
     * and an explanatory message.
     */
    private fun buildDetailItems(): List<Any> {
        val context = rvPersonalDetails.context
        val items = mutableListOf<Any>()

        items.add(PDHeaderItem(getString(R.string.personal_details)))
        items.add(PDDetailsItem(
            PDDetailsField.NAME, getString(R.string.personal_details_full_name_title),
            customDetails.name, ContextCompat.getDrawable(context, R.drawable.ic_person),
            true, resources.getDimension(R.dimen.dimen_fifty_six), "", 64
        ))
        items.add(PDDetailsItem(
            PDDetailsField.INITIALS, getString(R.string.personal_details_initials_title),
            customDetails.initials, ContextCompat.getDrawable(context, R.drawable.ic_pen_paper), true,
            resources.getDimension(R.dimen.dimen_fifty_six), "", 64
        ))
        // The company row passes 0f where the two rows above pass dimen_fifty_six, matching the
        // last row of the custom section.
        items.add(PDDetailsItem(
            PDDetailsField.COMPANY, getString(R.string.personal_details_company_title),
            customDetails.company, ContextCompat.getDrawable(context, R.drawable.ic_briefcase), true, 0f, "", 64
        ))

        items.add(PDHeaderItem(getString(R.string.custom_details)))
        items.add(PDDetailsItem(
            PDDetailsField.ADD_CUSTOM_DETAILS, getString(R.string.add_custom_details_title),
            "", ContextCompat.getDrawable(context, R.drawable.ic_add_box), true
        ))

        // The last custom row gets 0f. With three items, indices 0 and 1 get dimen_fifty_six and
        // index 2 gets 0f; with none, no rows are added.
        customDetails.items.forEachIndexed { index, item ->
            items.add(PDDetailsItem(
                PDDetailsField.CUSTOM_DETAIL_ITEM, item.title, item.value, null, true,
                if (index == customDetails.items.size - 1) 0f else resources.getDimension(R.dimen.dimen_fifty_six),
                item.key, 64
            ))
        }

        items.add(PDHeaderItem(getString(R.string.account_app_settings)))
        // Transfer and reset rows pass false for the flag that every earlier detail row sets to
        // true.
        items.add(PDDetailsItem(
            PDDetailsField.TRANSFER_ACCOUNT, getString(R.string.transfer_account),
            "", ContextCompat.getDrawable(context, R.drawable.ic_transfer_account), false
        ))
        items.add(PDDetailsItem(
            PDDetailsField.RESET_PASSWORD, getString(R.string.account_settings_resetpassword_title),
            "", ContextCompat.getDrawable(context, R.drawable.ic_reset_password), false
        ))
        items.add(PDMessageItem(getString(R.string.reset_password_content)))

        return items
    }

    /**
     * Rebuilds customDetails from SharedPreferences. Custom details are listed as a
     * comma-separated list of keys, and each value is stored under the prefix plus that key.
     */
    private fun loadCustomDetails() {
        customDetails.name = sharedPref.getString(getString(R.string.personal_details_name_key), "") ?: ""
        customDetails.initials = sharedPref.getString(getString(R.string.personal_details_initials_key), "") ?: ""
        customDetails.company = sharedPref.getString(getString(R.string.personal_details_company_key), "") ?: ""

        val prefix = getString(R.string.custom_detail_prp_prefix)
        val customDetailsKeys = (sharedPref.getString(
                getString(R.string.custom_details_add_action_key), ""
        ) ?: "").split(",")

        // Cleared first so repeated calls from applyProfileUpdate do not duplicate rows.
        customDetails.items.clear()
        if (customDetailsKeys.isNotEmpty())
            customDetailsKeys.forEach {
                // Skips blank entries, such as the single empty string produced by splitting an
                // empty stored list or by trailing commas.
                if (it.trim().isNotEmpty()) {
                    val key = "$prefix$it"
                    // Keys listed without a stored value are dropped rather than shown empty.
                    if (sharedPref.contains(key)) {
                        // Reverses the encoding in addCustomDetail: key "Blood__type" becomes
                        // title "Blood type".
                        val title = it.replace("__", " ")
                        customDetails.items.add(
                                personaldetails.CustomDetailItem(it, title, sharedPref.getString(key, "") ?: "")
                        )
                    }
                }
            }
    }

    /**
     * Proceeds only for a valid address on an email-login account. An address equal to the current
     * stored email is rejected with a snackbar instead of being sent.
     */
    private fun requestEmailChange(email: String) {
        val source = sharedPref.getString("login_source", "") ?: ""
        if (isValidEmail(email) && source == "email") {
            if (encryptedSharedPreferenceManager.getUserEmail() == email)
                view?.showSnackbar("Please provide a different email address.", Snackbar.LENGTH_SHORT)
            else
                sendPasswordResetEmail(email)
        } else
            view?.showSnackbar(getString(R.string.message_provide_valid_input), Snackbar.LENGTH_SHORT)
    }

    /**
     * Called only after the server accepts the email change. It clears stored credentials and all
     * local user data, then shows the toast and relaunches LaunchActivity.
     */
    private fun completeEmailChange(email: String) {
        FirebaseCrashlytics.getInstance().log("clearCredentials personal details fragment reset email")
        credentialsManager.clearCredentials()
        UserDataCleaner(rvPersonalDetails.context).clearAllUserData()
        val resultMessage = String.format(
            getString(R.string.message_email_sent_with_instructions), email
        )
        Toast.makeText(context, resultMessage, Toast.LENGTH_SHORT).show()

        val intent = Intent(context, LaunchActivity::class.java)
        // REORDER_TO_FRONT reuses an existing LaunchActivity in the task; the host activity is
        // then finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        context?.startActivity(intent)
        (context as Activity).finish()
        AppLogger.log("ZenviRelLog", "user logged out")
    }

    private fun hideProgressDialog() {
        // No-op when no dialog was created or it is already hidden.
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    private fun setupRecyclerView(view: View) {
        val context = context
        // With no context nothing is initialised, and the later refreshDetailRows in onCreateView
        // would then hit the uninitialised lateinit adapter.
        if (context != null) {
            rvPersonalDetails = view.findViewById(R.id.rv_personal_details)
            rvPersonalDetails.addItemDecoration(ListDividerDecoration(context))
            rvPersonalDetails.layoutManager = LinearLayoutManager(context)

            adapter = CustomDetailsAdapter(this)
            rvPersonalDetails.adapter = adapter
        }
    }

    private fun logoutWithAuth0() {
        // Returns silently if the fragment is detached, since the logout flow needs an activity to
        // launch.
        val activity = activity ?: return

        WebAuthProvider.logout(account)
                .withScheme(getString(R.string.com_auth0_scheme))
                .withCustomTabsOptions(
                        CustomTabsOptions.newBuilder()
                                .withToolbarColor(R.color.colorPrimary)
                                .build()
                )
                .start(activity, object : Callback<Void?, AuthenticationException> {
                    // Marks the logout preference false, records the logout, clears Auth0
                    // credentials and local data, and removes the stored email property. It then
                    // starts LaunchActivity in a fresh task so no earlier screens remain.
                    override fun onSuccess(v: Void?) {
                        val editor = sharedPref.edit()
                        editor.putBoolean(getString(R.string.account_settings_logout_key), false).apply()
                        AnalyticsTracker.instance.trackLogout(activity, null)
                        FirebaseCrashlytics.getInstance().log("clearCredentials personal details logout")
                        credentialsManager.clearCredentials()
                        this@PersonalDetailsFragment.activity?.applicationContext?.let {
                            UserDataCleaner(it).clearAllUserData()
                        }
                        editor.remove("pref_user_email_super_property").apply()
                        val intent = Intent(activity, LaunchActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                        requireActivity().finish()
                    }

                    override fun onFailure(error: AuthenticationException) {
                        when {
                            // A 429 gets a dedicated long message; other failures show the Auth0
                            // description briefly.
                            error.statusCode == 429 ->
                                view?.showSnackbar(getString(R.string.title_too_many_requests), Snackbar.LENGTH_LONG)
                            else ->
                                view?.showSnackbar(error.getDescription(), Snackbar.LENGTH_SHORT)
                        }
                    }
                })
    }

    private fun showAuthFailure() =
            ZenviRelUtils.showLogoutDialog(
                    credentialsManager, activity, getString(R.string.auth_failure)
            )

    private fun showServerError() =
            ZenviRelUtils.showErrorDialog(activity, getString(R.string.internal_server_error))

    /**
     * Creates a new dialog on every call rather than reusing one.
     */
    private fun showProgressDialog() {
        progressDialog = ProgressDialog(context)
        progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog?.setMessage(getString(R.string.processing))
        progressDialog?.show()
    }

    private fun showTransferLimitError() =
            ZenviRelUtils.showErrorDialog(activity, getString(R.string.transfer_account_limit_error))

    private fun handleResetEmailError(response: ResetEmailResponse) {
        val errorBody = response.errorBody

        // With no error body there is nothing to explain, so the generic server error dialog is
        // shown.
        if (errorBody == null)
            showServerError()
        else {
            val errorCode = errorBody.error_code!!

            when {
                // Compared case-insensitively; any other code is shown to the user as raw text.
                errorCode.equals("account_exists", true) ->
                    view?.showSnackbar(getString(R.string.registration_exist_message), Snackbar.LENGTH_SHORT)
                else -> view?.showSnackbar(errorCode, Snackbar.LENGTH_SHORT)
            }
        }
    }

    private fun sendPasswordResetEmail(email: String) {
        // Despite its name, this performs the account transfer: resetEmail sends the new address,
        // and the callback decides the outcome.
        userViewModel.resetEmail(email, object : Callback2 {
            override fun onItem(error: Resource) {
                hideProgressDialog()
            }

            override fun onDone() {
                showProgressDialog()
            }

            override fun writeTo(response: Resource) {
                hideProgressDialog()

                val resetResponse = response.data as ResetEmailResponse?
                when {
                    // Order matters: isSuccessFul is checked first, so a 200 reaches
                    // handleResetEmailError only when it is not marked successful. A null response
                    // falls through to the server error.
                    resetResponse?.isSuccessFul == true ->
                        completeEmailChange(email)
                    resetResponse?.responseCode == 200 ->
                        handleResetEmailError(resetResponse)
                    resetResponse?.responseCode == 401 ->
                        showAuthFailure()
                    resetResponse?.responseCode == 429 ->
                        showTransferLimitError()
                    else -> showServerError()
                }
            }
        })
    }

    /**
     * Resets the password of the stored email on the database connection from AppConfig; an empty
     * string is sent when no email is stored.
     */
    private fun resetPassword2() {
        if (ZenviRelUtils.isNetworkConnected(context)) {
            val username = encryptedSharedPreferenceManager.getUserEmail() ?: ""
            showProgressDialog()
            val authAPIClient = AuthenticationAPIClient(account)
            authAPIClient
                .resetPassword(username, AppConfig.getInstance().databaseName)
                .start(object : Callback<Void?, AuthenticationException> {
                    override fun onSuccess(payload: Void?) {
                        hideProgressDialog()
                        Toast.makeText(
                                context,
                                String.format(
                                    getString(R.string.message_email_sent_with_instructions),
                                    encryptedSharedPreferenceManager.getUserEmail().orEmpty()
                                ),
                                Toast.LENGTH_SHORT
                        ).show()
                        // After the reset email is sent, the user is logged out through the web
                        // flow, so they must sign in again with the new password.
                        logoutWithAuth0()
                    }

                    override fun onFailure(error: AuthenticationException) {
                        hideProgressDialog()
                        if (error.statusCode == 429) {
                            ZenviRelUtils.showMessageDialog(
                                activity,
                                getString(R.string.title_too_many_requests),
                                getString(R.string.message_too_many_requests)
                            )
                        } else {
                            view?.showSnackbar(error.getDescription(), Snackbar.LENGTH_LONG)
                        }
                        // Recorded on every failure, whether the user saw the 429 dialog or the
                        // snackbar.
                        AnalyticsTracker.instance.trackPasswordChangeFailed(
                            activity,
                            error.getCode(),
                            error.getDescription()
                        )
                    }
                })
        } else
            view?.showSnackbar(getString(R.string.no_internet_available), Snackbar.LENGTH_SHORT)
    }

    /**
     * Every field save shares userRequestCallback, so pendingAction must be set before calling
     * this when a success message is wanted.
     */
    private fun saveUserDetail(key: String, value: String) =
            userViewModel.updateUserSetting(key, value, userRequestCallback)

    private fun refreshDetailRows() {
        adapter.setItems(buildDetailItems())
    }

    /**
     * Titles that are blank after trimming are rejected and the dialog stays open. Rows are not
     * refreshed here; they are rebuilt when writeTo reloads from prefs.
     */
    private fun addCustomDetail(di: DialogInterface, title: String, value: String) =
            if (title.trim().isNotEmpty()) {
                di.dismiss()
                // Spaces in the title become "__" in the key, so "Blood type" is stored as
                // "Blood__type"; two titles that differ only in that way share a key.
                val key = title.replace(" ", "__")
                customDetails.items.add(personaldetails.CustomDetailItem(key, title, value))

                pendingAction = PendingAction.ADD
                customDetailsHelper.saveCustomDetail(key, title, value)
                saveUserDetail(
                    CUSTOM_DETAILS_SETTING_FIELD,
                    customDetailsHelper.getCustomDetailsJson()
                )
            } else
                view?.showSnackbar(getString(R.string.message_provide_valid_input), Snackbar.LENGTH_SHORT)

    private fun updateCustomDetail(di: DialogInterface, key: String, title: String, value: String) {
        // Validity is decided by the injected store; on failure the dialog stays open with an
        // input message.
        if (customDetailsHelper.isValidTitle(title, value)) {
            di.dismiss()
            // The local row is updated in place and refreshed immediately, before the server
            // replies.
            val customDetail = customDetails.items.firstOrNull { it.key == key }
            customDetail?.title = title
            customDetail?.value = value

            pendingAction = PendingAction.UPDATE
            customDetailsHelper.saveCustomDetail(key, title, value)
            saveUserDetail(
                    CUSTOM_DETAILS_SETTING_FIELD,
                    customDetailsHelper.getCustomDetailsJson()
            )
            refreshDetailRows()
        } else
            view?.showSnackbar(getString(R.string.message_provide_valid_input), Snackbar.LENGTH_SHORT)
    }

    /**
     * Empty input is rejected before ZenviRelUtils.isValidEmail is consulted.
     */
    private fun isValidEmail(email: String) =
            !TextUtils.isEmpty(email) && email != "" && ZenviRelUtils.isValidEmail(email)


    /**
     * On success the in-memory name, initials and company are written to prefs. Reloading then
     * happens either way, so after a failed save of name "Ana" the previously stored name comes
     * back into the rows.
     */
    private fun applyProfileUpdate(success: Boolean) {
        if (success) {
            val editor = sharedPref.edit()
            editor.putString(
                getString(R.string.personal_details_name_key), customDetails.name
            )
            editor.putString(
                getString(R.string.personal_details_initials_key), customDetails.initials
            )
            editor.putString(
                getString(R.string.personal_details_company_key), customDetails.company
            )
            editor.apply()
        }
        loadCustomDetails()
        refreshDetailRows()
    }

    companion object {
        /**
         * Setting key under which the whole custom-details JSON is sent on every add, update or
         * delete.
         */
        private const val CUSTOM_DETAILS_SETTING_FIELD = "custom_settings_data"
    }

    /**
     * Which custom-detail change is awaiting a server reply; NONE means no success snackbar is
     * shown.
     */
    private enum class PendingAction {
        ADD,
        UPDATE,
        DELETE,
        NONE
    }
}
