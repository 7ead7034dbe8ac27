package com.zalvetra.zenvirel.email_export;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

/**
 * A text field for several e-mail addresses separated by commas; each address is completed on
 * its own and the whole list is checked with validateEmails.
 */
public class MultiEmailEditText extends AppCompatMultiAutoCompleteTextView {

    public enum ValidationResult {
        SUCCESS,
        EMAIL_EMPTY_ERROR,
        VALIDATION_ERROR
    }

    public MultiEmailEditText(Context context) {
        super(context);
        setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
    }

    public MultiEmailEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
    }

    public String getEmailText() {
        return getText() == null ? "" : getText().toString();
    }

    public ValidationResult validateEmails() {
        return validate(getEmailText());
    }

    /**
     * Blank entries between commas are skipped; no address at all is EMAIL_EMPTY_ERROR, and one
     * address that is not an e-mail makes the whole list VALIDATION_ERROR.
     */
    public static ValidationResult validate(String text) {
        int count = 0;
        for (String part : (text == null ? "" : text).split(",")) {
            String email = part.trim();
            if (email.isEmpty()) {
                continue;
            }
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                return ValidationResult.VALIDATION_ERROR;
            }
            count++;
        }
        return count == 0 ? ValidationResult.EMAIL_EMPTY_ERROR : ValidationResult.SUCCESS;
    }
}
