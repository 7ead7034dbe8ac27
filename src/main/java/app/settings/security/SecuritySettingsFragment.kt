/*
 * Lets the user turn a passcode lock and a fingerprint lock on or off, keeping the two mutually
 * exclusive and gated by subscription state. Taps on either switch go to onSwitchClicked, which
 * refuses one lock while the other is set and otherwise routes to a plan check. Passcode changes
 * run through PasswordLockActivity, and onActivityResult writes the outcome to the injected
 * SharedPreferences. The fingerprint flag is written directly after a biometric capability check.
 * When the view is created, both switches are refreshed from the preferences, and any lock the
 * current plan doesn't allow is switched off.
 */
package app.settings.security

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricManager
import androidx.core.content.edit
import app.analytics.FeatureFlag
import app.analytics.UpgradeSource
import app.biometric.BiometricAuth
import advancedsettings.DialogHelper
import app.iap.upgrade.UpgradeLauncher
import app.ui.InjectableFragment
import app.ui.MixpanelTracker
import app.ui.SubscriptionHelper
import app.util.ZenviRelUtils
import app.util.SnackbarUtils
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.analytics.UpgradeEventParams
import com.zalvetra.zenvirel.view.settings.customViews.SettingsSwitchView
import com.zalvetra.zenvirel.view.settings.securitySettings.PasswordLockActivity
import javax.inject.Inject

/**
 * Settings screen for the passcode and fingerprint locks.
 */
class SecuritySettingsFragment : InjectableFragment(), SettingsSwitchView.SwitchToggleListener {

