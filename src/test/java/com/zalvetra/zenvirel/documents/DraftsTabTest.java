/*
 * Starts HomeActivity with no backend calls, using only a session written straight into the
 * preferences. It then opens the drafts tab and checks that the refresh spinner, which
 * fetchDocuments sets, is cleared once the drafts refresh broadcast arrives.
 */
package com.zalvetra.zenvirel.documents;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Drafts tab under the real application: it loads (its list arrives from a background query)
 * and a pull to refresh ends when the drafts sync reports back.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftsTabTest {

    /**
     * Runs forty rounds of a 30 ms sleep followed by a main-looper drain, giving the background
     * query of the drafts list time to post back.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theDraftsTabLoadsAndItsRefreshEndsWithTheDraftsSync() throws Exception {
        // The fake keystore is installed before SecurePreferences is created below.
        FakeAndroidKeyStore.install();
        android.app.Application application = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(application.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "drafts-device");
        // The session values are written with commit, so they are on disk before the activity is
        // built.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("SessionValid", true)
                .putString("SessionUser", "drafts@example.org").putString("UserId", "1")
                .putInt("APP_VERSION_CODE_SHARED_PREFERENCES", 140600000).commit();
        new app.prefs.SecurePreferences(application, PreferenceManager.getDefaultSharedPreferences(application)).setUserEmail("drafts@example.org");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.document_host_dest);
        idle();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        BaseDocumentListFragment list = ((DocumentHostFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment()).getListFragment();
        // Tab index 3 is the drafts tab, as in DocumentListsTest.
        list.selectTab(3);
        idle();

        list.fetchDocuments();
        assertTrue(BaseDocumentListFragment.swipeRefreshLayout.isRefreshing());
        // The drafts refresh broadcast is sent directly through LocalBroadcastManager, and after
        // idling, the spinner must be off.
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("broadcast_refresh_drafts"));
        idle();
        assertFalse(BaseDocumentListFragment.swipeRefreshLayout.isRefreshing());
    }
}
