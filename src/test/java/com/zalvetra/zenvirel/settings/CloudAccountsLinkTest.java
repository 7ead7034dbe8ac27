/*
 * Walks the real home screen to the cloud settings page and taps each provider's row, checking the
 * row subtitle after each link and unlink. System properties point the OneDrive and Dropbox
 * storage at a per-test temporary folder. The teardown clears those properties and signs out of
 * the OneDrive singleton, so the next test starts unlinked. The Dropbox sign-in is played out by
 * building the activity the page started and returning its result code to the home.
 */
package com.zalvetra.zenvirel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.ImportsFromHome;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestBrowser;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxAuthentication;
import com.zalvetra.zenvirel.oneDrive.OneDriveHelper;
import com.zalvetra.zenvirel.settings.customViews.SettingsSwitchView;
import com.zalvetra.zenvirel.view.settings.main.SettingsMainFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import purchase.plan.PlanKey;
import settings.SettingsItemType;

/**
 * Settings → Cloud, reached from the home's Account tab: OneDrive and Dropbox are linked through
 * their sign-ins and unlinked again, and each row says which it is; Google Drive is linked through
 * Google's sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountsLinkTest {

    /**
     * Gives each test a fresh folder that is deleted afterwards; both cloud properties point at
     * it.
     */
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    /**
     * System properties and the OneDrive helper belong to the whole JVM, so without this cleanup
     * they would carry over into later tests.
     */
    @After
    public void forget() {
        System.clearProperty(MSAAuthenticator.LOCAL_FOLDER_PROPERTY);
        System.clearProperty("zenvirel.dropbox.dir");
        System.clearProperty("zenvirel.google.account");
        // The helper is a singleton whose session would otherwise outlive this test.
        OneDriveHelper.getInstance().signOut();
        // the sign-out drops the client on the main looper, before the next test
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void oneDriveAndDropboxAreLinkedAndUnlinked() throws Exception {
        ImportsFromHome.signedIn("cloud");
        // Both providers get the same temporary path.
        System.setProperty(MSAAuthenticator.LOCAL_FOLDER_PROPERTY, cloud.getRoot().getAbsolutePath());
        System.setProperty("zenvirel.dropbox.dir", cloud.getRoot().getAbsolutePath());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work that setup posted to the main looper before the navigation view is used.
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.account_dest);
        // Lets the tab change and its fragment transaction complete.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment is the current destination; this cast fails if the
        // Account tab shows anything else.
        SettingsMainFragment settings = (SettingsMainFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
        // Opening the cloud sub-settings puts the page into the settings fragment's own container,
        // which is where it is looked up next.
        settings.onItemClick(SettingsItemType.SUB_SETTINGS_ITEM, PlanKey.CLOUD_INTEGRATION);
        shadowOf(Looper.getMainLooper()).idle();
        CloudIntegrationFragment page = (CloudIntegrationFragment) settings.getChildFragmentManager().findFragmentById(R.id.fl_settings_container);
        SettingsSwitchView oneDrive = page.requireView().findViewById(R.id.ci_onedrive_integration);
        SettingsSwitchView dropbox = page.requireView().findViewById(R.id.ci_dropbox_integration);
        // Expected subtitles come from resources, so the test does not depend on the displayed
        // wording.
        String linked = home.getString(R.string.cloud_settings_linked);
        String unlinked = home.getString(R.string.cloud_settings_unlinked);

        // Tapping the same row switches between linked and unlinked: the first tap links, the
        // second unlinks.
        page.onItemClick(oneDrive);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(linked, oneDrive.getSubtitleText());
        assertTrue(OneDriveHelper.getInstance().hasSession());
        page.onItemClick(oneDrive);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(unlinked, oneDrive.getSubtitleText());

        page.onItemClick(dropbox);
        // The Dropbox tap starts a sign-in activity for a result; the test takes the recorded
        // intent instead of letting an activity launch.
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        // Builds the sign-in activity from exactly the intent the page sent.
        ActivityController<DropboxAuthentication> login = Robolectric.buildActivity(DropboxAuthentication.class, signIn.intent).setup();
        // Dropbox's login page (the local backend's) hands the account's token back to the SDK's AuthActivity.
        TestBrowser.allowDropbox(login.get());
        // Pausing and resuming reruns the activity's resume path once the sign-in has taken place.
        login.pause().resume();
        // Sends the sign-in activity's result code back to the home as if that activity had
        // finished.
        shadowOf(home).receiveResult(signIn.intent, shadowOf(login.get()).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(linked, dropbox.getSubtitleText());
        page.onItemClick(dropbox);
        // There is no looper idle here, so the unlink must update the subtitle straight away.
        assertEquals(unlinked, dropbox.getSubtitleText());
        // Unlinking Dropbox also removes the stored access token from the default preferences.
        assertNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("ACCESS_TOKEN", null));

        // Google Drive: Google's sign-in answers the home, which hands the answer on to this page.
        System.setProperty("zenvirel.google.account", "reader@example.org");
        SettingsSwitchView drive = page.requireView().findViewById(R.id.ci_gdrive_integration);
        page.onItemClick(drive);
        // The home receives Google's answer and passes it on to the page; the subtitle is then
        // read without idling the looper.
        assertEquals(890, ImportsFromHome.answer(home));
        assertEquals(linked, drive.getSubtitleText());
    }
}
