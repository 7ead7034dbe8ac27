/*
 * Exercises SignEasyAppRater.documentSigned against the default SharedPreferences of a bare
 * Activity. Results are read from the stored counter and flags and from Robolectric's record of
 * the latest AlertDialog. setUp clears both the preferences and that record before each test, so
 * counts start at zero and a null latest dialog means none was shown. With default limits the
 * traced counts prompt at the third signing. After "later" they stay silent at the fourth and
 * fifth and prompt again at the sixth.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app rater's counts: each signing is counted in preferences, the prompt shows from the first
 * limit on, "later" moves the limit to the second one, and a stored "don't show again" stops both
 * the counting and the prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class SignEasyAppRaterTest {

    private Activity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The prompt dialogs are built on this activity, so it gets a platform theme first.
        activity.setTheme(android.R.style.Theme_DeviceDefault_Light);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Clears the counter, limits and flags left by earlier tests. commit makes the clear take
        // effect before the first call.
        prefs.edit().clear().commit();
        // Forgets dialogs from earlier tests, so the null checks below see only this test's
        // dialogs.
        ShadowAlertDialog.reset();
    }

    @Test
    public void promptsFromTheThirdSigning() {
        SignEasyAppRater.documentSigned(activity);
        SignEasyAppRater.documentSigned(activity);
        // The counter is stored as a long. Two signings give 2, still below the default first
        // limit.
        assertEquals(2L, prefs.getLong("signCount", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The third signing reaches the first limit, and a showing dialog is recorded.
        SignEasyAppRater.documentSigned(activity);
        assertEquals(3L, prefs.getLong("signCount", 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    public void laterOnTheFirstPromptMovesTheLimitToTheSecond() {
        for (int i = 0; i < 3; i++) {
            SignEasyAppRater.documentSigned(activity);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button is the "later" choice. The click's work is posted, hence the looper
        // idle before reading the flags.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("APPRATER_LIMIT_MODIFIED", false));
        assertFalse(prefs.getBoolean("DONT_SHOW_APP_RATER_AGAIN", false));

        // Reset again, so any dialog seen next was shown after "later".
        ShadowAlertDialog.reset();
        SignEasyAppRater.documentSigned(activity);
        SignEasyAppRater.documentSigned(activity);
        // "Later" keeps the counter: signings four and five give 5, with no prompt.
        assertEquals(5L, prefs.getLong("signCount", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SignEasyAppRater.documentSigned(activity);
        // The sixth signing reaches the moved limit.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void limitsComeFromPreferences() {
        // A stored first limit of 1 replaces the default, so a single signing prompts.
        prefs.edit().putInt("PREFS_APPRATER_FIRST_LIMIT", 1).commit();
        SignEasyAppRater.documentSigned(activity);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void dontShowAgainStopsCountingAndPrompting() {
        // With the flag set first, four signings leave the counter at 0, so counting is skipped as
        // well as the prompt.
        prefs.edit().putBoolean("DONT_SHOW_APP_RATER_AGAIN", true).commit();
        for (int i = 0; i < 4; i++) {
            SignEasyAppRater.documentSigned(activity);
        }
        assertEquals(0L, prefs.getLong("signCount", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The two-argument overload with true shows nothing either while the flag is set.
        SignEasyAppRater.documentSigned(activity, true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
