/*
 * Tests the sign-up form inside Host, a subclass of the real login host whose signUpWithEmail only
 * records "email|password" strings, so each test asserts on what would have been sent. setUp
 * advances the boot clock, builds Host with its theme, taps onboarding's Sign up and keeps the
 * form's view. The helpers type text, press the register button and idle the looper, and they find
 * the snackbar text by walking the window's view tree. The cases cover trimming, the order of
 * validation messages, the keyboard Go action against the tap debounce, the button's enabled state
 * with the policy row colours, and an address prefilled from arguments.
 */
package app.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The sign-up form inside the real login host: what it sends on, and what it tells the user when
 * the form is wrong.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AuthTestApp.class)
public class SignupFragmentTest {

    /** The login host with its Auth0 sign-up replaced by a note of what it was asked. */
    public static class Host extends LoginRegisterActivity {
        /**
         * Accepted submissions in order; an empty list means the form blocked sending.
         */
        final List<String> signUps = new ArrayList<>();

        /**
         * Does not call super, so no real sign-up request is made.
         */
        @Override
        public void signUpWithEmail(String email, String password) {
            signUps.add(email + "|" + password);
        }
    }

    private Host host;
    private View form;

    @Before
    public void setUp() throws Exception {
        com.zalvetra.zenvirel.TestSession.forgetEarlierTestsSnackbars();
        // A device has been up for a while: the form's tap debounce measures from the boot clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        // setTheme must come before setup, because setup runs onCreate, which inflates the layout
        // under the theme in effect at that moment.
        controller.get().setTheme(R.style.LoginHostTheme);
        host = controller.setup().get();
        // Onboarding's "Sign up" asks the host for the form.
        host.findViewById(R.id.tv_sign_up).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.container);
        // After one idle, SignupFragment must have replaced onboarding in the container.
        assertTrue(shown instanceof SignupFragment);
        // Every helper reads views from this root, so the tests assume the form stays in place.
        form = shown.requireView();
    }

    /**
     * setText runs the field's TextWatchers synchronously, so button and policy-row state can be
     * checked right after.
     */
    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click so any snackbar or posted work has happened before the assertions.
     */
    private void register() {
        form.findViewById(R.id.button_register).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns null when no snackbar is in the tree, so assertNull means no message was shown.
     */
    private String snackbarText() {
        TextView text = findSnackbarText(host.getWindow().getDecorView());
        return text == null ? null : text.getText().toString();
    }

    /**
     * Searches depth-first and returns the first TextView carrying the snackbar text id, or null
     * after all children are exhausted.
     */
    private static TextView findSnackbarText(View view) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text && view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findSnackbarText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aValidFormIsSentTrimmedToTheHost() {
        type(R.id.et_login_email, "  new.user@example.com ");
        type(R.id.et_login_password, " Sunny-Day-2024  ");
        // Both values are trimmed before sending; for example, "  x " arrives as "x".
        register();
        assertEquals(Collections.singletonList("new.user@example.com|Sunny-Day-2024"), host.signUps);
        assertNull(snackbarText());
    }

    @Test
    public void aWrongAddressIsReportedBeforeAWeakPassword() {
        // Both fields are invalid but only the address message appears, so the address is checked
        // first.
        type(R.id.et_login_email, "new.user@");
        type(R.id.et_login_password, "weak");
        register();
        assertEquals(host.getString(R.string.email_validation_message), snackbarText());
        assertTrue(host.signUps.isEmpty());
    }

    @Test
    public void aPasswordOutsideThePolicyIsReported() {
        type(R.id.et_login_email, "new.user@example.com");
        // Unlike the accepted password, this one has no uppercase letter or symbol.
        type(R.id.et_login_password, "sunnyday2024");
        register();
        assertEquals(host.getString(R.string.message_enter_valid_password), snackbarText());
        assertTrue(host.signUps.isEmpty());
    }

    @Test
    public void theKeyboardGoActionSubmitsLikeTheButtonAndQuickRepeatsAreIgnored() {
        type(R.id.et_login_email, "new.user@example.com");
        type(R.id.et_login_password, "Sunny-Day-2024");
        EditText password = form.findViewById(R.id.et_login_password);
        // The Go action submits once; the button press right after falls inside the debounce and
        // is dropped, leaving one sign-up.
        password.onEditorAction(EditorInfo.IME_ACTION_GO);
        register();
        assertEquals(1, host.signUps.size());

        // After one more second, a press is accepted again, so the debounce window is at most 1000
        // ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        register();
        assertEquals(2, host.signUps.size());
    }

    @Test
    public void theButtonWaitsForBothFieldsAndTypingRestylesThePolicyRows() {
        View button = form.findViewById(R.id.button_register);
        // The button stays disabled until both fields hold text. A single character such as "A" is
        // enough to enable it, and the policy is enforced only on submit.
        assertFalse(button.isEnabled());
        type(R.id.et_login_email, "new.user@example.com");
        assertFalse(button.isEnabled());
        type(R.id.et_login_password, "A");
        assertTrue(button.isEnabled());

        int valid = ContextCompat.getColor(host, R.color.password_valid);
        int invalid = ContextCompat.getColor(host, R.color.password_invalid);
        // "A" satisfies the uppercase row but not the lowercase row; "Ab" then turns the lowercase
        // row valid as well.
        assertEquals(valid, ((TextView) form.findViewById(R.id.tv_upper_case)).getCurrentTextColor());
        assertEquals(invalid, ((TextView) form.findViewById(R.id.tv_lower_case)).getCurrentTextColor());
        type(R.id.et_login_password, "Ab");
        assertEquals(valid, ((TextView) form.findViewById(R.id.tv_lower_case)).getCurrentTextColor());

        // An address made only of spaces disables the button again, so the enabled check ignores
        // whitespace.
        type(R.id.et_login_email, "   ");
        assertFalse(button.isEnabled());
    }

    @Test
    public void anAddressHandedInIsFilledIn() {
        // Builds a second form with an address in its emailAddress argument to check prefilling
        // apart from setUp's form.
        SignupFragment prefilled = SignupFragment.companion.newInstance();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("emailAddress", "typed.before@example.com");
        prefilled.setArguments(args);
        // commitNow creates the view synchronously, so the field can be read at once.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, prefilled).commitNow();
        assertEquals("typed.before@example.com",
                ((EditText) prefilled.requireView().findViewById(R.id.et_login_email)).getText().toString());
        // Prefilling sends nothing to the host.
        assertEquals(Arrays.asList(), host.signUps);
    }
}
