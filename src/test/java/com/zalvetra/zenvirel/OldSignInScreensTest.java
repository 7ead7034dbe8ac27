/*
 * Builds each first-generation sign-in or sign-up activity under Robolectric, types into its
 * fields, presses send and reads the message of the newest alert dialog. Each test keeps one
 * activity, so fields hold their earlier text from one click to the next.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The first-generation e-mail sign-in and sign-up screens check their fields before any request
 * and explain what is wrong.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSignInScreensTest {

    /** The message of the last dialog shown, or null when none was shown. */
    private static String shownMessage() {
        // Gives whichever dialog was shown last, so after each click the check sees the newest
        // message; it is null only when no dialog has been shown in this test.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null ? null : String.valueOf(((ShadowAlertDialog) Shadow.extract(dialog)).getMessage());
    }

    /**
     * Sets the text straight through setText, with no key events; the id must name an EditText on
     * that screen or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signUpNeedsAValidEmailAndMatchingPasswords() {
        UserRegistration activity = Robolectric.buildActivity(UserRegistration.class).setup().get();

        // The password fields are still empty here, yet the email message is expected, so the
        // address is checked before the passwords.
        type(activity, R.id.register_email_input, "not-an-email");
        activity.findViewById(R.id.register_send).performClick();
        assertEquals(activity.getString(R.string.email_validation_message), shownMessage());

        type(activity, R.id.register_email_input, "ann@example.com");
        type(activity, R.id.register_password_input, "secret1");
        type(activity, R.id.register_confirm_input, "secret2");
        activity.findViewById(R.id.register_send).performClick();
        assertEquals("The passwords do not match.", shownMessage());

        // The confirm field still holds secret2, but the message is about a missing password, so
        // blank text counts as empty and that check comes before the match check.
        type(activity, R.id.register_password_input, "  ");
        activity.findViewById(R.id.register_send).performClick();
        assertEquals("Please enter your password.", shownMessage());
    }

    @Test
    public void signInNeedsAValidEmailAndAPassword() {
        UserLogin activity = Robolectric.buildActivity(UserLogin.class).setup().get();
        // Nothing is shown when the screen opens.
        assertNull(shownMessage());

        // An empty address gets the same message as a malformed one.
        type(activity, R.id.login_email_input, "");
        activity.findViewById(R.id.login_send).performClick();
        assertEquals(activity.getString(R.string.email_validation_message), shownMessage());

        type(activity, R.id.login_email_input, "ann@example.com");
        activity.findViewById(R.id.login_send).performClick();
        assertEquals("Please enter your password.", shownMessage());
    }
}
