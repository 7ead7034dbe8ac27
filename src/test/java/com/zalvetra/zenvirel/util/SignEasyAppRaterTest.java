/*
 * Checks when the rate-the-app dialog appears and what its buttons do, by calling documentSigned
 * on a bare activity. Each outcome is read from the preferences the rater writes: signCount,
 * APPRATER_LIMIT_MODIFIED and DONT_SHOW_APP_RATER_AGAIN, with PREFS_APPRATER_FIRST_LIMIT preset in
 * one case. The sign helper finds a new dialog by comparing the latest shadowed dialog before and
 * after each call.
 */
package com.zalvetra.zenvirel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.freshdesk.mobihelp.Mobihelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rate-the-app prompt after signing: first at the 3rd signed document, after "Later" again
 * at the 6th, and never again after a second "Later" or after "Rate now".
 */
@RunWith(RobolectricTestRunner.class)
public class SignEasyAppRaterTest {

    private Activity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The rater's counters and flags are read from this context's default preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** Signs one document and returns the rate dialog it opened, or null. */
    private AlertDialog sign() {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        SignEasyAppRater.documentSigned(activity);
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Compared by identity: when nothing opens, the latest dialog stays the same object, so
        // the helper returns null.
        return latest != before ? latest : null;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs anything the click posted before the caller checks preferences.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void laterPostponesThePromptToTheSixthSignThenStopsIt() {
        assertNull(sign());
        assertNull(sign());
        AlertDialog first = sign();
        assertTrue(first != null && first.isShowing());
        // The first two signs show nothing; the third shows the dialog with signCount at 3.
        assertEquals(3L, prefs.getLong("signCount", 0));

        // Later is the neutral button; it sets APPRATER_LIMIT_MODIFIED, and the next prompt comes
        // three signs on, at the 6th.
        press(first, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(prefs.getBoolean("APPRATER_LIMIT_MODIFIED", false));
        assertNull(sign());
        assertNull(sign());
        AlertDialog second = sign();
        assertTrue(second != null);
        // The second prompt is a new dialog object.
        assertNotSame(first, second);

        press(second, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(prefs.getBoolean("DONT_SHOW_APP_RATER_AGAIN", false));
        assertNull(sign());
        // Once prompts stop, signing no longer counts: seven calls leave signCount at 6.
        assertEquals(6L, prefs.getLong("signCount", 0));
    }

    @Test
    public void serverLimitsDecideWhenThePromptComes() {
        // A first limit of 1 makes the very first sign prompt.
        prefs.edit().putInt("PREFS_APPRATER_FIRST_LIMIT", 1).commit();
        assertTrue(sign() != null);
    }

    @Test
    public void rateNowOpensTheStoreAndEndsThePrompts() {
        sign();
        sign();
        // The positive button is Rate now.
        press(sign(), AlertDialog.BUTTON_POSITIVE);

        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // A VIEW intent with this market: link is started.
        assertEquals("market://details?id=com.zalvetra.zenvirel", opened.getDataString());
        assertTrue(prefs.getBoolean("DONT_SHOW_APP_RATER_AGAIN", false));
        assertNull(sign());
    }

    @Test
    public void notHappyAsksForFeedbackWithTheAccountType() {
        int before = Mobihelp.getFeedbackRequests();
        sign();
        sign();
        AlertDialog dialog = sign();
        // The negative button is the not-happy answer.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);

        assertEquals(before + 1, Mobihelp.getFeedbackRequests());
        // With no account type stored, the feedback's user_type field is "None".
        assertEquals("None", Mobihelp.getCustomData().get("user_type"));
        assertTrue(prefs.getBoolean("APPRATER_LIMIT_MODIFIED", false));
        // Not happy moves the limit like Later does but does not stop the prompts.
        assertFalse(prefs.getBoolean("DONT_SHOW_APP_RATER_AGAIN", false));
    }

    @Test
    public void anEmergencyPurchasePromptsAtOnceButNeverStopsThePrompts() {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // With true the dialog opens at once and signCount stays at 0.
        SignEasyAppRater.documentSigned(activity, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog != before);
        assertEquals(0L, prefs.getLong("signCount", 0));

        // The first "Later" moves the limit to the second one; a second "Later" would stop the
        // prompts after a normal prompt, but not after an emergency one.
        press(dialog, AlertDialog.BUTTON_NEUTRAL);
        // The same dialog's Later is pressed twice; even so the stop flag stays unset.
        press(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertFalse(prefs.getBoolean("DONT_SHOW_APP_RATER_AGAIN", false));
    }
}
