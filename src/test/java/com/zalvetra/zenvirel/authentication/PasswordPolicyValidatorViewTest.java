/*
 * Builds a PasswordPolicyValidatorView on the application context under the app theme, with a
 * PasswordValidator from the default builder. After each validatePassword call, the test reads
 * each rule row's text colour to tell which rules passed. The last test drives PasswordValidator
 * directly over two EditTexts to check which error it reports first.
 */
package com.zalvetra.zenvirel.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.util.validate.PasswordValidator;
import com.zalvetra.zenvirel.util.validate.Validator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The password policy rows: each row shows whether the typed password keeps its rule.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordPolicyValidatorViewTest {

    private Context context;
    private PasswordPolicyValidatorView view;
    /**
     * Resolved once from the colour resources; rows are compared with these exact ints rather than
     * fixed colour values.
     */
    private int valid;
    private int invalid;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Set before the view is built so its layout is inflated under the app theme.
        context.setTheme(R.style.AppTheme);
        view = new PasswordPolicyValidatorView(context, null);
        view.setSignUpValidator(new PasswordValidator.Builder().build());
        valid = ContextCompat.getColor(context, R.color.password_valid);
        invalid = ContextCompat.getColor(context, R.color.password_invalid);
    }

    /**
     * Every rule row is a TextView; its current text colour is the pass or fail signal.
     */
    private int color(int rowId) {
        return ((TextView) view.findViewById(rowId)).getCurrentTextColor();
    }

    @Test
    public void eachRowFollowsItsOwnRule() {
        // "abc" has only lower-case letters and three characters, so only the lower-case row
        // passes.
        view.validatePassword("abc");
        assertEquals(invalid, color(R.id.tv_password_length));
        assertEquals(invalid, color(R.id.tv_upper_case));
        assertEquals(valid, color(R.id.tv_lower_case));
        assertEquals(invalid, color(R.id.tv_one_symbol));
        assertEquals(invalid, color(R.id.tv_one_number));

        // "ABC1$" has an upper-case letter, a digit and a symbol but no lower case, and at five
        // characters is still too short.
        view.validatePassword("ABC1$");
        assertEquals(invalid, color(R.id.tv_password_length));
        assertEquals(valid, color(R.id.tv_upper_case));
        assertEquals(invalid, color(R.id.tv_lower_case));
        assertEquals(valid, color(R.id.tv_one_symbol));
        assertEquals(valid, color(R.id.tv_one_number));
    }

    @Test
    public void twelveCharactersIsTheShortestValidLength() {
        // Eleven characters fail and twelve pass, which pins the length boundary.
        view.validatePassword("Abcdefgh1$x");
        assertEquals(invalid, color(R.id.tv_password_length));
        view.validatePassword("Abcdefgh1$xy");
        assertEquals(valid, color(R.id.tv_password_length));
        assertEquals("12 characters or more", ((TextView) view.findViewById(R.id.tv_password_length)).getText().toString());
    }

    @Test
    public void aStrongPasswordMarksEveryRowValidAndTheRepeatRowStaysHidden() {
        // Fourteen characters with upper case (S, D), lower case, '-' as the symbol and digits, so
        // every rule holds.
        view.validatePassword("Sunny-Day-2024");
        for (int row : new int[]{R.id.tv_password_length, R.id.tv_upper_case, R.id.tv_lower_case, R.id.tv_one_symbol, R.id.tv_one_number}) {
            assertEquals(valid, color(row));
        }
        // The password contains "nn", yet the repeated-characters row stays GONE under the default
        // builder.
        assertEquals(View.GONE, view.findViewById(R.id.tv_no_identical_characters).getVisibility());
    }

    @Test
    public void withoutAValidatorEveryRowStaysInvalid() {
        // With no validator, even a strong password leaves every row in the invalid colour.
        view.setSignUpValidator(null);
        view.validatePassword("Sunny-Day-2024");
        for (int row : new int[]{R.id.tv_password_length, R.id.tv_upper_case, R.id.tv_lower_case, R.id.tv_one_symbol, R.id.tv_one_number}) {
            assertEquals(invalid, color(row));
        }
    }

    @Test
    public void theFormReportsTheEmailFirstThenThePassword() {
        EditText email = new EditText(context);
        EditText password = new EditText(context);
        PasswordValidator validator = new PasswordValidator.Builder().setEmailInput(email).setPasswordInput(password).build();

        email.setText("not-an-address");
        password.setText("short");
        // Both fields are bad, and the email error is the one reported.
        assertEquals(Validator.ValidatorErrorType.INVALID_EMAIL, validator.validate());

        // The surrounding spaces are accepted, so the address is checked without them; the short
        // password is now the error.
        email.setText("  someone@example.com ");
        assertEquals(Validator.ValidatorErrorType.INVALID_PASSWORD, validator.validate());

        // null means no error; the spaces around the password do not count against it.
        password.setText(" Sunny-Day-2024 ");
        assertNull(validator.validate());
    }
}
