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

    /** Account tab → Advanced → Forward a copy; returns what the home started (null if nothing). */
    private static Intent forwardACopy(String plan) {
        FakeAndroidKeyStore.install();
        // the plan, as the sign-in stores the account's details (made paid by the test)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("PREFS_ACCOUNT_TYPE", plan).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.account_dest);
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        SettingsMainFragment settings = (SettingsMainFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
        settings.onItemClick(SettingsItemType.SUB_SETTINGS_ITEM, PlanKey.ADVANCED_FEATURES);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ssv_adv_forward_copy_parent).findViewById(R.id.linearlayout_settings_switch_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void aBusinessPlanForwardsACopy() {
        assertNull(forwardACopy("business"));
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFreePlanGetsTheUpgradeScreen() {
        assertEquals(com.zalvetra.zenvirel.iab.IAPActivity.class.getName(), forwardACopy("basic").getComponent().getClassName());
    }
}
