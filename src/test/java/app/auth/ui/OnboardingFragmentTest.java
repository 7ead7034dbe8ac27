/*
 * Drives one pass through the real application under Robolectric. A session is signed in,
 * LaunchActivity routes to HomeActivity, and the Account tab's log-out button starts the web
 * log-out. Resuming WebAuthProvider with the logged-out callback then starts
 * LoginRegisterActivity, whose onboarding buttons are each clicked through connectionOpenedBy.
 * Before the host is built, the RxJava computation scheduler is replaced by a TestScheduler, so
 * the pager's auto-advance can be stepped in virtual milliseconds. RxJavaPlugins.reset in the
 * finally block keeps that replacement from reaching later tests.
 */
package app.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.auth0.android.provider.WebAuthProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Under the real application: a signed-in user starts the app, logs out from the Account tab and
 * lands on the sign-in host's onboarding, whose buttons each open their own way in (Auth0's hosted
 * page with its connection, or the sign-up form); back from the form, its pages still advance one
 * at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingFragmentTest {

    /**
     * Clicks a button on whichever fragment currently fills the container. It returns the
     * connection query parameter of the authorize URI carried by the next started intent, or null
     * when the URI has none. Reading the intent removes it from the shadow's queue, so successive
     * calls each see only their own button's launch.
     */
    private static String connectionOpenedBy(LoginRegisterActivity host, int button) {
        host.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(button).performClick();
        Uri authorize = Shadows.shadowOf(host).getNextStartedActivity().getParcelableExtra("com.auth0.android.EXTRA_AUTHORIZE_URI");
        return authorize.getQueryParameter("connection");
    }

    @Test
    public void afterLogOutEachOnboardingButtonOpensItsOwnWayIn() throws Exception {
        TestSession.forgetEarlierTestsPlayServicesLookups();
        // A random six-character suffix gives each run a distinct address.
        TestSession.signIn("ob" + UUID.randomUUID().toString().substring(0, 6) + "@example.org", "Secret-123");
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Runs the main looper for one virtual second so the launcher's routing can finish before
        // its started intent is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // HomeActivity is built from the launcher's own intent, so it receives the extras the
        // launcher passed.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestSession.waitFor(launcher, HomeActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.account_dest);
        // Idles the looper so the tab switch completes before the nav host's primary fragment is
        // looked up.
        ShadowLooper.idleMainLooper();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // After the switch, the Account tab's fragment is the nav host's primary navigation
        // fragment.
        nav.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.tv_logout).performClick();
        // the browser comes back from the tenant's log-out page
        Shadows.shadowOf(home).getNextStartedActivity();
        // resume returns true only if a pending web call accepts this callback, so the assertion
        // checks that the log-out started above was still waiting.
        assertTrue(WebAuthProvider.resume(new Intent(Intent.ACTION_VIEW, Uri.parse("zenvirel://logged-out"))));
        ShadowLooper.idleMainLooper();
        // This intent is reused below to build the sign-in host exactly as the log-out launched
        // it.
        Intent signIn = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), signIn.getComponent().getClassName());
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler requested after this point is the virtual clock. It is
        // installed before the host exists so that timers created during setup run on it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            LoginRegisterActivity host = Robolectric.buildActivity(LoginRegisterActivity.class, signIn).setup().get();
            ShadowLooper.idleMainLooper();
            // Onboarding is the container's first content.
            assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OnboardingFragment);

            assertEquals("google-oauth2", connectionOpenedBy(host, R.id.login_google));
            assertEquals("windowslive", connectionOpenedBy(host, R.id.login_microsoft));
            assertEquals("Username-Password-Authentication", connectionOpenedBy(host, R.id.tv_already_use_signeasy));
            // SSO: the hosted page finds the company's sign-in by the address
            assertNull(connectionOpenedBy(host, R.id.login_with_sso));

            // Sign up replaces onboarding in the same container.
            host.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.tv_sign_up).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SignupFragment);

            // back from the form, the pages still advance one at a time, every 3.5 seconds
            host.getOnBackPressedDispatcher().onBackPressed();
            ShadowLooper.idleMainLooper();
            // The pager is looked up again from the fragment that fills the container after back.
            ViewPager2 pager = host.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.onboarding_view_pager);
            int page = pager.getCurrentItem();
            // At 3499 ms the page is unchanged, and one more millisecond moves it, which pins the
            // period at exactly 3500 ms.
            clock.advanceTimeBy(3499, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
            assertEquals(page, pager.getCurrentItem());
            clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
            // With three pages the index wraps, so for example page 2 advances to 0.
            assertEquals((page + 1) % 3, pager.getCurrentItem());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
