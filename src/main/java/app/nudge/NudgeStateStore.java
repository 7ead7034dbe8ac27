/*
 * Persists nudge states as ints in SharedPreferences and decides which nudge becomes PENDING when
 * evaluateSignNudge or evaluateRsInitiationNudge runs. Each evaluation reads the stored states,
 * checks plan eligibility, the notification channel and the lock settings, and writes at most one
 * state change. The getters turn a missing key into NONE through the -1 default. clearNudges
 * removes every nudge key, so later evaluations start again from NONE.
 */
package app.nudge;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import ui.subscription.SubscriptionPlans;

public final class NudgeStateStore {
    public static final Companion Companion = new Companion();
    private final Context context;
    private final SharedPreferences sharedPreferences;

    public NudgeStateStore(Context context, SharedPreferences sharedPreferences) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Below API 26 there are no channels, so only the app-wide switch decides. From API 26 on, a
     * null or empty id counts as disabled.
     */
    private final boolean isNotificationChannelEnabled(String str) {
        boolean channelIdEmpty;
        NotificationChannel notificationChannel;
        if (Build.VERSION.SDK_INT < 26) {
            return NotificationManagerCompat.from(this.context).areNotificationsEnabled();
        }
        boolean areNotificationsEnabled = false;
        if (str != null && str.length() != 0) {
            channelIdEmpty = false;
        } else {
            channelIdEmpty = true;
        }
        if (channelIdEmpty) {
            return false;
        }
        NotificationManagerCompat from = NotificationManagerCompat.from(this.context);
        // A known channel counts as enabled only when app notifications are on and its importance
        // is not NONE. An unknown channel falls back to the app-wide switch.
        notificationChannel = from.getNotificationChannel(str);
        if (notificationChannel != null) {
            if (!from.areNotificationsEnabled() || notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
            return true;
        } else if (from.areNotificationsEnabled()) {
            areNotificationsEnabled = true;
        }
        return areNotificationsEnabled;
    }

    private final boolean isPasscodeOrFingerprintSet() {
        // True when there is either a stored access-code date other than 0 or a set fingerprint
        // flag; false when both are missing.
        if (this.sharedPreferences.getLong("KEY_ACCESS_CODE_DATE", 0L) == 0 && !this.sharedPreferences.getBoolean("is_fingerprint_enabled", false)) {
            return false;
        }
        return true;
    }

    private final boolean isEligibleForNudge() {
        boolean z = this.sharedPreferences.getBoolean("PREFS_PAIDUSER_KEY", false);
        // Eligible only on the basic plan without the paid-user flag; a basic-plan user flagged as
        // paid is not eligible.
        if (!SubscriptionPlans.isBasicPlan(this.context) || z) {
            return false;
        }
        return true;
    }

    private final void saveFirstSignState(NudgeState nudgeState) {
        this.sharedPreferences.edit().putInt("first_sign_nudge", nudgeState.getValue()).apply();
    }

    public final void saveFirstRsInitiationState(NudgeState nudgeState) {
        this.sharedPreferences.edit().putInt("first_rs_initiation_nudge", nudgeState.getValue()).apply();
    }

    public final void clearNudges() {
        // One editor is reused, and each apply commits the removal queued just before it, so all
        // seven keys end up removed.
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        edit.remove("notification_nudge").apply();
        edit.remove("authentication_nudge").apply();
        edit.remove("nudge_user_path").apply();
        edit.remove("first_rs_initiation_nudge").apply();
        edit.remove("first_sign_nudge").apply();
        edit.remove("renewal_nudge").apply();
        edit.remove("upgrade_nudge").apply();
    }

    /**
     * Makes at most one change per call, in this order: start the first-rs nudge, reset it if
     * eligibility was lost, or else queue the notification nudge.
     */
    public final void evaluateRsInitiationNudge(String str) {
        NudgeState firstRsInitiationNudge = getFirstRsInitiationNudge();
        NudgeState notificationNudge = getNotificationNudge();
        NudgeState nudgeState = NudgeState.NONE;
        // When the state is NONE but the user is not eligible, this does not return and falls
        // through to the notification check.
        if (firstRsInitiationNudge == nudgeState && isEligibleForNudge()) {
            saveFirstRsInitiationState(NudgeState.PENDING);
            return;
        }
        NudgeState nudgeState2 = NudgeState.PENDING;
        // A PENDING state goes back to NONE once the user stops being eligible, for example after
        // the paid-user flag is set.
        if (firstRsInitiationNudge == nudgeState2 && !isEligibleForNudge()) {
            saveFirstRsInitiationState(nudgeState);
        } else if (notificationNudge == nudgeState && firstRsInitiationNudge != nudgeState2 && !isNotificationChannelEnabled("com.zalvetra.zenvirel.SignEasy")) {
            saveNotificationNudge(nudgeState2, str);
        }
    }

    /**
     * Follows the same steps as evaluateRsInitiationNudge using the first-sign state, with a final
     * step for the authentication nudge.
     */
    public final void evaluateSignNudge(String str) {
        NudgeState firstSignNudge = getFirstSignNudge();
        NudgeState notificationNudge = getNotificationNudge();
        NudgeState authenticationNudge = getAuthenticationNudge();
        NudgeState nudgeState = NudgeState.NONE;
        if (firstSignNudge == nudgeState && isEligibleForNudge()) {
            saveFirstSignState(NudgeState.PENDING);
            return;
        }
        NudgeState nudgeState2 = NudgeState.PENDING;
        if (firstSignNudge == nudgeState2 && !isEligibleForNudge()) {
            saveFirstSignState(nudgeState);
        } else if (notificationNudge == nudgeState && firstSignNudge != nudgeState2 && !isNotificationChannelEnabled("com.zalvetra.zenvirel.SignEasy")) {
            saveNotificationNudge(nudgeState2, str);
        } else if (authenticationNudge == nudgeState && firstSignNudge != nudgeState2 && notificationNudge != nudgeState2 && !SubscriptionPlans.isBasicPlan(this.context) && !isPasscodeOrFingerprintSet()) {
            saveAuthenticationNudge(nudgeState2);
        }
    }

    /** The renewal-offer nudge for a user whose subscription lapsed; NONE until one is saved. */
    public final NudgeState getRenewalNudgeState() {
        return NudgeState.Companion.fromValue(this.sharedPreferences.getInt("renewal_nudge", -1));
    }

    public final void saveRenewalNudgeState(NudgeState nudgeState) {
        this.sharedPreferences.edit().putInt("renewal_nudge", nudgeState.getValue()).apply();
    }

    /** The upgrade nudge for a user on the free plan; NONE until one is saved. */
    public final NudgeState getUpgradeNudgeState() {
        return NudgeState.Companion.fromValue(this.sharedPreferences.getInt("upgrade_nudge", -1));
    }

    public final void saveUpgradeNudgeState(NudgeState nudgeState) {
        this.sharedPreferences.edit().putInt("upgrade_nudge", nudgeState.getValue()).apply();
    }

    public final NudgeState getAuthenticationNudge() {
        return NudgeState.Companion.fromValue(this.sharedPreferences.getInt("authentication_nudge", -1));
    }

    public final NudgeState getFirstSignNudge() {
        return NudgeState.Companion.fromValue(this.sharedPreferences.getInt("first_sign_nudge", -1));
    }

    public final NudgeState getFirstRsInitiationNudge() {
        return NudgeState.Companion.fromValue(this.sharedPreferences.getInt("first_rs_initiation_nudge", -1));
    }

    public final NudgeState getNotificationNudge() {
        return NudgeState.Companion.fromValue(this.sharedPreferences.getInt("notification_nudge", -1));
    }

    public final String getNudgeUserPath() {
        return this.sharedPreferences.getString("nudge_user_path", null);
    }

    public final void saveAuthenticationNudge(NudgeState nudgeState) {
        this.sharedPreferences.edit().putInt("authentication_nudge", nudgeState.getValue()).apply();
    }

    /**
     * The state and the user path share one editor. A null or empty path removes any earlier path
     * instead of storing an empty string.
     */
    public final void saveNotificationNudge(NudgeState nudgeState, String str) {
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        edit.putInt("notification_nudge", nudgeState.getValue()).apply();
        if (str == null || str.length() == 0) {
            edit.remove("nudge_user_path").apply();
        } else {
            edit.putString("nudge_user_path", str).apply();
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
