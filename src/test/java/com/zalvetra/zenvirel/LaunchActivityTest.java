/*
 * Drives LaunchActivity's routing: the first-run walkthrough, the delayed move to sign-up, and the
 * session-based moves to home or verification. It also covers the home's handling of a plans push.
 * Each test starts from Robolectric's fresh app state, and the @Before step resets Play Services
 * lookups and installs FakeAndroidKeyStore. Timed transitions are forced by idling the main looper
 * for a set span rather than by sleeping.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void forgetEarlierTestsPlayServicesLookupsAndInstallTheKeyStore() throws Exception {
        TestSession.forgetEarlierTestsPlayServicesLookups();
        FakeAndroidKeyStore.install();
    }

    @Test
    public void firstLaunchShowsTheWalkthroughAndSwipingMovesTheDot() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZenviRelApplication);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        ViewPager pager = activity.findViewById(R.id.launch_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // With no session, the walkthrough shows five pages, opens on the first, and keeps the
        // splash image hidden.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.splash_image).getVisibility());
        assertEquals("Sign up", ((TextView) activity.findViewById(R.id.register_send)).getText().toString());
        assertEquals("Sign in", ((TextView) activity.findViewById(R.id.login_send)).getText().toString());

        // Moving to page 2 must mark the centre dot and fade the left one. The drawables are
        // compared by identity with the activity's own fields, so they must be those same
        // instances.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertSame(activity.selectedDot, ((ImageView) activity.findViewById(R.id.centerdot1)).getDrawable());
        assertSame(activity.fadedDot, ((ImageView) activity.findViewById(R.id.leftDot)).getDrawable());
    }

    @Test
    public void theWelcomePageOpensSignUpAfterItsDelay() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Three seconds of looper time covers the welcome delay. Extra 0 for loginorregister
        // selects sign-up, and the launcher then finishes itself.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("loginorregister", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aValidSessionGoesHomeAfterTheSplashOrToVerificationWhileTheAddressIsUnverified() {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // With only SessionValid set, the splash shows and one second of looper time leads home.
        prefs.edit().putBoolean("SessionValid", true).commit();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_image).getVisibility());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The second launch adds PREFS_IS_EMAIL_VERIFIED false to the same valid session, which
        // must divert to VerifyEmailActivity instead.
        prefs.edit().putBoolean("PREFS_IS_EMAIL_VERIFIED", false).commit();
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(VerifyEmailActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPlansPushHandedToTheHomeOpensThePlans() {
        // as the launcher's push routing hands on a "purchase_plans" push
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("screen", "purchase_plans").putExtra("extra_detail", "Pro");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, push).setup().get();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment nav = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The last fragment in the nav host's child list is taken to be the one on show.
        androidx.fragment.app.Fragment shown = nav.getChildFragmentManager().getFragments().get(nav.getChildFragmentManager().getFragments().size() - 1);
        assertTrue(shown instanceof com.zalvetra.zenvirel.iab.IabUpgradeFragment);
        assertEquals("Pro", shown.getArguments().getString("extra_detail"));
    }
}
