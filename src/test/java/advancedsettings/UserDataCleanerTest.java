/*
 * Robolectric tests of log-out clean-up and of storing the backend's preferences. The first test
 * seeds shared preferences, runs clearAllUserData, and checks which keys are removed, kept or
 * newly written. The second feeds three backend answers through applyUserPreferences and reads the
 * results back from shared and encrypted preferences. The third runs the logout helper on a set-up
 * activity, then checks the session flag and the next screen started.
 */
package advancedsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.R;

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
        // Installed before the cleaner is built, because the cleaner's encrypted preference
        // manager is used straight after.
        FakeAndroidKeyStore.install();
        UserDataCleaner cleaner = new UserDataCleaner(RuntimeEnvironment.getApplication());
        SharedPreferences prefs = cleaner.sharedPref;
        cleaner.encryptedSharedPreferenceManager.setUserEmail("ann@example.org");
        // commit writes synchronously, so every seeded value is stored before the clean-up runs;
        // the signature time key ends in the same email set just above.
        prefs.edit().putBoolean("SessionValid", true).putString("access_token", "t1").putString("UserId", "42")
                .putString("GUEST_HASH", "h1").putLong("signCount", 7).putString("appVersion", "1.0")
                .putLong("signature_local_modified_timeann@example.org", 99).putBoolean("IS_FIRST_LAUNCH", true)
                .putString("IAP_LAST_PURCHASE_SKU", "pro").commit();

        cleaner.clearAllUserData();

        assertFalse(prefs.contains("SessionValid"));
        assertFalse(prefs.contains("access_token"));
        assertFalse(prefs.contains("UserId"));
        // Read with a null default, so this fails only if a purchase SKU value is still stored
        // after the clean-up.
        assertEquals(null, prefs.getString("IAP_LAST_PURCHASE_SKU", null));
        assertEquals("h1", prefs.getString("GUEST_HASH", ""));
        assertEquals(7, prefs.getLong("signCount", 0));
        assertEquals("1.0", prefs.getString("appVersion", ""));
        assertEquals(99, prefs.getLong("signature_local_modified_timeann@example.org", 0));
        // The default is true, so this passes only if the cleaner stores IS_FIRST_LAUNCH as false,
        // not if it merely deletes the key.
        assertFalse(prefs.getBoolean("IS_FIRST_LAUNCH", true));
        // Never seeded above, so the cleaner itself must write this flag as true.
        assertTrue(prefs.getBoolean("DONT_SHOW_APP_RATER_AGAIN", false));
    }

    /**
     * The backend's preferences, as the Account tab stores them, read back where the settings pages
     * read them; the next answer, without a premium block, removes the forward address and footer.
     */
    @Test
    public void theBackendsPreferencesAreStoredWhereTheSettingsPagesReadThem() {
        FakeAndroidKeyStore.install();
        android.content.Context context = RuntimeEnvironment.getApplication();
        UserDataCleaner cleaner = new UserDataCleaner(context);
        SharedPreferences prefs = cleaner.sharedPref;
        // Three answers in turn: only "0" expects send-me-a-copy to be off, while both the blank
        // value and "1" expect it on.
        String[] sendCopy = {"", "1", "0"};
        boolean[] emailMe = {true, true, false};
        for (int i = 0; i < sendCopy.length; i++) {
            cleaner.applyUserPreferences(answer(sendCopy[i], i == 0
                    ? ",\"premium\":{\"cc_email_address\":\"files@halco.example\",\"email_footer\":\"Hal & Co\"}" : ""));
            // The default passed is the opposite of the expected value, so a missing key fails the
            // check instead of passing by chance.
            assertEquals("send me a copy for \"" + sendCopy[i] + "\"", emailMe[i], prefs.getBoolean(context.getString(R.string.email_me_key), !emailMe[i]));
            assertEquals(i == 0 ? "files@halco.example" : "", cleaner.encryptedSharedPreferenceManager.getSignedEmail());
            // Expected to read back as the empty string rather than the null default, so after a
            // premium-less answer the key is still present, holding empty text.
            assertEquals(i == 0 ? "Hal & Co" : "", prefs.getString(context.getString(R.string.advanced_settings_email_footer_key), null));
        }
        // Checked once after the loop; all three answers carry the same personal block, so these
        // values come from the last one.
        assertEquals("Ann Lee", prefs.getString(context.getString(R.string.personal_details_name_key), null));
        assertEquals("AL", prefs.getString(context.getString(R.string.personal_details_initials_key), null));
        assertEquals("Halco", prefs.getString(context.getString(R.string.personal_details_company_key), null));
        // Each custom detail is stored under this prefix plus its name, e.g. prefix + "Desk" holds
        // "12".
        String prefix = context.getString(R.string.custom_detail_prp_prefix);
        assertEquals("12", prefs.getString(prefix + "Desk", null));
        assertEquals("North", prefs.getString(prefix + "Site", null));
        String keys = prefs.getString(context.getString(R.string.custom_details_add_action_key), "");
        // The names are comma-joined with a trailing comma, and either order is accepted because
        // the test does not fix the order in which the decoded details are written.
        assertTrue(keys, keys.equals("Desk,Site,") || keys.equals("Site,Desk,"));
    }

    private static com.zalvetra.zenvirel.model.remote.user.UserPreferenceInfo answer(String sendCopy, String premium) {
        // custom_settings_data is itself a JSON object encoded as a string, hence the double
        // escaping; the premium argument begins with a comma and is appended just before the
        // closing brace, so an empty one still gives valid JSON.
        return new com.google.gson.Gson().fromJson("{\"default_settings\":{\"send_signed_copy_to_primary_email\":\"" + sendCopy + "\"},"
                + "\"personal\":{\"name\":\"Ann Lee\",\"initial\":\"AL\",\"email\":\"ann@example.org\",\"company\":\"Halco\"},"
                + "\"custom_settings\":{\"custom_settings_data\":\"{\\\"Desk\\\":\\\"12\\\",\\\"Site\\\":\\\"North\\\"}\"}" + premium + "}",
                com.zalvetra.zenvirel.model.remote.user.UserPreferenceInfo.class);
    }

    @Test
    public void logOutLeadsToTheSignInHostsOnboarding() {
        FakeAndroidKeyStore.install();
        android.app.Application application = RuntimeEnvironment.getApplication();
        android.preference.PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("SessionValid", true).commit();
        // A created and set-up activity, so that the helper can start the next screen from it and
        // Robolectric records that start.
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();

        // The credentials manager wraps the library's authentication client, built from
        // AuthModule's provider for this application, and shared-preferences storage.
        app.util.ZenviRelUtils.logoutUser(new com.auth0.android.authentication.storage.CredentialsManager(
                new com.auth0.android.authentication.AuthenticationAPIClient(new app.di.AuthModule().provideAuth0(application)),
                new com.auth0.android.authentication.storage.SharedPreferencesStorage(application)), screen);

        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(application).contains("SessionValid"));
        // Robolectric records the intent the helper started from the screen, and its component
        // must name the login/register activity.
        assertEquals(com.zalvetra.zenvirel.authentication.LoginRegisterActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
