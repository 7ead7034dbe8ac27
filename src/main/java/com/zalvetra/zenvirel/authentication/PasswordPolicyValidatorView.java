/*
 * Shows a checklist of password rules and marks each row as met or unmet for the password passed
 * in. Construction inflates the checklist into this layout, binds the rows, hides the
 * repeated-character row and fills the length row with the validator's minimum length. A
 * PasswordValidator must be set through setSignUpValidator before validatePassword can mark any
 * row valid; without one, every row gets the invalid style.
 */
package com.zalvetra.zenvirel.authentication;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.util.validate.PasswordValidator;

import util.TextViewDrawableUtils;

public final class PasswordPolicyValidatorView extends LinearLayout {

    private TextView tvPasswordLength;
    private TextView tvUpperCase;
    private TextView tvLowerCase;
    private TextView tvOneSymbol;
    private TextView tvOneNumber;
    private TextView tvNoRepetitiveCharacters;
    /**
     * Stays null until setSignUpValidator is called, and validatePassword treats null as every
     * rule failing.
     */
    private PasswordValidator signUpValidator;

    public PasswordPolicyValidatorView(Context context, AttributeSet attrs) {
        // Passing 0 applies no default style attribute.
        this(context, attrs, 0);
    }

    public PasswordPolicyValidatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the inflated rows become children of this layout and the
        // returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_password_validation, this, true);
        bindViews(view);
    }

    private void bindViews(View view) {
        tvPasswordLength = view.findViewById(R.id.tv_password_length);
        tvUpperCase = view.findViewById(R.id.tv_upper_case);
        tvLowerCase = view.findViewById(R.id.tv_lower_case);
        tvOneSymbol = view.findViewById(R.id.tv_one_symbol);
        tvOneNumber = view.findViewById(R.id.tv_one_number);
        tvNoRepetitiveCharacters = view.findViewById(R.id.tv_no_identical_characters);
        // This row stays hidden, and validatePassword never restyles it.
        tvNoRepetitiveCharacters.setVisibility(GONE);
        // The number shown comes from PasswordValidator.minLength through the format placeholder,
        // not from the resource's name.
        tvPasswordLength.setText(String.format(getResources().getString(R.string.title_12_characters_or_more), PasswordValidator.minLength));
    }

    /**
     * Text appearance and end icon change together, so a row's colour and icon always agree.
     */
    private void applyInvalidStyle(TextView textView) {
        TextViewCompat.setTextAppearance(textView, R.style.PasswordInValidTitleStyle);
        TextViewDrawableUtils.setEndDrawable(R.drawable.drawable_rounded_password_invalid, textView);
    }

    private void applyValidStyle(TextView textView) {
        TextViewCompat.setTextAppearance(textView, R.style.PasswordValidTitleStyle);
        TextViewDrawableUtils.setEndDrawable(R.drawable.ic_password_valid, textView);
    }

    /**
     * Each of the five rows is restyled on every call, so a row turns back to invalid when an edit
     * breaks its rule. For example, a password meeting only the lowercase rule leaves the other
     * four rows invalid.
     */
    public final void validatePassword(String password) {
        if (signUpValidator != null && signUpValidator.isLengthValid(password)) {
            applyValidStyle(tvPasswordLength);
        } else {
            applyInvalidStyle(tvPasswordLength);
        }
        if (signUpValidator != null && signUpValidator.hasUpperCase(password)) {
            applyValidStyle(tvUpperCase);
        } else {
            applyInvalidStyle(tvUpperCase);
        }
        if (signUpValidator != null && signUpValidator.hasLowerCase(password)) {
            applyValidStyle(tvLowerCase);
        } else {
            applyInvalidStyle(tvLowerCase);
        }
        if (signUpValidator != null && signUpValidator.hasSymbol(password)) {
            applyValidStyle(tvOneSymbol);
        } else {
            applyInvalidStyle(tvOneSymbol);
        }
        if (signUpValidator != null && signUpValidator.hasNumber(password)) {
            applyValidStyle(tvOneNumber);
        } else {
            applyInvalidStyle(tvOneNumber);
        }
    }

    public final PasswordValidator getSignUpValidator() {
        return signUpValidator;
    }

    /**
     * Setting the validator does not restyle the rows; they update on the next validatePassword
     * call.
     */
    public final void setSignUpValidator(PasswordValidator signUpValidator) {
        this.signUpValidator = signUpValidator;
    }

}
