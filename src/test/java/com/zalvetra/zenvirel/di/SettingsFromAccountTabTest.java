/*
 * Each test installs FakeAndroidKeyStore, builds a HomeActivity and uses accountTab to select the
 * Account item of the bottom navigation and fetch the settings fragment the navigation host then
 * shows. From there a test calls the fragment's item handler or clicks its views, runs the main
 * looper so fragment transactions and posted work finish, and checks the fragment, started
 * activity or dialog that results.
 */
package com.zalvetra.zenvirel.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import com.auth0.android.provider.WebAuthProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestBrowser;
import com.zalvetra.zenvirel.view.settings.main.SettingsMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import personaldetails.PersonalDetailsFragment;
import purchase.plan.PlanKey;
import settings.SettingsItemType;

/**
 * Under the real application the Account tab of the home screen opens the settings home and the
 * pages it opens; its log-out ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFromAccountTabTest {

    /** The home's Account tab, opened; returns the settings home it shows. */
    private static SettingsMainFragment accountTab(HomeActivity home) {
        // Runs work still pending from activity setup before the tab is switched.
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.account_dest);
        // Lets the navigation carry out the tab change before the host is queried.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Checked before the cast, so a wrong fragment fails as an assertion rather than a
        // ClassCastException.
        assertTrue(nav.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SettingsMainFragment);
        return (SettingsMainFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void theAccountTabOpensTheSettingsHomeAndItsPages() {
        FakeAndroidKeyStore.install();
        SettingsMainFragment settings = accountTab(Robolectric.buildActivity(HomeActivity.class).setup().get());

        // The account row opens its page in the list's place, and Back closes it.
        settings.onItemClick(SettingsItemType.PERSONAL_DETAILS_ITEM, PlanKey.PERSONAL_DETAILS);
        shadowOf(Looper.getMainLooper()).idle();
        // The personal details page goes into the settings fragment's own child container, not the
        // navigation host.
        assertTrue(settings.getChildFragmentManager().findFragmentById(R.id.fl_settings_container) instanceof PersonalDetailsFragment);
        settings.getChildFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logOutEndsTheTenantSessionThenOpensTheSignInHost() {
        FakeAndroidKeyStore.install();
        // a browser for the tenant's log-out page
        TestBrowser.install();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SettingsMainFragment settings = accountTab(home);

        settings.requireView().findViewById(R.id.tv_logout).performClick();
        // Log-out first starts the Auth0 authentication activity, which opens the log-out page in
        // the browser.
        assertEquals("com.auth0.android.provider.AuthenticationActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the browser comes back from the log-out page
        assertTrue(WebAuthProvider.resume(new Intent(Intent.ACTION_VIEW, Uri.parse("zenvirel://logged-out"))));
        // A true result from resume above means a waiting web-auth flow took the return URI;
        // running the looper lets that flow finish.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes intents off a queue, so this second call sees the activity
        // started after the Auth0 one.
        assertEquals(com.zalvetra.zenvirel.authentication.LoginRegisterActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theContactsPageOpensAndHearsTheContactsPermissionAnswer() {
        FakeAndroidKeyStore.install();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SettingsMainFragment settings = accountTab(home);
        // Opens the contacts integration page as a sub-settings item.
        settings.onItemClick(SettingsItemType.SUB_SETTINGS_ITEM, PlanKey.CONTACTS_INTEGRATION);
        shadowOf(Looper.getMainLooper()).idle();

        // the page asked through the home; a refusal comes back to it and it explains the refusal
        home.onRequestPermissionsResult(891, new String[] {android.Manifest.permission.READ_CONTACTS},
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        // Running the looper lets the refusal reach the page and its dialog appear.
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog's message must be the contacts-refusal text.
        assertEquals(home.getString(R.string.contacts_permission_denied_reconsider), ((android.widget.TextView)
                org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
