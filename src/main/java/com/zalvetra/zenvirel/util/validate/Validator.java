package com.zalvetra.zenvirel.util.validate;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Base of the input validators. Subclasses register themselves as the TextWatcher of their fields
 * in observeInputs, and every text change runs validate(), which reports the result through
 * notifyValidation to the listener given to observeInputs.
 */
public abstract class Validator implements TextWatcher {

    private OnEnableButtonListener onEnableButtonListener;

    /**
     * Checks the current field values and calls notifyValidation with the result.
     */
    abstract void validate();

    /**
     * Stores the listener that receives every later result. Subclasses call this first and then
     * add themselves as watcher of their fields.
     */
    public void observeInputs(OnEnableButtonListener onEnableButtonListener) {
        this.onEnableButtonListener = onEnableButtonListener;
    }

    /**
     * Passes the result to the listener; does nothing before observeInputs was called.
     */
    void notifyValidation(boolean isValid) {
        if (onEnableButtonListener != null) {
            onEnableButtonListener.setEnabled(isValid);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        validate();
    }

    /**
     * Why a form did not pass: the first failing field decides.
     */
    public enum ValidatorErrorType {
        INVALID_EMAIL,
        INVALID_PASSWORD
    }
}
