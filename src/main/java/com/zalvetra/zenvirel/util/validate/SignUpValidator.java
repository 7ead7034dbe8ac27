/*
 * Validates a sign-up form with name, email and password fields. observeInputs passes the listener
 * to the base Validator and adds this object as a text watcher on all three fields. validate
 * reports true through notifyValidation only when the name and password are non-empty and the
 * email passes ZenviRelUtil.checkEmailValidity.
 */
package com.zalvetra.zenvirel.util.validate;

import android.widget.EditText;

import com.zalvetra.zenvirel.util.ZenviRelUtil;

public class SignUpValidator extends Validator {
     Builder builder;



    /**
     * Reached only through Builder.build(). All three fields must be set before observeInputs or
     * validate runs, since neither method checks them for null.
     */
    SignUpValidator(Builder builder){
        this.builder = builder;
    }

    @Override
    void validate() {
        boolean isNameValid = builder.getEtName().getText().toString().length() > 0;
        boolean isMailValid = ZenviRelUtil.checkEmailValidity(builder.getEtMail().getText().toString());
        boolean isPasswordValid = builder.getEtPassword().getText().toString().length() > 0;
        // Example: name "Ann", a valid email and an empty password give false, because the
        // password length is 0.
        boolean isValid  = isNameValid && isMailValid && isPasswordValid;
        notifyValidation(isValid);
    }

    @Override
    public void observeInputs(OnEnableButtonListener onEnableButtonListener) {
        super.observeInputs(onEnableButtonListener);
        builder.getEtName().addTextChangedListener(this);
        builder.getEtMail().addTextChangedListener(this);
        builder.getEtPassword().addTextChangedListener(this);
    }



    public static class Builder {
        private EditText etName;
        private EditText etMail;
        private EditText etPassword;

        public EditText getEtName() {
            return etName;
        }

        public Builder setEtName(EditText etName) {
            this.etName = etName;
            return this;
        }

        public EditText getEtMail() {
            return etMail;
        }

        public Builder setEtMail(EditText etMail) {
            this.etMail = etMail;
            return this;
        }

        public EditText getEtPassword() {
            return etPassword;
        }

        public Builder setEtPassword(EditText etPassword) {
            this.etPassword = etPassword;
            return this;
        }

        public SignUpValidator build(){
            return new SignUpValidator(this);
        }
    }
}
