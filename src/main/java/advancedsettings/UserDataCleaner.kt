/*
 * Wipes a signed-in user's local state and applies their settings fetched from the server.
 * clearAllUserData saves a set of preference values, clears the shared preferences and writes
 * those values back with fixed tutorial flags. It then clears nudges and subscription prefs,
 * cancels notifications and signs out of Box, Google Drive and OneDrive. fetchUserPreferences
 * requests settings through the injected view model and passes the result to applyUserPreferences,
 * which copies each field into its own preference key. The init block fills the injected fields,
 * so every method depends on that injection having finished during construction.
 */
package advancedsettings

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences

import com.box.androidsdk.content.auth.BoxAuthentication
import com.zalvetra.zenvirel.ZenviRelApplication
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.model.remote.user.UserPreferenceInfo

import app.base.ErrorHandler
import app.nudge.NudgeStateStore
import app.prefs.SecurePreferences
import app.resource.Resource
import app.ui.AppConfig
import app.ui.AppLogger
import app.util.GoogleDriveAuth
import app.viewmodel.UserSettingsViewModel
import onedrive.integration.OneDriveManager
import ui.subscription.SubscriptionPlans
import javax.inject.Inject

class UserDataCleaner(private val context: Context) {

    @Inject
    lateinit var sharedPref: SharedPreferences
    @Inject
    lateinit var encryptedSharedPreferenceManager: SecurePreferences
    @Inject
    lateinit var nudgeManager: NudgeStateStore
    @Inject
    lateinit var userViewModel: UserSettingsViewModel

    private val TAG = UserDataCleaner::class.java.simpleName

    init {
        // Fills the four @Inject fields. Until this runs, touching any of them throws, because
        // they are lateinit.
        ZenviRelApplication.getAppComponent().injectContactsFragment(this)
    }


