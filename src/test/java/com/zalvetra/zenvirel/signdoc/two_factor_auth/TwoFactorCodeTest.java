package com.zalvetra.zenvirel.signdoc.two_factor_auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpResponse;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.zalvetra.zenvirel.signdoc.PdfUiFragmentConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.prefs.SecurePreferences;
import app.verification.VerificationFailedFragment;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * The two-factor screens: which screen opens first, the code confirmation, a wrong code and the
 * resend link with its countdown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TwoFaTestApp.class)
public class TwoFactorCodeTest {

    private final TestScheduler clock = new TestScheduler();
    private TwoFaTestApp app;

    @Before
    public void setUp() throws Exception {
        com.zalvetra.zenvirel.FakeAndroidKeyStore.install();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = (TwoFaTestApp) RuntimeEnvironment.getApplication();
        app.securePreferences = new SecurePreferences(app, app.getSharedPreferences("two_fa_test", 0));
        app.securePreferences.setUserEmail("me@example.com");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static RecipientItem me(String verificationStatus) {
        return new RecipientItem(null, "me@example.com", "Me", "Signer", null, "1", "rec-1", "pending", null,
                "email", null, null, verificationStatus, null, null, null, null);
    }

    private TwoFactorAuthenticationActivity open(RecipientItem recipient) {
        PendingItem item = new PendingItem(1L, "doc-1", null, null, "pdf", null, null, null, null, "contract.pdf", null, 0, 0,
                null, null, "owner@example.com", "Owner", "owner@example.com", null, false, false, false, false, false, false,
                Collections.singletonList(recipient), null, false, null, false, 0, 0, false, null, null, false, null);
        PdfUiFragmentConfiguration config = new PdfUiFragmentConfiguration.Builder().setDocumentItem(item).build();
        Intent intent = TwoFactorAuthenticationActivity.factory.create(app, config, "ME@example.com");
        TwoFactorAuthenticationActivity activity = Robolectric.buildActivity(TwoFactorAuthenticationActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Fragment shown(TwoFactorAuthenticationActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.text_initials_fragment);
    }

    /** Sends the code from the identity screen; a successful send opens the code screen. */
    private ConfirmCodeFragment codeScreen(TwoFactorAuthenticationActivity activity) {
        Fragment identity = shown(activity);
        assertTrue(identity instanceof VerifyIdentityFragment);
        identity.requireView().findViewById(R.id.tv_verify_send).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(app.calls.remove("resend"));
        Fragment fragment = shown(activity);
        assertTrue(fragment instanceof ConfirmCodeFragment);
        return (ConfirmCodeFragment) fragment;
    }

    private static void type(ConfirmCodeFragment fragment, String code) {
        ((EditText) fragment.requireView().findViewById(R.id.et_verification_code)).setText(code);
    }

    @Test
    public void fullLengthCodeIsConfirmedAndTheHostFinishesVerified() {
        TwoFactorAuthenticationActivity activity = open(me(null));
        ConfirmCodeFragment fragment = codeScreen(activity);

        type(fragment, "12345");
        assertFalse(fragment.getConfirmButton().isEnabled());
        type(fragment, "1234567");
        assertFalse(fragment.getConfirmButton().isEnabled());
        type(fragment, "123456");
        assertTrue(fragment.getConfirmButton().isEnabled());

        VerifyOtpResponse answer = new VerifyOtpResponse(null);
        answer.setVerified(true);
        app.verifyAnswer = answer;
        fragment.getConfirmButton().performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(java.util.Arrays.asList("verify", "saveVerification:doc-1:me@example.com"), app.calls);
        assertTrue(activity.isFinishing());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(1, result.getIntExtra("extra_verification_successful", 0));
    }

    @Test
    public void wrongCodeClearsTheFieldAndTooManyAttemptsShowsTheFailureScreen() {
        TwoFactorAuthenticationActivity activity = open(me(null));
        ConfirmCodeFragment fragment = codeScreen(activity);

        app.verifyAnswer = new VerifyOtpResponse(2);
        type(fragment, "000000");
        fragment.getConfirmButton().performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertEquals("", ((EditText) fragment.requireView().findViewById(R.id.et_verification_code)).getText().toString());
        assertFalse(fragment.getConfirmButton().isEnabled());
        assertTrue(shown(activity) instanceof ConfirmCodeFragment);

        VerifyOtpResponse locked = new VerifyOtpResponse(0);
        locked.setTooManyAttemptsError(true);
        app.verifyAnswer = locked;
        type(fragment, "111111");
        fragment.getConfirmButton().performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertTrue(shown(activity) instanceof VerificationFailedFragment);
        // A recipient whose verification already failed opens on the failure screen directly.
        assertTrue(shown(open(me("failed"))) instanceof VerificationFailedFragment);
    }

    @Test
    public void resendSendsAnotherCodeAndLocksTheLinkForSixtySeconds() {
        ConfirmCodeFragment fragment = codeScreen(open(me(null)));
        TextView resend = fragment.requireView().findViewById(R.id.tv_resend_code);
        assertTrue(resend.isEnabled());

        Spanned text = (Spanned) resend.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(resend);
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList("send"), app.calls);
        assertFalse(resend.isEnabled());
        Spanned locked = (Spanned) resend.getText();
        assertEquals(0, locked.getSpans(0, locked.length(), ClickableSpan.class).length);
        TextView remaining = fragment.requireView().findViewById(R.id.tv_remaining_count);

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(String.format(app.getString(R.string.message_remaining_time), "60"), remaining.getText().toString());
        clock.advanceTimeBy(58, TimeUnit.SECONDS);
        assertFalse(resend.isEnabled());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(resend.isEnabled());
    }
}
