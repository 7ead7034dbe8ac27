/*
 * Decides when to ask the user for a store rating and keeps their answer in default shared
 * preferences. Each signed document raises a persisted sign count, and once the count reaches the
 * current threshold, showRateDialog opens a three-button dialog. Rating at once stops all prompts.
 * A decline or postpone at the first threshold moves the user to the second threshold, and one at
 * the second stops prompts unless the prompt came from the emergency-credit path. The thresholds
 * are static fields that the listeners read when clicked.
 */
package com.zalvetra.zenvirel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.freshdesk.mobihelp.Mobihelp;
import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.credits.CreditsManager;

import java.util.HashMap;
import java.util.Map;

public class SignEasyAppRater {
    private static int NUMBER_OF_SIGNS_FIRST_TIME = 3;
    private static int NUMBER_OF_SIGNS_SECOND_TIME = 6;
    /**
     * These initial values hold only until the first documentSigned call, which reloads all three
     * from preferences.
     */
    private static int NUMBER_OF_SIGNS_UNTIL_PROMPT = NUMBER_OF_SIGNS_FIRST_TIME;

    /**
     * Copied from the latest showRateDialog call so the button listeners know whether an answer
     * should move the thresholds.
     */
    private static boolean isAfterDocSigned = false;

    public static void documentSigned(final Activity mContext) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        if (prefs.getBoolean("DONT_SHOW_APP_RATER_AGAIN", false)) {
            return;
        }

        final SharedPreferences.Editor editor = prefs.edit();

        NUMBER_OF_SIGNS_FIRST_TIME = prefs.getInt("PREFS_APPRATER_FIRST_LIMIT", 3);
        NUMBER_OF_SIGNS_SECOND_TIME = prefs.getInt("PREFS_APPRATER_SECOND_LIMIT", 6);

        boolean isLimitModified = prefs.getBoolean("APPRATER_LIMIT_MODIFIED", false);

        // With the default limits, the prompt comes at sign 3 before any decline and at sign 6
        // afterwards. Because the count is never reset, signs 4 and 5 pass silently.
        if (!isLimitModified) {
            NUMBER_OF_SIGNS_UNTIL_PROMPT = NUMBER_OF_SIGNS_FIRST_TIME;
        } else {
            NUMBER_OF_SIGNS_UNTIL_PROMPT = NUMBER_OF_SIGNS_SECOND_TIME;
        }

        // Get number of signs made
        long signCount = prefs.getLong("signCount", 0);

        // Increment sign count
        ++signCount;

        // Save new value to shared preferences
        editor.putLong("signCount", signCount);
        editor.commit();

        // Using >= means every sign past the threshold prompts again until an answer raises the
        // threshold or sets the stop flag.
        if (signCount >= NUMBER_OF_SIGNS_UNTIL_PROMPT) {
            showRateDialog(mContext, false, true);
        }
    }

    /**
     * Leaves the sign count alone and prompts only when an emergency purchase will be used. It
     * passes isEmergencyCredit as true, so a second-stage decline from here does not stop later
     * prompts.
     */
    public static void documentSigned(final Activity mContext, boolean willEmergencyPurchaseBeUsed) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        if (prefs.getBoolean("DONT_SHOW_APP_RATER_AGAIN", false)) {
            return;
        }
        if(willEmergencyPurchaseBeUsed) {
            showRateDialog(mContext, true, true);
        }
    }

    /**
     * Shows the dialog without checking the stop flag, so callers must check it first. When
     * affterDocSigned is false, the decline and later buttons change no thresholds or flags.
     */
    public static void showRateDialog(final Activity mContext, final boolean isEmergencyCredit, boolean affterDocSigned) {
        isAfterDocSigned = affterDocSigned;
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        final SharedPreferences.Editor editor = preferences.edit();

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle(R.string.love_signeasy);
        builder.setMessage(mContext.getString(R.string.write_review_msg));
        builder.setPositiveButton(mContext.getString(R.string.rate_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (editor != null) {
                    editor.putBoolean("DONT_SHOW_APP_RATER_AGAIN", true);
                    editor.commit();
                }

                Map<String, Object> param = new HashMap<String, Object>();
                param.put("click_type", "rate_now");
                MixpanelEventLog.logEvent(mContext, "VIEW_RATE_APP_ALERT", param);

                try {
                    // Catching the missing-store case keeps the click from crashing, and the stop
                    // flag is already saved by then.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalvetra.zenvirel")));
                } catch (ActivityNotFoundException e) {
                    // No app on this device handles store links.
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.not_happy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // At the first threshold this switches to the second and persists the switch. At
                // the second threshold it sets the stop flag, except for emergency-credit prompts.
                if (isAfterDocSigned) {
                    if(NUMBER_OF_SIGNS_UNTIL_PROMPT == NUMBER_OF_SIGNS_FIRST_TIME) {
                        NUMBER_OF_SIGNS_UNTIL_PROMPT = NUMBER_OF_SIGNS_SECOND_TIME;
                        preferences.edit().putBoolean("APPRATER_LIMIT_MODIFIED", true).commit();
                    } else if(!isEmergencyCredit && editor != null) {
                        editor.putBoolean("DONT_SHOW_APP_RATER_AGAIN", true);
                        editor.commit();
                    }
                }
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("click_type", "rate_not_happy");
                MixpanelEventLog.logEvent(mContext, "VIEW_RATE_APP_ALERT", param);
                String type = CreditsManager.getUserAccountType(mContext);
                Mobihelp.addCustomData("user_type", type);
                // Besides escalating, this button opens the Mobihelp feedback screen, tagged with
                // the user's account type.
                Mobihelp.showFeedback(mContext);
            }
        });
        builder.setNeutralButton(mContext.getString(R.string.later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CreditsManager.getUserAccountType(mContext);

                Map<String, Object> param = new HashMap<String, Object>();
                param.put("click_type", "rate_later");
                MixpanelEventLog.logEvent(mContext, "VIEW_RATE_APP_ALERT", param);

                if (isAfterDocSigned) {
                    if(NUMBER_OF_SIGNS_UNTIL_PROMPT == NUMBER_OF_SIGNS_FIRST_TIME) {
                        NUMBER_OF_SIGNS_UNTIL_PROMPT = NUMBER_OF_SIGNS_SECOND_TIME;
                        preferences.edit().putBoolean("APPRATER_LIMIT_MODIFIED", true).commit();
                    } else if(!isEmergencyCredit && editor != null) {
                        editor.putBoolean("DONT_SHOW_APP_RATER_AGAIN", true);
                        editor.commit();
                    }
                }
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        // Taps outside cannot close the dialog, but the back key can, and then no answer is saved,
        // so the next sign prompts again.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
