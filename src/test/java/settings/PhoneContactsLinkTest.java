package settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.view.settings.main.SettingsMainFragment;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import purchase.plan.PlanKey;

/** Account tab → Contacts → Phone contacts, after a sign-in through the app's host: the contacts call is accepted and the source is linked. */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactsLinkTest {

    @Test
    public void phoneContactsAreLinkedWithTheSignedInSession() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestSession.waitFor(
                TestSession.signIn("contacts" + UUID.randomUUID().toString().substring(0, 6) + "@example.org", "Secret-123"), HomeActivity.class)).setup().get();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.account_dest);
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ((SettingsMainFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment()).onItemClick(SettingsItemType.SUB_SETTINGS_ITEM, PlanKey.CONTACTS_INTEGRATION);
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.phone_layout).findViewById(R.id.linearlayout_settings_switch_item).performClick();
        for (int i = 0; i < 200 && !PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PHONE_CONTACTS_ENABLED", false); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PHONE_CONTACTS_ENABLED", false));
    }
}
