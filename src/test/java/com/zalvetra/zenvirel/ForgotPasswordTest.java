/*
 * Drives the forgot-password screen through two submissions in one test. First it submits a
 * malformed address and expects a validation toast and no new screen. Then it submits a freshly
 * registered address padded with spaces, waits for the screen to start LaunchActivity, and expects
 * a sent-mail toast naming the bare address.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.zalvetra.zenvirel.remote.TestBackend;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Forgot password: a malformed address is refused on the screen; a registered one gets the reset
 * e-mail from the server and the screen goes back to the start.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void aRegisteredAddressGetsTheResetMailAndGoesBackToTheStart() throws Exception {
        FakeAndroidKeyStore.install();
        // A random six-character suffix gives each run a new address, so registration always
        // creates a fresh account.
        String email = "ann" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        TestBackend.register(email, "secret1", "Ann", "Lee");

        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        EditText field = screen.findViewById(R.id.email);
        field.setText("ann@");
        screen.findViewById(R.id.tv_send_instruction).performClick();
        assertEquals(screen.getString(R.string.email_validation_message), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());

        // The surrounding spaces exercise trimming: the final toast assertion expects the address
        // without them.
        field.setText(" " + email + " ");
        screen.findViewById(R.id.tv_send_instruction).performClick();
        Intent next = null;
        // The reset request completes asynchronously, so this polls up to 100 times at 50 ms
        // (about five seconds). Each pass drains the main looper so posted callbacks run and a
        // started activity becomes visible.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("the reset request did not finish", next);
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.format(screen.getString(R.string.message_email_sent_with_instructions), email),
                ShadowToast.getTextOfLatestToast());
    }
}
