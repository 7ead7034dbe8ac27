/*
 * Checks FeatureAvailabilityHelper's answers against values written to the default shared
 * preferences: account type, credit balance, a server flag for original requests and a
 * remaining-request count. Each test builds one helper and changes preferences between asserts,
 * and the answers follow those changes, so the helper reads the preferences on every call.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plan gates that the viewer's sign-option sheets and finish buttons ask. */
@RunWith(RobolectricTestRunner.class)
public class FeatureAvailabilityHelperTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Cleared before each test so values from an earlier test cannot leak in; commit writes
        // synchronously, before the helper reads.
        prefs.edit().clear().commit();
    }

    @Test
    public void freeAccountsSpendCreditsToSelfSignAndAreBlockedBelowZero() {
        prefs.edit().putString("PREFS_ACCOUNT_TYPE", "freeplan").putInt("PREFS_CREDITS_KEY", 2).commit();
        FeatureAvailabilityHelper helper = new FeatureAvailabilityHelper(context);
        // Two credits on a free plan allow signing outright.
        assertEquals(FeatureAvailabilityHelper.FinalizeResult.ALLOW_SIGN, helper.isSelfSignAllowed());

        prefs.edit().putInt("PREFS_CREDITS_KEY", 0).commit();
        // At zero credits the result is EMERGENCY_CREDIT; only below zero, at -1, does it become
        // UPGRADE.
        assertEquals(FeatureAvailabilityHelper.FinalizeResult.EMERGENCY_CREDIT, helper.isSelfSignAllowed());

        prefs.edit().putInt("PREFS_CREDITS_KEY", -1).commit();
        assertEquals(FeatureAvailabilityHelper.FinalizeResult.UPGRADE, helper.isSelfSignAllowed());
        assertFalse(helper.isOriginalIPSAllowed());
        assertFalse(helper.canFreeStyleEnabled());

        // A paid plan signs regardless of the credit balance.
        prefs.edit().putString("PREFS_ACCOUNT_TYPE", "standard").commit();
        assertEquals(FeatureAvailabilityHelper.FinalizeResult.ALLOW_SIGN, helper.isSelfSignAllowed());
        assertTrue(helper.isOriginalIPSAllowed());
    }

    @Test
    public void requestsFollowTheServerFlagAndTheRemainingQuota() {
        FeatureAvailabilityHelper helper = new FeatureAvailabilityHelper(context);
        // With nothing stored, the server flag reads as not allowed, which gives UPGRADE.
        assertEquals(FeatureAvailabilityHelper.RSResult.UPGRADE, helper.isOriginalRSAllowed());

        prefs.edit().putBoolean("PREFS_IS_ORIGINAL_RS_ALLOWED_KEY", true).commit();
        // No count from the server means no limit.
        assertEquals(FeatureAvailabilityHelper.RSResult.ALLOW_RS, helper.isOriginalRSAllowed());
        prefs.edit().putInt("PREFS_REMAINING_RS_COUNT", 0).putInt("PREFS_CREDITS_KEY", 1).commit();
        // A zero remaining count with one credit left falls back to EMERGENCY_CREDIT. With no
        // credits it becomes LIMIT_EXCEEDED.
        assertEquals(FeatureAvailabilityHelper.RSResult.EMERGENCY_CREDIT, helper.isOriginalRSAllowed());
        prefs.edit().putInt("PREFS_CREDITS_KEY", 0).commit();
        assertEquals(FeatureAvailabilityHelper.RSResult.LIMIT_EXCEEDED, helper.isOriginalRSAllowed());

        // Templates need a business or team plan; non-templates follow the original rule.
        prefs.edit().putString("PREFS_ACCOUNT_TYPE", "professional").commit();
        assertFalse(helper.isTemplateRSAllowed());
        assertFalse(helper.isTemplateIPSAllowed(true));
        // A professional plan is allowed when the argument is false and refused when it is true,
        // so the argument selects the template rule.
        assertTrue(helper.isTemplateIPSAllowed(false));
        // Business is stored capitalised here, unlike the other plan names in these tests, and
        // both template checks accept it.
        prefs.edit().putString("PREFS_ACCOUNT_TYPE", "Business").commit();
        assertTrue(helper.isTemplateRSAllowed());
        assertTrue(helper.isTemplateIPSAllowed(true));
    }
}