    /**
     * Must be injected before onCreateView, because refreshSwitchStates reads it during view
     * creation; reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sharedPref: SharedPreferences
    /**
     * Created on first use, which is the first refresh or click.
     */
    private val subscriptionHelper: SubscriptionHelper by lazy { SubscriptionHelper() }
    /**
     * The three request codes tell onActivityResult which passcode action the lock screen
     * confirmed.
     */
    private val passcodeEnableRequestCode: Int = 1
    private val passcodeChangeRequestCode: Int = 2
    private val passcodeDisableRequestCode: Int = 3
    /**
     * Both switches are assigned only in bindViews, so any method that touches them before
     * onCreateView throws.
     */
    private lateinit var ssvPasscodeView: SettingsSwitchView
    private lateinit var ssvFingerprintView: SettingsSwitchView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_security_settings, container, false)
        bindViews(view)
        // Refreshing must follow bindViews because it sets the switches, and it can also rewrite
        // preferences for locks the plan no longer allows.
        refreshSwitchStates()
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed lock-screen results change nothing, so the switch keeps its previous
        // state.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                passcodeEnableRequestCode -> {
                    // Overwrites the passcode key with an empty string; refreshPasscodeSwitch
                    // reads any stored value that differs from the default, ignoring case, as
                    // passcode on.
                    sharedPref.edit().putString(getString(R.string.advanced_settings_passcode_key), "").apply()
                    ssvPasscodeView.setChecked(true)
                }
                passcodeDisableRequestCode -> {
                    sharedPref.edit {
                        // Disabling clears PASSCODE_KEY, puts the passcode key back to its default
                        // (the value every check here reads as off) and zeroes
                        // KEY_ACCESS_CODE_DATE in one edit.
                        putString("PASSCODE_KEY", "")
                        putString(
                            getString(R.string.advanced_settings_passcode_key),
                            getString(R.string.advanced_settings_passcode_default)
                        )
                        putLong("KEY_ACCESS_CODE_DATE", 0L)
                    }
                    // This branch is also reached from refreshPasscodeSwitch, so the switch is
                    // touched only while the fragment is attached.
                    if (isAdded) ssvPasscodeView.setChecked(false)
                }
                passcodeChangeRequestCode -> {
                    // After the current passcode is verified, the lock screen opens again with
                    // change_request set, and its result comes back under the enable code, so a
                    // successful change runs the enable branch.
                    val intent = Intent(context, PasswordLockActivity::class.java)
                    intent.putExtra("title", getString(R.string.enter_signeasy_passcode))
                    intent.putExtra("title", getString(R.string.enter_new_passcode))
                    intent.putExtra("change_request", true)
                    startActivityForResult(intent, passcodeEnableRequestCode)
                }
            }
        }
        // super receives every result, including the synthetic disable call from
        // refreshPasscodeSwitch.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Fingerprint requires isSubscribed, while the passcode uses isEligiblePlan; without a
     * subscription the upgrade screen opens tagged FEATURE_TOUCHID.
     */
    private fun handleFingerprintClick() {
        if (subscriptionHelper.isSubscribed()) {
            enableFingerprintFlow()
        } else {
            UpgradeLauncher.showUpgrade(
                activity,
                UpgradeEventParams(UpgradeSource.SETTINGS_ACCOUNT, FeatureFlag.FEATURE_TOUCHID)
            )
        }
    }

    private fun handlePasscodeClick() {
        if (subscriptionHelper.isEligiblePlan()) {
            val list = ArrayList<String>()
            val currentPasscode = sharedPref.getString(
                getString(R.string.advanced_settings_passcode_key),
                getString(R.string.advanced_settings_passcode_default)
            )

            // A passcode at the default value offers only "on"; any other stored value offers
            // "off" and "change".
            if (currentPasscode.equals(
                    getString(R.string.advanced_settings_passcode_default),
                    ignoreCase = true
                )
            ) {
                list.add(getString(R.string.advanced_settings_passcode_on))
            } else {
                list.add(getString(R.string.advanced_settings_passcode_off))
                list.add(getString(R.string.advanced_settings_passcode_change))
            }

            DialogHelper.instance.showListDialog(
                activity as Activity,
                getString(R.string.advanced_settings_passcode_title),
                list,
                true
            ) { selectedItem: String ->
                val intent = Intent(context, PasswordLockActivity::class.java)
                // The choice is matched by its displayed label; all three branches open the same
                // lock screen with the same texts and differ only in request code, which decides
                // the outcome in onActivityResult.
                when (selectedItem) {
                    getString(R.string.advanced_settings_passcode_on) -> {
                        intent.putExtra("title", getString(R.string.enter_signeasy_passcode))
                        intent.putExtra("subtitle", getString(R.string.enter_passcode_to_continue))
                        startActivityForResult(intent, passcodeEnableRequestCode)
                    }
                    getString(R.string.advanced_settings_passcode_off) -> {
                        intent.putExtra("title", getString(R.string.enter_signeasy_passcode))
                        intent.putExtra("subtitle", getString(R.string.enter_passcode_to_continue))
                        startActivityForResult(intent, passcodeDisableRequestCode)
                    }
                    getString(R.string.advanced_settings_passcode_change) -> {
                        intent.putExtra("title", getString(R.string.enter_signeasy_passcode))
                        intent.putExtra("subtitle", getString(R.string.enter_passcode_to_continue))
                        startActivityForResult(intent, passcodeChangeRequestCode)
                    }
                }
            }
        } else {
            // Users without an eligible plan get the upgrade screen tagged FEATURE_PASSCODE
            // instead of the options dialog.
            UpgradeLauncher.showUpgrade(
                activity,
                UpgradeEventParams(
                    UpgradeSource.SETTINGS_ACCOUNT,
                    FeatureFlag.FEATURE_PASSCODE
                )
            )
        }
    }

    private fun bindViews(view: View) {
        ssvPasscodeView = view.findViewById(R.id.ssv_passcode_view)
        ssvFingerprintView = view.findViewById(R.id.ssv_fingerprint_view)
        // Both switches report taps to this fragment's onSwitchClicked, which tells them apart by
        // view ID.
        ssvPasscodeView.setOnItemClickListener(this)
        ssvFingerprintView.setOnItemClickListener(this)
    }

    private fun refreshSwitchStates() {
        refreshFingerprintSwitch()
        refreshPasscodeSwitch()
    }

    private fun refreshFingerprintSwitch() {
        // A missing flag counts as disabled.
        val isEnabled = sharedPref.getBoolean("is_fingerprint_enabled", false)
        ssvFingerprintView.setChecked(isEnabled)

        val isSubscribed = subscriptionHelper.isSubscribed()
        // A stored fingerprint lock is turned off, persisted and tracked when the user has lost
        // the subscription or the device can no longer authenticate; context!! holds because this
        // runs during onCreateView.
        if (isEnabled && (!isSubscribed || !BiometricAuth.instance.canAuthenticate(context!!).first)) {
            disableFingerprint()
        }
    }

    private fun refreshPasscodeSwitch() {
        val currentPasscode = sharedPref.getString(
            getString(R.string.advanced_settings_passcode_key),
            getString(R.string.advanced_settings_passcode_default)
        )

        // Same rule as the click handlers: a passcode equal to the default, ignoring case, means
        // off.
        if (currentPasscode.equals(
                getString(R.string.advanced_settings_passcode_default),
                ignoreCase = true
            )
        ) {
            ssvPasscodeView.setChecked(false)
        } else {
            ssvPasscodeView.setChecked(true)
        }

        // Without an eligible plan the stored passcode is cleared
        if (!subscriptionHelper.isEligiblePlan()) {
            // It reuses onActivityResult's disable branch with RESULT_OK, and this runs on every
            // view creation while the plan is ineligible, even when no passcode was stored.
            onActivityResult(passcodeDisableRequestCode, Activity.RESULT_OK, null)
        }
    }

    /**
     * Uses app.util.DialogHelper, a different helper from the imported
     * advancedsettings.DialogHelper, passing the given message together with the shared
     * security-method error text.
     */
    private fun showError(message: String) {
        app.util.DialogHelper.showSimpleAlert(context, message,
            getString(R.string.security_method_error_content), getString(R.string.cancel), 0)
    }

    /**
     * Saves the flag first, then updates the switch and sends the tracking events;
     * refreshFingerprintSwitch also calls this.
     */
    private fun disableFingerprint() {
        sharedPref.edit().putBoolean("is_fingerprint_enabled", false).apply()
        ssvFingerprintView.setChecked(false)
        trackFingerprintToggle(false)
    }

    private fun enableFingerprint() {
        sharedPref.edit().putBoolean("is_fingerprint_enabled", true).apply()
        ssvFingerprintView.setChecked(true)
        trackFingerprintToggle(true)
    }

    /**
     * Each toggle sends two events; FEATURE_ENABLED carries feature_type touchid in either
     * direction, and only FEATURE_TOUCHID records which direction it was.
     */
    private fun trackFingerprintToggle(isEnabled: Boolean) {
        val hm = HashMap<String, Any>()
        hm["touch_id_enabled"] = isEnabled
        MixpanelTracker.trackEvent(activity, "FEATURE_TOUCHID", hm)

        val hm1 = HashMap<String, Any>()
        hm1["feature_type"] = "touchid"
        MixpanelTracker.trackEvent(activity, "FEATURE_ENABLED", hm1)
    }

    private fun enableFingerprintFlow() {
        // The switch's current state decides the direction: unchecked means try to enable, and
        // checked means disable with no biometric check.
        if (!ssvFingerprintView.isChecked()) {
            // The Pair holds whether biometrics can be used and the BiometricManager status that
            // explains a refusal.
            val (canAuthenticate, status) = BiometricAuth.instance.canAuthenticate(context!!)
            if (canAuthenticate) {
                enableFingerprint()
            } else {
                // Statuses not listed here show nothing and leave the switch unchanged.
                when (status) {
                    BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE,
                    BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                        // The message depends on ZenviRelUtils.isFeatureEnabled, and the switch is
                        // forced off.
                        val errorRes = if (!ZenviRelUtils.isFeatureEnabled())
                            R.string.error_only_marshmallow_and_above
                        else
                            R.string.error_fingerprint_not_supported
                        // The snackbar appears only while the fragment has a view; the switch is
                        // unchecked either way.
                        view?.let { SnackbarUtils.showSnackbar(it, errorRes, -1) }
                        ssvFingerprintView.setChecked(false)
                    }
                    BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                        // With no fingerprint enrolled, Continue opens the system Settings screen
                        // and cancel does nothing; the flag stays off in both cases.
                        DialogHelper.showDialog(
                            activity as Activity, "",
                            getString(R.string.error_fingerprint_configure), true, R.style.AlertDialogTheme,
                            getString(R.string.str_continue),
                            { startActivity(Intent(Settings.ACTION_SETTINGS)) },
                            true, getString(R.string.cancel), { _: Any? -> Unit }
                        )
                    }
                }
            }
        } else {
            disableFingerprint()
        }
    }

    override fun onSwitchClicked(view: View?) {
        // A null view matches no branch, so the tap is ignored.
        when (view?.id) {
            R.id.ssv_passcode_view -> {
                // The passcode options are blocked while the fingerprint lock is on, which keeps
                // the two locks exclusive.
                if (!sharedPref.getBoolean("is_fingerprint_enabled", false)) {
                    handlePasscodeClick()
                } else {
                    showError(getString(R.string.fingerprint_already_enabled))
                }
            }
            R.id.ssv_fingerprint_view -> {
                val currentPasscode = sharedPref.getString(
                    getString(R.string.advanced_settings_passcode_key),
                    getString(R.string.advanced_settings_passcode_default)
                )

                // Fingerprint can be toggled only while the passcode is at its default, that is
                // off.
                if (currentPasscode.equals(
                        getString(R.string.advanced_settings_passcode_default),
                        ignoreCase = true
                    )
                ) {
                    handleFingerprintClick()
                } else {
                    showError(getString(R.string.passcode_already_enabled))
                }
            }
        }
    }
}