    /**
     * Clears the locally stored user data: shared preferences (keeping a few app-level values),
     * notifications and the signed-in cloud storage accounts.
     */
    fun clearAllUserData() {
        // A missing email becomes an empty string, so the per-user keys below fall back to their
        // bare prefixes. With email user1, the initials key is
        // initials_local_modified_timeuser1_initials.
        val userEmail = encryptedSharedPreferenceManager.getUserEmail() ?: ""

        // Every value that must survive the wipe is read here, from the stored preferences, before
        // the commit below removes them.
        val appVersion = sharedPref.getString("appVersion", "")
        val signatureModified = sharedPref.getLong("signature_local_modified_time$userEmail", 0)
        val initialsModified =
            sharedPref.getLong("initials_local_modified_time" + userEmail + "_initials", 0)
        val hasPerformedFirstAction = sharedPref.getBoolean("HAS_PERFORMED_FIRST_ACTION", false)

        val guest_hash = sharedPref.getString("GUEST_HASH", "")
        val isVPPEnabled = sharedPref.getBoolean("IS_VPP_ENABLED", false)

        val editor = sharedPref.edit()
        val docCount = sharedPref.getLong("signCount", 0)
        val markerBoolean =
            sharedPref.getBoolean("MARKER_NEXT_ARROW_TUTORIAL", false)
        val firstTimeTutorialBoolean =
            sharedPref.getBoolean("FIRST_MARKER_TUTORIAL", false)

        val qaCustomUrl = sharedPref.getString("QA_CUSTOM_URL", AppConfig.getConfig().apiBaseUrl)
        val adhocEnvt = sharedPref.getString("ADHOC_ENVT", AppConfig.getConfig().environmentName)


        // On commit, clear() is applied before the puts that follow it. The values written back
        // below therefore survive, while every other key is removed.
        editor.clear()

        editor.putBoolean("IS_FIRST_LAUNCH", false)
        // Writes the saved email back to the secure store right away, not through this editor.
        encryptedSharedPreferenceManager.setUserEmail(userEmail)

        // These tutorial, what's-new and app-rater flags are set to true whatever their earlier
        // values were. The two marker tutorial flags below keep their saved values instead.
        editor.putBoolean("REFRESH_TUTORIAL_SHOWN", true)
        editor.putBoolean("DASHBOARD_TUTORIAL_SHOWN", true)
        editor.putBoolean("SIGN_DOC_FIRST_TUTORIAL_SHOWN_4_0_0", true)
        editor.putBoolean("SIGN_DOC_SECOND_TUTORIAL_SHOWN_4_0_0", true)

        editor.putBoolean("is_whats_new_450_shown", true)

        editor.putBoolean("MARKER_NEXT_ARROW_TUTORIAL", markerBoolean)
        editor.putBoolean("FIRST_MARKER_TUTORIAL", firstTimeTutorialBoolean)

        editor.putLong("signature_local_modified_time$userEmail", signatureModified)
        editor.putLong("initials_local_modified_time" + userEmail + "_initials", initialsModified)
        editor.putString("appVersion", appVersion)
        editor.putBoolean("DONT_SHOW_APP_RATER_AGAIN", true)

        editor.putLong("signCount", docCount)

        //IAP preferences
        editor.putString("IAP_LAST_PURCHASE_SKU", null)

        //first action performed for default fields
        editor.putBoolean("HAS_PERFORMED_FIRST_ACTION", hasPerformedFirstAction)

        //guest data
        if (guest_hash != "") {
            // The guest hash is written back only when it was non-empty.
            editor.putString("GUEST_HASH", guest_hash).apply()
        }

        //adhoc maintaining
        editor.putBoolean("IS_VPP_ENABLED", isVPPEnabled)

        // only adhoc builds keep the QA environment settings
        if ("prod" == "adhoc") {
            editor.putString("QA_CUSTOM_URL", qaCustomUrl)
            editor.putString("ADHOC_ENVT", adhocEnvt)
        }

        // commit() writes synchronously, so the cleared preferences are on disk before the account
        // sign-outs below begin.
        editor.commit()

        // The remaining steps each clear one further store in a fixed order: nudges, subscription
        // prefs, notifications, then the Box, Google Drive and OneDrive sessions.
        nudgeManager.clearNudges()

        AppLogger.info("ZenviRelLog", "preferences cleared")

        SubscriptionPlans.clearSubscriptionPrefs(context)

        AppLogger.info("ZenviRelLog", "credits cleared")

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()

        AppLogger.info("ZenviRelLog", "database cleared")

        logoutBoxUsers()

        clearFileStore()

        clearCachedDocuments()

        AppLogger.info("ZenviRelLog", "local files cleared")
    }


    /**
     * Only the success callback acts. It casts the response data to UserPreferenceInfo and applies
     * it, so a null result changes nothing. The other two callbacks are empty.
     */
    fun fetchUserPreferences() {
        userViewModel.fetchUserSettings(object : ErrorHandler.Callback2 {
            override fun writeTo(response: Resource) {
                val userPreferenceInfo = response.data as UserPreferenceInfo?
                applyUserPreferences(userPreferenceInfo)
            }

            override fun onItem(error: Resource) {

            }

            override fun onDone() {

            }

        })
    }

    /**
     * A new BoxAuthListener, which only logs, is registered before every BoxAuthentication user is
     * logged out.
     */
    private fun logoutBoxUsers() {
        val listener = BoxAuthListener()
        BoxAuthentication.getInstance().addListener(listener)
        BoxAuthentication.getInstance().logoutAllUsers(context)
    }

    private fun clearFileStore() {
        // Signs out of Google Drive with both the read-only and file scopes, and only while
        // permissions are currently held.
        if (GoogleDriveAuth.INSTANCE.hasPermissions(context)) {
            GoogleDriveAuth.INSTANCE.signOut2(
                context, GoogleDriveAuth.INSTANCE.getReadonlyScope(),
                GoogleDriveAuth.INSTANCE.getFileScope()
            )
        }
    }

    // logs out the OneDrive user if signed in
    private fun clearCachedDocuments() {
        if (OneDriveManager.companion.getInstance().isSignedIn()) OneDriveManager.companion.getInstance()
            .logout()
    }

