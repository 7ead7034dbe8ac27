/*
 * Decides when to show a rate-the-app prompt, keeping its counters and flags in default
 * SharedPreferences and in static fields shared by every call. Each call to
 * documentSigned(Activity) reloads the two thresholds, picks one according to
 * APPRATER_LIMIT_MODIFIED, increments the stored sign count, and shows the prompt once the count
 * reaches the threshold. The two-argument form skips counting and shows the prompt directly when
 * asked. Once DONT_SHOW_APP_RATER_AGAIN is set, by rating or by a second postponement, both entry
 * points return at once.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * SignEasyAppRater: This is used to show SignEasy App Rater after configurable number of docs are e-signed
 */
public class SignEasyAppRater {

    /**
     * These defaults of 3 and 6 are replaced from preferences on every call to
     * documentSigned(Activity).
     */
    private static int NUMBER_OF_SIGNS_FIRST_TIME = 3;
    private static int NUMBER_OF_SIGNS_SECOND_TIME = 6;
    /**
     * Static, so it is shared between calls and read again in the Later handler; the two-argument
     * path uses whatever value it last held.
     */
    private static int NUMBER_OF_SIGNS_UNTIL_PROMPT = NUMBER_OF_SIGNS_FIRST_TIME;
    /**
     * Set by each showRateDialog call and read when Later is clicked, so a second dialog opened
     * before the click overwrites it.
     */
    private static boolean isAfterDocSigned;

    public static void documentSigned(Activity mContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (prefs.getBoolean("DONT_SHOW_APP_RATER_AGAIN", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment sign count when document is e-signed
        NUMBER_OF_SIGNS_FIRST_TIME = prefs.getInt("PREFS_APPRATER_FIRST_LIMIT", 3);
        NUMBER_OF_SIGNS_SECOND_TIME = prefs.getInt("PREFS_APPRATER_SECOND_LIMIT", 6);

        if (!prefs.getBoolean("APPRATER_LIMIT_MODIFIED", false)) {
            NUMBER_OF_SIGNS_UNTIL_PROMPT = NUMBER_OF_SIGNS_FIRST_TIME;
        } else {
            NUMBER_OF_SIGNS_UNTIL_PROMPT = NUMBER_OF_SIGNS_SECOND_TIME;
        }

        // The count is never reset here. With thresholds 3 and 6, the third sign prompts, and
        // every later sign prompts too while the count is at least 3. After Later sets
        // APPRATER_LIMIT_MODIFIED, signs 4 and 5 do not prompt and sign 6 does.
        long signCount = prefs.getLong("signCount", 0);
        signCount = signCount + 1;
        editor.putLong("signCount", signCount);
        // commit() writes synchronously, so the new count is stored before any prompt appears.
        editor.commit();

        // If the limit is reached, show the Apprater dialog.
        if (signCount >= NUMBER_OF_SIGNS_UNTIL_PROMPT) {
            showRateDialog(mContext, false, true);
        }
    }

    public static void documentSigned(Activity mContext, boolean showOnlyFreeTrial) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (prefs.getBoolean("DONT_SHOW_APP_RATER_AGAIN", false)) {
            return;
        }

        // With false, this overload does nothing at all, not even counting.
        if (showOnlyFreeTrial) {
            showRateDialog(mContext, true, true);
        }
    }

    /**
     * showOnlyFreeTrial affects only the Later button, and afterDocSign false makes Later record
     * nothing.
     */
    public static void showRateDialog(final Activity mContext, final boolean showOnlyFreeTrial, boolean afterDocSign) {
        isAfterDocSigned = afterDocSign;
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        final SharedPreferences.Editor editor = preferences.edit();

        AlertDialog.Builder apprateBuilder = new AlertDialog.Builder(mContext);
        apprateBuilder.setTitle(R.string.love_signeasy);
        apprateBuilder.setMessage(mContext.getString(R.string.write_review_msg));
        apprateBuilder.setPositiveButton(mContext.getString(R.string.rate_now),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (editor != null) {
                            // Rating stops all future prompts, and this is stored before the store
                            // is opened.
                            editor.putBoolean("DONT_SHOW_APP_RATER_AGAIN", true);
                            editor.commit();
                        }

                        // Log the click type to Mixpanel
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("click_type", "rate_now");
                        MixpanelEventLog.logEvent(mContext, "VIEW_RATE_APP_ALERT", eventData);

                        // Redirect user to Google Play Store
                        try {
                            // If no app can open the store link, the exception is swallowed and
                            // the dialog is still dismissed below.
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalvetra.zenvirel")));
                        } catch (ActivityNotFoundException e) {
                            // No app on this device handles store links.
                        }
                        dialog.dismiss();
                    }
                });

        apprateBuilder.setNeutralButton(mContext.getString(R.string.later),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        CreditsManager.getUserAccountType(mContext);

                        // Log the click type to Mixpanel
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("click_type", "rate_later");
                        MixpanelEventLog.logEvent(mContext, "VIEW_RATE_APP_ALERT", eventData);

                        // Later changes stored state only for a prompt shown after a sign;
                        // otherwise it just logs the click and closes.
                        if (isAfterDocSigned) {

                            // First postponement raises the prompt limit to the second threshold
                            if (NUMBER_OF_SIGNS_UNTIL_PROMPT == NUMBER_OF_SIGNS_FIRST_TIME) {
                                NUMBER_OF_SIGNS_UNTIL_PROMPT = NUMBER_OF_SIGNS_SECOND_TIME;
                                // The flag must be stored because documentSigned reloads the limit
                                // from preferences each time, which would otherwise undo the
                                // static change.
                                preferences.edit().putBoolean("APPRATER_LIMIT_MODIFIED", true).commit();

                            } else if (!showOnlyFreeTrial) {
                                // Do not display Rate dialog again.
                                if (editor != null) {
                                    editor.putBoolean("DONT_SHOW_APP_RATER_AGAIN", true);
                                    editor.commit();
                                }
                            }
                        }
                        dialog.dismiss();
                    }
                });

        AlertDialog appRatediAlertDialog = apprateBuilder.create();
        // Tapping outside the dialog does not close it, so the user has to use a button or the
        // back key.
        appRatediAlertDialog.setCanceledOnTouchOutside(false);
        appRatediAlertDialog.show();
        // Called after show(), because the buttons exist only once the dialog is shown.
        ZenviRelUtil.setDialogButtonSize(appRatediAlertDialog);
    }
}
