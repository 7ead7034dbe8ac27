/*
 * Exercises the sign-up entry points against the real application class, which the first test
 * asserts because no @Config override is set. Two different sign-in hosts appear. The launcher,
 * activity-result and Facebook tests use com.zalvetra.zenvirel.LoginRegisterActivity and its
 * SignUpOrLoginFragment, while the maintenance test uses the authentication package's
 * LoginRegisterActivity. Each test installs FakeAndroidKeyStore before any activity is built.
 * Shared state a test writes, either a Firebase config entry or the Facebook current token, is
 * cleared in a finally block.
 */
package app.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Under the real application (its DaggerApplicationComponent): the launcher's Sign up opens the
 * login host's sign-up page, and a service downtime in the config shows
 * the maintenance notice from the Auth0 sign-in host's sign-up page.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpFromLauncherTest {

    /**
     * Runs ahead of each test in this class.
     */
    @Before
    public void forgetEarlierTestsPlayServicesLookups() throws Exception {
        com.zalvetra.zenvirel.TestSession.forgetEarlierTestsPlayServicesLookups();
    }

    @Test
    public void theLaunchersSignUpOpensTheSignUpPage() {
        // Guards that the Robolectric application is the real one, since this class sets no test
        // application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZenviRelApplication);
        // The secure preferences need the Android key store.
        FakeAndroidKeyStore.install();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The launcher ignores taps within a second of the boot clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // Taps the launcher's sign-up control; its started intent is read next.
        launch.findViewById(R.id.register_send).performClick();
        Intent signUp = Shadows.shadowOf(launch).getNextStartedActivity();
        // The launcher marks the request with loginorregister 0. The -1 default makes a missing
        // extra fail the assertion instead of reading as 0.
        assertEquals(0, signUp.getIntExtra("loginorregister", -1));

        // Built from the launcher's intent, so the page's arguments can be checked against that
        // extra.
        com.zalvetra.zenvirel.LoginRegisterActivity host = Robolectric.buildActivity(
                com.zalvetra.zenvirel.LoginRegisterActivity.class, signUp).setup().get();
        ShadowLooper.idleMainLooper();
        // Index 0 is the first fragment the manager holds, which must be the sign-up page.
        Fragment page = host.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof com.zalvetra.zenvirel.SignUpOrLoginFragment);
        // The extra's value reaches the fragment's arguments unchanged.
        assertEquals(0, page.getArguments().getInt("loginorregister"));
        // the terms line links to the terms and the privacy statement
        android.widget.TextView terms = page.requireView().findViewById(R.id.terms_and_policy);
        // Collects every URLSpan across the whole terms text. The test needs at least two, with
        // the terms link at index 0 and the privacy link at index 1.
        android.text.style.URLSpan[] links = ((android.text.Spanned) terms.getText()).getSpans(0, terms.length(), android.text.style.URLSpan.class);
        assertEquals("http://www.product.example/TermsOfService.htm", links[0].getURL());
        assertEquals("http://www.product.example/PrivacyStatement.htm", links[1].getURL());
    }

    @Test
    public void aServiceDowntimeInTheConfigShowsTheMaintenanceNoticeFromTheSignUpPage() {
        FakeAndroidKeyStore.install();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // The downtime entry carries an enable flag plus the title and subtitle that must reappear
        // as intent extras.
        java.util.Map<String, Object> downtime = new java.util.HashMap<>();
        downtime.put("enable", true);
        downtime.put("title", "Down for maintenance");
        downtime.put("subtitle", "Back soon");
        // The path is built from AppConfig's environment, so it follows whichever environment the
        // app reports.
        com.google.firebase.database.DatabaseReference config = com.google.firebase.database.FirebaseDatabase.getInstance()
                .getReference(app.ui.AppConfig.getInstance().getEnvironment() + "/android/config");
        // Replaces the whole config node with a map holding only serviceDowntime.
        config.setValue(java.util.Collections.singletonMap("serviceDowntime", downtime));
        try {
            // Built without an intent, unlike the launcher test's host.
            LoginRegisterActivity host = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
            host.findViewById(R.id.tv_sign_up).performClick();
            ShadowLooper.idleMainLooper();
            // A second idle pass runs work that the first pass posts.
            ShadowLooper.idleMainLooper();
            // Read from the application's shadow, which records activities started through the
            // application context.
            Intent notice = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(com.zalvetra.zenvirel.stop_app_usage.ServerMaintenanceActivity.class.getName(), notice.getComponent().getClassName());
            assertEquals("Down for maintenance", notice.getStringExtra("MAINTENANCE_TITLE"));
            assertEquals("Back soon", notice.getStringExtra("MAINTENANCE_MESSAGE"));
        } finally {
            // Setting null removes the node, so later tests do not see the downtime.
            config.setValue(null);
        }
    }

    @Test
    public void aResultNoLoginFollowsLeavesNoLoadingDialog() {
        FakeAndroidKeyStore.install();
        com.zalvetra.zenvirel.LoginRegisterActivity host = Robolectric.buildActivity(
                com.zalvetra.zenvirel.LoginRegisterActivity.class).setup().get();
        // Delivers an OK result with an empty intent, and no login follows it.
        host.onActivityResult(64206, android.app.Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
        // getLatestDialog must be non-null here, so the host has shown a dialog at some point; it
        // must no longer be showing.
        org.junit.Assert.assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void facebookWithATokenHeldLeavesNoLoadingDialogOnceItsLoginEnds() {
        FakeAndroidKeyStore.install();
        // Sets a current token with only the email permission before the host is built, so the
        // host starts with a token already held.
        com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken(
                "fb-token", "app", "fb-user", java.util.Collections.singleton("email")));
        try {
            com.zalvetra.zenvirel.LoginRegisterActivity host = Robolectric.buildActivity(
                    com.zalvetra.zenvirel.LoginRegisterActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            host.findViewById(R.id.signup_button_facebook_tv).performClick();
            ShadowLooper.idleMainLooper();
            org.junit.Assert.assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Clears the process-wide token so later tests start without one.
            com.facebook.AccessToken.setCurrentAccessToken(null);
        }
    }
}