    /**
     * Logs each Box authentication event under the Helper tag and takes no other action.
     */
    class BoxAuthListener : BoxAuthentication.AuthListener {
        override fun onRefreshed(info: BoxAuthentication.BoxAuthenticationInfo) {
            AppLogger.debug("Helper", "onRefreshed")
        }

        override fun onAuthCreated(info: BoxAuthentication.BoxAuthenticationInfo) {
            AppLogger.debug("Helper", "onAuthCreated")
        }

        override fun onAuthFailure(info: BoxAuthentication.BoxAuthenticationInfo, ex: Exception) {
            AppLogger.debug("Helper", "onAuthFailure")
        }

        override fun onLoggedOut(info: BoxAuthentication.BoxAuthenticationInfo, ex: Exception) {
            AppLogger.debug("Helper", "Logged out.")
        }
    }

    /**
     * Each helper call opens its own editor and applies it asynchronously, so every field in
     * applyUserPreferences is a separate write.
     */
    private fun putBooleanPref(key: String, value: Boolean) {
        sharedPref.edit().putBoolean(key, value).apply()
    }

    private fun putStringPref(key: String, value: String?) {
        sharedPref.edit().putString(key, value).apply()
    }

    fun applyUserPreferences(userPreferenceInfo: UserPreferenceInfo?) {
        // A null argument leaves the preferences untouched.
        if (userPreferenceInfo != null) {
            putStringPref(
                context.getString(R.string.formatting_ink_color_key),
                userPreferenceInfo.default_settings.font_color
            )
            putStringPref(
                context.getString(R.string.formatting_signature_color_key),
                userPreferenceInfo.default_settings.signature_color
            )
            putStringPref(
                context.getString(R.string.formatting_font_size_key),
                userPreferenceInfo.default_settings.font_size
            )
            putStringPref(
                context.getString(R.string.formatting_date_format_key),
                userPreferenceInfo.default_settings.date_format
            )
            putStringPref(
                context.getString(R.string.formatting_text_format_key),
                userPreferenceInfo.default_settings.font_style
            )
            val sendSignedCopyValue =
                userPreferenceInfo.default_settings.send_signed_copy_to_primary_email
            // An empty value or 1 means true. Any other value, such as 0, turns the email-me
            // setting off.
            val sendSignedCopy =
                sendSignedCopyValue.isEmpty() || sendSignedCopyValue == "1"
            putBooleanPref(context.getString(R.string.email_me_key), sendSignedCopy)
            // If the premium block is missing, empty strings are stored for both the signed email
            // and the email footer.
            encryptedSharedPreferenceManager.setSignedEmail(
                if (userPreferenceInfo.premium == null) ""
                else userPreferenceInfo.premium!!.cc_email_address
            )
            putStringPref(
                context.getString(R.string.advanced_settings_email_footer_key),
                if (userPreferenceInfo.premium == null) ""
                else userPreferenceInfo.premium!!.email_footer
            )
            putStringPref(
                context.getString(R.string.personal_details_name_key),
                userPreferenceInfo.personal.name
            )
            putStringPref(
                context.getString(R.string.personal_details_initials_key),
                userPreferenceInfo.personal.initial
            )
            // These two keys are removed rather than set, so no earlier value remains under them.
            sharedPref.edit().remove("auto_fw_signed_email").apply()
            sharedPref.edit().remove(context.getString(R.string.personal_details_email_key)).apply()
            putStringPref(
                context.getString(R.string.personal_details_company_key),
                userPreferenceInfo.personal.company
            )
            // Each custom setting is stored under the prefix plus its key, and the keys are joined
            // with a trailing comma. Keys title and dept give title,dept, in map iteration order.
            val customDetails = StringBuilder()
            val customSettingsKey = context.getString(R.string.custom_detail_prp_prefix)
            val customSettings = userPreferenceInfo.custom_settings?.customSettings ?: HashMap()
            for (key in customSettings.keys) {
                putStringPref(customSettingsKey + key, customSettings[key])
                customDetails.append(key).append(",")
            }
            putStringPref(
                context.getString(R.string.custom_details_add_action_key),
                customDetails.toString()
            )
        }
    }


}
