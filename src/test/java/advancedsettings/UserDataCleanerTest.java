package advancedsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Log-out clean-up: the account's state goes, the values that belong to the device or the app stay.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataCleanerTest {

    @Test
    public void logOutClearsTheSessionButKeepsTheDevicesValues() {
        FakeAndroidKeyStore.install();
        UserDataCleaner cleaner = new UserDataCleaner(RuntimeEnvironment.getApplication());
        SharedPreferences prefs = cleaner.sharedPref;
        cleaner.encryptedSharedPreferenceManager.setUserEmail("ann@example.org");
        prefs.edit().putBoolean("SessionValid", true).putString("access_token", "t1").putString("UserId", "42")
                .putString("GUEST_HASH", "h1").putLong("signCount", 7).putString("appVersion", "1.0")
                .putLong("signature_local_modified_timeann@example.org", 99).putBoolean("IS_FIRST_LAUNCH", true)
                .putString("IAP_LAST_PURCHASE_SKU", "pro").commit();

        cleaner.clearAllUserData();

        assertFalse(prefs.contains("SessionValid"));
        assertFalse(prefs.contains("access_token"));
        assertFalse(prefs.contains("UserId"));
        assertEquals(null, prefs.getString("IAP_LAST_PURCHASE_SKU", null));
        assertEquals("h1", prefs.getString("GUEST_HASH", ""));
        assertEquals(7, prefs.getLong("signCount", 0));
        assertEquals("1.0", prefs.getString("appVersion", ""));
        assertEquals(99, prefs.getLong("signature_local_modified_timeann@example.org", 0));
        assertFalse(prefs.getBoolean("IS_FIRST_LAUNCH", true));
        assertTrue(prefs.getBoolean("DONT_SHOW_APP_RATER_AGAIN", false));
    }

    @Test
    public void logOutLeadsToTheSignInHostsOnboarding() {
        FakeAndroidKeyStore.install();
        android.app.Application application = RuntimeEnvironment.getApplication();
        android.preference.PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("SessionValid", true).commit();
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();

        app.util.ZenviRelUtils.logoutUser(new com.auth0.android.authentication.storage.CredentialsManager(
                new com.auth0.android.authentication.AuthenticationAPIClient(new app.di.AuthModule().provideAuth0(application)),
                new com.auth0.android.authentication.storage.SharedPreferencesStorage(application)), screen);

        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(application).contains("SessionValid"));
        assertEquals(com.zalvetra.zenvirel.authentication.LoginRegisterActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
