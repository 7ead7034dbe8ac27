/*
 * Tests the e-mail verification screen inside Host, a login-host subclass that records
 * loginWithStoredCredentials and resendVerificationEmail calls instead of running them. setUp
 * stores the user's address in new SecurePreferences on the AuthTestApp, builds the themed host,
 * commits a VerifyEmailFragment into the container and keeps its code field. The app's userApi
 * records verify and resend request bodies and answers verify calls with verifyAnswer. The cases
 * cover when a code is sent, the 429 rate-limit error, offline behaviour, the delayed wrong-code
 * error, the resend limit and the unmodified host's resend request.
 */
package app.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;
import com.zalvetra.zenvirel.model.remote.user.request.VerifyEmailRequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.prefs.SecurePreferences;
import io.reactivex.Completable;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The e-mail code screen inside the login host: when a code goes to the server, what each answer
 * leads to, and the resend limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AuthTestApp.class)
public class VerifyEmailFragmentTest {

    /** The login host with its Auth0 calls replaced by a note of what it was asked. */
    public static class Host extends LoginRegisterActivity {
        /**
         * Names of the overridden calls in the order they happened.
         */
        final List<String> calls = new ArrayList<>();

        /**
         * Does not call super, so no stored-credential login runs.
         */
        @Override
        public void loginWithStoredCredentials() {
            calls.add("loginWithStoredCredentials");
        }

        @Override
        public void resendVerificationEmail() {
            calls.add("resendVerificationEmail");
        }
    }

    private AuthTestApp app;
    private Host host;
    private VerifyEmailFragment fragment;
    private EditText code;

    @Before
    public void setUp() throws Exception {
        // The key store must be in place before SecurePreferences is created below.
        com.zalvetra.zenvirel.FakeAndroidKeyStore.install();
        app = (AuthTestApp) RuntimeEnvironment.getApplication();
        // Replaces the app's secure preferences with a fresh instance that holds the address every
        // verify request must carry.
        app.securePreferences = new SecurePreferences(app, app.prefs());
        app.securePreferences.setUserEmail("new.user@example.com");
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        controller.get().setTheme(R.style.LoginHostTheme);
        host = controller.setup().get();
        fragment = VerifyEmailFragment.Factory.create();
        // commitNow attaches the fragment synchronously; the idle that follows runs anything its
        // start posts.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        code = fragment.requireView().findViewById(R.id.et_email_verification_code);
    }

    @Test
    public void theCodeGoesOutWithTheStoredAddressOnlyWhenAllSixDigitsAreIn() {
        // Five digits send nothing.
        code.setText("12345");
        assertTrue(app.userApi.verifyRequests.isEmpty());
        // Appending the sixth digit keeps the first five and triggers exactly one request.
        code.append("6");
        ShadowLooper.idleMainLooper();
        assertEquals(1, app.userApi.verifyRequests.size());
        VerifyEmailRequestBody sent = app.userApi.verifyRequests.get(0);
        assertEquals("123456", sent.getCode());
        assertEquals("new.user@example.com", sent.getEmail());
        // The server's answer is checked by signing in again with the stored credentials.
        assertEquals(List.of("loginWithStoredCredentials"), host.calls);
    }

    @Test
    public void tooManyAttemptsShowsTheRateLimitInTheFieldAndClearsIt() {
        // A 429 response with an empty JSON body becomes the verify call's error.
        app.userApi.verifyAnswer = Completable.error(new HttpException(Response.error(429,
                okhttp3.ResponseBody.create(okhttp3.MediaType.parse("application/json"), "{}"))));
        code.setText("123456");
        ShadowLooper.idleMainLooper();
        TextInputLayout layout = fragment.requireView().findViewById(R.id.til_email_verification_code);
        // The rate-limit message is shown on the field's layout, the typed code is cleared, and no
        // login follows.
        assertEquals(host.getString(R.string.verification_code_rate_limit_error), String.valueOf(layout.getError()));
        assertEquals("", code.getText().toString());
        assertTrue(host.calls.isEmpty());
        // Typing again drops the error.
        code.setText("1");
        // Either null or an empty error counts as no error shown.
        assertTrue(layout.getError() == null || layout.getError().length() == 0);
    }

    @Test
    public void offlineTheAnswerOnlyTellsTheUser() {
        // Both connectivity signals are cleared so the device reads as offline.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        Shadows.shadowOf(connectivity).setDefaultNetworkActive(false);
        code.setText("123456");
        ShadowLooper.idleMainLooper();
        // The request is still made, but no stored-credential login follows.
        assertEquals(1, app.userApi.verifyRequests.size());
        assertTrue(host.calls.isEmpty());
    }

    @Test
    public void aWrongCodeIsShownHalfASecondAfterTheCheck() {
        code.setText("123456");
        ShadowLooper.idleMainLooper();
        // The progress dialog is up while the check is pending.
        AlertDialog progress = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Called directly instead of through a server answer, so only the delay is under test.
        fragment.scheduleIncorrectCodeError();
        TextInputLayout layout = fragment.requireView().findViewById(R.id.til_email_verification_code);
        // Immediately after scheduling, no error is shown yet.
        assertTrue(layout.getError() == null || layout.getError().length() == 0);
        // 500 virtual milliseconds later the error appears and the progress dialog is dismissed.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(host.getString(R.string.incorrect_verification_code_error), String.valueOf(layout.getError()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void aNewCodeCanBeAskedForOncePerMinute() {
        TextView resend = fragment.requireView().findViewById(R.id.tv_resend_email);
        Spanned text = (Spanned) resend.getText();
        assertEquals("Did not receive the email? Resend code", text.toString());
        assertEquals("Check your spam folder or write to support@helpdesk.example",
                ((TextView) fragment.requireView().findViewById(R.id.tv_check_spam_email)).getText().toString());
        // The first ClickableSpan must cover exactly the resend title within the sentence.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(host.getString(R.string.title_resend_code),
                text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());

        // The first tap asks the host to resend.
        link.onClick(resend);
        assertEquals(List.of("resendVerificationEmail"), host.calls);
        // A second tap with no time passed is refused. The host call count stays at 1, and a
        // dialog shows the try-later message.
        link.onClick(resend);
        ShadowLooper.idleMainLooper();
        assertEquals(1, host.calls.size());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(host.getString(R.string.message_try_after_sometime), message.getText().toString());
    }

    @Test
    public void theRealHostSendsTheNewCodeToTheStoredAddress() {
        // The unmodified host, so resendVerificationEmail reaches userApi directly.
        ActivityController<LoginRegisterActivity> controller = Robolectric.buildActivity(LoginRegisterActivity.class);
        controller.get().setTheme(R.style.LoginHostTheme);
        LoginRegisterActivity realHost = controller.setup().get();
        realHost.resendVerificationEmail();
        ShadowLooper.idleMainLooper();
        // One resend request goes out with the address stored in setUp, followed by a confirmation
        // toast.
        assertEquals(1, app.userApi.resendRequests.size());
        assertEquals("new.user@example.com", app.userApi.resendRequests.get(0).getEmail());
        assertEquals(realHost.getString(R.string.verification_email_sent), ShadowToast.getTextOfLatestToast());
    }
}
