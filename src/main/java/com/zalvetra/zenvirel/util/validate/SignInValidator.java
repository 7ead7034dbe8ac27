/*
 * Validates a sign-in form made of an email field and a password field. observeInputs passes the
 * listener to the base Validator and registers this object as a text watcher on both fields.
 * validate joins the email check with a non-empty password test and reports the result through
 * notifyValidation.
 */
package com.zalvetra.zenvirel.util.validate;

import android.widget.EditText;

import com.zalvetra.zenvirel.util.ZenviRelUtil;

public class SignInValidator extends Validator {

    SignInValidator.Builder builder;

    /**
     * Package-private, so instances come from Builder.build(). Both fields must be set first,
     * because validate and observeInputs use them without null checks.
     */
    SignInValidator(SignInValidator.Builder builder){
        this.builder = builder;
    }

    @Override
    void validate() {
        boolean isMailValid = ZenviRelUtil.checkEmailValidity(builder.getEtMail().getText().toString());
        // Every character counts toward the length, so a password made only of spaces passes.
        boolean isPasswordValid = builder.getEtPassword().getText().toString().length() > 0;
        boolean isValid  = isMailValid && isPasswordValid;
        notifyValidation(isValid);
    }

    @Override
    public void observeInputs(OnEnableButtonListener onEnableButtonListener) {
        super.observeInputs(onEnableButtonListener);
        builder.getEtMail().addTextChangedListener(this);
        builder.getEtPassword().addTextChangedListener(this);
    }

    public static class Builder {
        private EditText etMail;
        private EditText etPassword;



        public EditText getEtMail() {
            return etMail;
        }

        public SignInValidator.Builder setEtMail(EditText etMail) {
            this.etMail = etMail;
            return this;
        }

        public EditText getEtPassword() {
            return etPassword;
        }

        public SignInValidator.Builder setEtPassword(EditText etPassword) {
            this.etPassword = etPassword;
            return this;
        }

        public SignInValidator build(){
            return new SignInValidator(this);
        }
    }
}
