package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.remote.TestBackend;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.time.Duration;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The launcher's "Sign in": the sign-in host's log-in page sends the e-mail and the hashed password
 * to the web service and, with the token it gets, signs the user in; a new, unverified account is
 * sent on to verify its address, on a screen that names it.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHostSignInTest {

    @Test
    public void anEmailAndPasswordSignInThroughTheWebService() throws Exception {
        FakeAndroidKeyStore.install();
        String email = "cy" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        // an account made as the app's sign-up makes it: with the hash of the password
        String hash = ZenviRelUtil.toSHA256String(ZenviRelUtil.getEncodedParam("Secret-123"));
        TestBackend.register(email, hash, "Cy", "Ng");

        LoginRegisterActivity host = send(1, email, "Secret-123");

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(host).getNextStartedActivity();
        }
        assertNotNull("the sign-in did not finish", next);
        assertEquals(VerifyEmailActivity.class.getName(), next.getComponent().getClassName());
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(email, prefs.getString("SessionUser", ""));
        assertTrue(prefs.getBoolean("SessionValid", false));
        assertFalse(prefs.getBoolean("PREFS_PAIDUSER_KEY", true));

        // the verification screen greets the user and names the address to confirm
        VerifyEmailActivity verify = Robolectric.buildActivity(VerifyEmailActivity.class, next).setup().get();
        assertEquals(String.format(verify.getString(R.string.verify_account_hi), " Cy") + ",",
                ((android.widget.TextView) verify.findViewById(R.id.tv_verify_name)).getText().toString());
        assertTrue(((android.widget.TextView) verify.findViewById(R.id.tv_verify_message)).getText().toString().contains(email));

        // a new link can be asked for from there
        verify.findViewById(R.id.tv_verify_resend).performClick();
        for (int i = 0; i < 100 && !verify.getString(R.string.verification_email_sent).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(verify.getString(R.string.verification_email_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongPasswordOrATakenAddressIsRefusedWithTheReason() throws Exception {
        FakeAndroidKeyStore.install();
        String email = "wp" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        TestBackend.register(email, ZenviRelUtil.toSHA256String(ZenviRelUtil.getEncodedParam("Secret-123")), "Wy", "Po");

        LoginRegisterActivity host = send(1, email, "Wrong-999");
        assertEquals(host.getString(R.string.invalid_credentials), messageShown());
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        android.provider.Settings.Secure.putString(host.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "dev-wp");
        host = send(0, email, "Secret-456");
        assertEquals(host.getString(R.string.account_exists), messageShown());
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
    }

    /** The message of the first alert (not a progress dialog) that shows. */
    private static String messageShown() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (shown instanceof android.app.AlertDialog && !(shown instanceof android.app.ProgressDialog) && shown.isShowing()) {
                return String.valueOf(((org.robolectric.shadows.ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(shown)).getMessage());
            }
        }
        return null;
    }

    /** The sign-in host's sign-up (0) or log-in (1) page, with the e-mail and password sent. */
    private static LoginRegisterActivity send(int page, String email, String password) {
        LoginRegisterActivity host = Robolectric.buildActivity(LoginRegisterActivity.class,
                new Intent().putExtra("loginorregister", page)).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment form = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignUpOrLoginFragment && f.isResumed()) form = f;
        }
        assertNotNull(form);
        // the form opens empty, with the referral code behind its link
        assertEquals("", ((EditText) form.requireView().findViewById(R.id.register_email_input)).getText().toString());
        assertFalse(form.requireView().findViewById(R.id.register_referral_input).isShown());
        if (page == 0) {
            ((EditText) form.requireView().findViewById(R.id.register_firstname)).setText("Sue Park");
        }
        ((EditText) form.requireView().findViewById(R.id.register_email_input)).setText(email);
        ((EditText) form.requireView().findViewById(R.id.register_password_input)).setText(password);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        form.requireView().findViewById(R.id.tv_sign_in_sign_up).performClick();
        return host;
    }
}
