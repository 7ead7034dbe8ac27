/*
 * Calls the settings list's static buildItems directly with the default preferences. setUp empties
 * those preferences before each test. The test stores a user and plan, checks the account row,
 * plan row and sub-settings rows, then adds a name and changes the plan and builds again.
 */
package com.zalvetra.zenvirel.view.settings.main;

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

import java.util.List;

import purchase.plan.ListItem;
import purchase.plan.PersonalDetailsItem;
import purchase.plan.PlanKey;
import purchase.plan.PurchasePlanInfo;
import purchase.plan.SubSettingsItem;

/**
 * The settings home through its own code: the rows read back from the stored user and plan.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHomeTest {
    /**
     * These are shared by setUp and the test; they point at the application's default preferences.
     */
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so the cleared state is in place before the test writes its
        // own keys.
        prefs.edit().clear().commit();
    }

    @Test
    public void rowsFollowTheStoredUserAndPlan() {
        prefs.edit().putString("SessionUser", "ann@example.com").putString("PREFS_ACCOUNT_TYPE", "business").commit();

        // Being static, buildItems needs no fragment instance; it takes the context and
        // preferences it reads from.
        List<ListItem> items = SettingsListFragment.buildItems(context, prefs);

        // No stored name: the account row shows the e-mail.
        assertEquals("ann@example.com", ((PersonalDetailsItem) items.get(0)).getTitle());
        // Business plans have no upgrade button.
        assertFalse(((PurchasePlanInfo) items.get(1)).isButtonVisible());
        // Sub-settings rows are counted wherever they appear, so the check covers how many there
        // are and not where they sit.
        int subRows = 0;
        for (ListItem item : items) {
            if (item instanceof SubSettingsItem) subRows++;
        }
        assertEquals(7, subRows);
        // The last row must be a SubSettingsItem; anything else fails the cast with a
        // ClassCastException.
        assertEquals(PlanKey.WRITE_A_REVIEW, ((SubSettingsItem) items.get(items.size() - 1)).getPlanKey());

        // The stored e-mail stays in place, so the title below can only come from the two name
        // parts joined with a space.
        prefs.edit().putString("SessionUserName", "Ann").putString("SessionUserLastName", "Lee")
                .putString("PREFS_ACCOUNT_TYPE", "basic").commit();
        // The list is built again from the changed preferences; the earlier list is not updated in
        // place.
        items = SettingsListFragment.buildItems(context, prefs);
        assertEquals("Ann Lee", ((PersonalDetailsItem) items.get(0)).getTitle());
        // A basic plan shows the upgrade button that business hid.
        assertTrue(((PurchasePlanInfo) items.get(1)).isButtonVisible());
    }
}
