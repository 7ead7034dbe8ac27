package com.zalvetra.zenvirel.view.settings.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.user.UserCustomSettings;
import com.zalvetra.zenvirel.model.remote.user.UserDefaultSettings;
import com.zalvetra.zenvirel.model.remote.user.UserPersonalSettings;
import com.zalvetra.zenvirel.model.remote.user.UserPreferenceInfo;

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
 * The settings home through its own code: the server preferences stored for the pages, and the
 * rows read back from the stored user and plan.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHomeTest {
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().clear().commit();
    }

    private static UserDefaultSettings defaults(String sendCopy) {
        return new UserDefaultSettings("", "US", "MM/dd/yyyy", "", "", "#000000", "12", "bold", "", "", "", "en", "",
                sendCopy, "#0000ff");
    }

    @Test
    public void serverPreferencesAreStoredUnderThePageKeys() {
        UserPreferenceInfo info = new UserPreferenceInfo(defaults("0"),
                new UserPersonalSettings("Ann Lee", "AL", "ann@example.com", "Acme"), null,
                new UserCustomSettings("{\"dept\":\"Sales\"}"));
        prefs.edit().putString(context.getString(R.string.advanced_settings_email_footer_key), "old footer").commit();

        SettingsMainFragment.storeUserPreferences(context, prefs, info);

        assertEquals("MM/dd/yyyy", prefs.getString(context.getString(R.string.formatting_date_format_key), null));
        assertEquals("bold", prefs.getString(context.getString(R.string.formatting_text_format_key), null));
        // "0" turns "send me a copy" off; no premium block clears the footer and forward address.
        assertFalse(prefs.getBoolean(context.getString(R.string.email_me_key), true));
        assertEquals("", prefs.getString(context.getString(R.string.advanced_settings_email_footer_key), null));
        assertEquals("", prefs.getString(context.getString(R.string.advanced_settings_auto_fw_signed_email_key), null));
        assertEquals("AL", prefs.getString(context.getString(R.string.personal_details_initials_key), null));
        assertEquals("Sales", prefs.getString(context.getString(R.string.custom_detail_prp_prefix) + "dept", null));
        assertEquals("dept,", prefs.getString(context.getString(R.string.custom_details_add_action_key), null));

        // An empty value turns it on.
        SettingsMainFragment.storeUserPreferences(context, prefs, new UserPreferenceInfo(defaults(""),
                new UserPersonalSettings("", "", "", ""), null, null));
        assertTrue(prefs.getBoolean(context.getString(R.string.email_me_key), false));
        assertEquals("", prefs.getString(context.getString(R.string.custom_details_add_action_key), null));
    }

    @Test
    public void rowsFollowTheStoredUserAndPlan() {
        prefs.edit().putString("SessionUser", "ann@example.com").putString("PREFS_ACCOUNT_TYPE", "business").commit();

        List<ListItem> items = SettingsListFragment.buildItems(context, prefs);

        // No stored name: the account row shows the e-mail.
        assertEquals("ann@example.com", ((PersonalDetailsItem) items.get(0)).getTitle());
        // Business plans have no upgrade button.
        assertFalse(((PurchasePlanInfo) items.get(1)).isButtonVisible());
        int subRows = 0;
        for (ListItem item : items) {
            if (item instanceof SubSettingsItem) subRows++;
        }
        assertEquals(7, subRows);
        assertEquals(PlanKey.WRITE_A_REVIEW, ((SubSettingsItem) items.get(items.size() - 1)).getPlanKey());

        prefs.edit().putString("SessionUserName", "Ann").putString("SessionUserLastName", "Lee")
                .putString("PREFS_ACCOUNT_TYPE", "basic").commit();
        items = SettingsListFragment.buildItems(context, prefs);
        assertEquals("Ann Lee", ((PersonalDetailsItem) items.get(0)).getTitle());
        assertTrue(((PurchasePlanInfo) items.get(1)).isButtonVisible());
    }
}
