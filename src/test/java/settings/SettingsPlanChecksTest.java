/*
 * Each test stores an account type under PREFS_ACCOUNT_TYPE, builds a new HomeActivity, selects
 * the Account tab and opens one settings page through SettingsMainFragment.onItemClick, then
 * checks the result. forwardACopy also taps the page's forward-a-copy switch and reports which
 * activity, if any, was started. The passcode test stores a passcode first and checks it is
 * unchanged after the Security page opens.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.view.settings.main.SettingsMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import purchase.plan.PlanKey;

/** The plan checks of the settings pages read the signed-in plan: a paid plan opens the feature, a free one the upgrade. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPlanChecksTest {

    /** The plan, as the sign-in stores the account's details (made paid by the test); the home's Account tab → the page. */
    private static HomeActivity page(String plan, PlanKey key) {
        FakeAndroidKeyStore.install();
        // commit() writes synchronously, so the plan is stored before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("PREFS_ACCOUNT_TYPE", plan).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.account_dest);
        // Idling after each step lets the navigation settle before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ((SettingsMainFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment()).onItemClick(SettingsItemType.SUB_SETTINGS_ITEM, key);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Advanced → Forward a copy; returns what the home started (null if nothing). */
    private static Intent forwardACopy(String plan) {
        HomeActivity home = page(plan, PlanKey.ADVANCED_FEATURES);
        home.findViewById(R.id.ssv_adv_forward_copy_parent).findViewById(R.id.linearlayout_settings_switch_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns the next recorded intent and consumes it, giving null
        // when nothing was started.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void aBusinessPlanForwardsACopy() {
        // With a business plan nothing is started; a dialog is shown instead.
        assertNull(forwardACopy("business"));
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFreePlanGetsTheUpgradeScreen() {
        // A null intent here throws NullPointerException, so the test also fails if no activity
        // was started.
        assertEquals(com.zalvetra.zenvirel.iab.IAPActivity.class.getName(), forwardACopy("basic").getComponent().getClassName());
    }

    @Test
    public void aPlanWithThePasscodeLockKeepsItsPasscodeOnSecurity() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The passcode is stored before the page opens, so the assertion shows that opening
        // Security left it as it was.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.advanced_settings_passcode_key), "1234").commit();
        page("plus", PlanKey.SECURITY);
        assertEquals("1234", PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.advanced_settings_passcode_key), null));
    }
}
