/*
 * Starts HomeActivity under Robolectric with a valid session, switches the bottom navigation to
 * the Documents host and selects tab 2 of its list. It then finds the PendingFragment among the
 * list's child fragments. The what's new text must be visible, and a click on it must start
 * WhatsNewActivity.
 */
package listing.tabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.WhatsNewActivity;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An empty pending list offers what's new, which opens its screen on a phone. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewFromPendingTest {

    /**
     * Sleeps and drains the main looper 40 times, about 1.2 seconds of sleep in all, so that work
     * posted from other threads reaches the main thread before the next check.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theEmptyPendingListOpensWhatsNew() throws Exception {
        FakeAndroidKeyStore.install();
        Application application = RuntimeEnvironment.getApplication();
        // The session flag and user go into the default preferences, and the same e-mail is also
        // stored through SecurePreferences.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("SessionValid", true)
                .putString("SessionUser", "new@example.org").commit();
        new app.prefs.SecurePreferences(application, PreferenceManager.getDefaultSharedPreferences(application)).setUserEmail("new@example.org");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.document_host_dest);
        idle();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The list is reached through the nav host's primary navigation fragment, which is
        // expected to be the DocumentHostFragment after the switch.
        BaseDocumentListFragment list = ((DocumentHostFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment()).getListFragment();
        list.selectTab(2);
        idle();
        PendingFragment pending = null;
        // Keeps the last PendingFragment among the list's children.
        for (Fragment tab : list.getChildFragmentManager().getFragments()) {
            if (tab instanceof PendingFragment) pending = (PendingFragment) tab;
        }

        View whatsNew = pending.requireView().findViewById(R.id.tv_whats_new);
        assertEquals(View.VISIBLE, whatsNew.getVisibility());
        whatsNew.performClick();
        // getNextStartedActivity returns the intent that Robolectric recorded for the click.
        assertEquals(WhatsNewActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }
}
