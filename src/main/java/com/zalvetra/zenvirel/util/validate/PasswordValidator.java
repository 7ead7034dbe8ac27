package com.zalvetra.zenvirel.util.validate;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zalvetra.zenvirel.util.ZenviRelUtil;

import app.toggle.Toggleable;

/**
 * Checks a sign-up form's e-mail and password against the password policy: at least minLength
 * characters, an upper-case letter, a lower-case letter, a digit and a symbol. While registered,
 * it switches its Toggleable on whenever both fields hold text and off otherwise; validate() gives
 * the first rule that the form breaks.
 */
public final class PasswordValidator implements TextWatcher {

    /**
     * The shortest password that the policy accepts.
     */
    public static final int minLength = 12;

    private final EditText emailInput;
    private final EditText passwordInput;
    private Toggleable toggleable;

    private PasswordValidator(Builder builder) {
        this.emailInput = builder.emailInput;
        this.passwordInput = builder.passwordInput;
    }

    public boolean isLengthValid(String password) {
        return password != null && password.length() >= minLength;
    }

    public boolean hasUpperCase(String password) {
        if (password == null) return false;
        for (int i = 0; i < password.length(); i++) {
            if (Character.isUpperCase(password.charAt(i))) return true;
        }
        return false;
    }

    public boolean hasLowerCase(String password) {
        if (password == null) return false;
        for (int i = 0; i < password.length(); i++) {
            if (Character.isLowerCase(password.charAt(i))) return true;
        }
        return false;
    }

    public boolean hasNumber(String password) {
        if (password == null) return false;
        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) return true;
        }
        return false;
    }

    /**
     * A symbol is any character that is neither a letter, a digit nor white space.
     */
    public boolean hasSymbol(String password) {
        if (password == null) return false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (!Character.isLetterOrDigit(c) && !Character.isWhitespace(c)) return true;
        }
        return false;
    }

    public boolean isPasswordValid(String password) {
        return isLengthValid(password) && hasUpperCase(password) && hasLowerCase(password)
                && hasNumber(password) && hasSymbol(password);
    }

    /**
     * The e-mail is checked first, so a form with both fields wrong reports INVALID_EMAIL. Both
     * values are trimmed, as the form trims them before sending. Null when the form passes.
     */
    public Validator.ValidatorErrorType validate() {
        String email = text(emailInput).trim();
        String password = text(passwordInput).trim();
        if (!ZenviRelUtil.checkEmailValidity(email)) {
            return Validator.ValidatorErrorType.INVALID_EMAIL;
        }
        if (!isPasswordValid(password)) {
            return Validator.ValidatorErrorType.INVALID_PASSWORD;
        }
        return null;
    }

    /**
     * Watches both fields and sets the toggleable's state at once and after every change.
     */
    public void registerToggleable(Toggleable toggleable) {
        this.toggleable = toggleable;
        if (emailInput != null) emailInput.addTextChangedListener(this);
        if (passwordInput != null) passwordInput.addTextChangedListener(this);
        notifyToggleable();
    }

    private void notifyToggleable() {
        if (toggleable != null) {
            boolean filled = text(emailInput).trim().length() > 0 && text(passwordInput).trim().length() > 0;
            toggleable.setEnabled(filled);
        }
    }

    private static String text(EditText input) {
        if (input == null || input.getText() == null) return "";
        return input.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyToggleable();
    }

    public static final class Builder {
        private EditText emailInput;
        private EditText passwordInput;

        public Builder setEmailInput(EditText emailInput) {
            this.emailInput = emailInput;
            return this;
        }

        public Builder setPasswordInput(EditText passwordInput) {
            this.passwordInput = passwordInput;
            return this;
        }

        public PasswordValidator build() {
            return new PasswordValidator(this);
        }
    }
}
