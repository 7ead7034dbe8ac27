/*
 * Decides when to show a rate-the-app prompt and builds that prompt as an AlertDialog.
 * incrementSignCountAndShow counts calls in the default SharedPreferences and shows the dialog
 * once the count reaches the current limit, while showIfAllowed shows it on request. Both return
 * false without showing anything once DONT_SHOW_APP_RATER_AGAIN is set. The static limit fields
 * and limitEnabled are shared with the dialog's button listeners. In limit mode, tapping the later
 * button moves from the first limit to the second, and on the second round turns the prompt off
 * for good.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.R;

import java.util.HashMap;
import java.util.Map;

public abstract class AppRater {

    /**
     * Both limits are reloaded from preferences (defaults 3 and 6) on each
     * incrementSignCountAndShow call, so these initial values only matter before the first call.
     */
    private static int firstLimit = 3;
    private static int secondLimit = 6;
    private static int currentLimit = firstLimit;
    /**
     * Copy of the last showRateDialog argument. The later button reads this static field when
     * tapped, so the most recently shown dialog decides whether the limits advance.
     */
    private static boolean limitEnabled;

    public static boolean incrementSignCountAndShow(Activity activity) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);

        if (sharedPrefs.getBoolean("DONT_SHOW_APP_RATER_AGAIN", false)) {
            return false;
        }

        SharedPreferences.Editor editor = sharedPrefs.edit();
        firstLimit = sharedPrefs.getInt("PREFS_APPRATER_FIRST_LIMIT", 3);
        secondLimit = sharedPrefs.getInt("PREFS_APPRATER_SECOND_LIMIT", 6);

        // The later button writes APPRATER_LIMIT_MODIFIED once the first limit has been passed,
        // which switches all following counts to the second limit.
        if (!sharedPrefs.getBoolean("APPRATER_LIMIT_MODIFIED", false)) {
            currentLimit = firstLimit;
        } else {
            currentLimit = secondLimit;
        }

        long signCount = sharedPrefs.getLong("signCount", 0);
        // The count is saved before the comparison and is never reset here. Example with the
        // defaults: a stored 2 becomes 3, and 3 >= 3 shows the dialog; after later, counts 4 and 5
        // stay below 6, and count 6 shows it again.
        signCount++;
        editor.putLong("signCount", signCount);
        editor.commit();

        if (signCount >= currentLimit) {
            showRateDialog(activity, false, true);
            return true;
        }

        return false;
    }

    /**
     * Shows the dialog only when initialize is true and the user has not opted out. It passes
     * initialize=true, so the later button never sets DONT_SHOW_APP_RATER_AGAIN for this dialog.
     */
    public static boolean showIfAllowed(Activity activity, boolean initialize) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);

        if (sharedPrefs.getBoolean("DONT_SHOW_APP_RATER_AGAIN", false)) {
            return false;
        }

        if (initialize) {
            showRateDialog(activity, true, true);
            return true;
        }

        return false;
    }

    public static void showRateDialog(final Activity activity, final boolean initialize, final boolean limitEnabled) {
        AppRater.limitEnabled = limitEnabled;
        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);

        final SharedPreferences.Editor editor = sharedPrefs.edit();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(R.string.love_signeasy);
        builder.setMessage(activity.getString(R.string.write_review_msg));

        builder.setPositiveButton(activity.getString(R.string.rate_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rating turns the prompt off permanently before the user is sent to the store.
                if (editor != null) {
                    editor.putBoolean("DONT_SHOW_APP_RATER_AGAIN", true);
                    editor.commit();
                }

                Map<String, Object> params = new HashMap<>();
                params.put("click_type", "rate_now");
                MixpanelTracker.trackEvent(activity, "VIEW_RATE_APP_ALERT", params);

                // Opens the app's store page
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app"));
                // When no installed app can open the store link, the exception is swallowed, so
                // the opt-out is still saved and the dialog still closes.
                try {
                    activity.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No app on this device handles store links.
                }

                dialog.dismiss();
            }
        });

        builder.setNegativeButton(activity.getString(R.string.later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map<String, Object> params = new HashMap<>();
                params.put("click_type", "rate_later");
                MixpanelTracker.trackEvent(activity, "VIEW_RATE_APP_ALERT", params);

                // The first later tap moves currentLimit to secondLimit and saves the flag. A
                // later tap while already at the second limit disables the prompt, unless this
                // dialog came from showIfAllowed.
                if (AppRater.limitEnabled) {
                    if (currentLimit == firstLimit) {
                        currentLimit = secondLimit;
                        sharedPrefs.edit().putBoolean("APPRATER_LIMIT_MODIFIED", true).apply();
                    } else if (!initialize) {
                        if (editor != null) {
                            editor.putBoolean("DONT_SHOW_APP_RATER_AGAIN", true);
                            editor.commit();
                        }
                    }
                }

                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();

        // Only outside touches are blocked. The back key can still cancel the dialog without
        // either button listener running, which leaves counts and flags untouched.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Called after show() so the dialog's buttons already exist when they are resized.
        ZenviRelUtils.adjustDialogButtonSizes(dialog);
    }

}
