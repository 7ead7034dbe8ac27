/*
 * Adds a user-defined detail made of a name and a value. The value is stored under a key built
 * from a string-resource prefix plus the name, and the name is recorded in a comma-separated list
 * persisted as this preference's own value. onBindDialogView captures the dialog view and reloads
 * that list. showDialog then takes over the positive button's clicks, so invalid input keeps the
 * dialog open. Names are stored with spaces turned into "__", and the newest name goes first in
 * the list.
 */
package com.zalvetra.zenvirel.settings.v2.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvetra.zenvirel.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddCustomDetailsPreference extends DialogPreference {

    /**
     * Stored names separated by commas, newest first; empty when no detail has been added.
     */
    String mCustomDetailKeyNames = "";
    /**
     * Dialog content view, set in onBindDialogView and read later by the button handlers.
     */
    View view = null;


    public AddCustomDetailsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // The chosen value is written back at once, so a default value becomes the persisted list.
        mCustomDetailKeyNames = restoreValue ? this.getPersistedString("") : (String)defaultValue;
        persistString(mCustomDetailKeyNames);
    }

    @Override
    protected void onBindDialogView(View view) {
        EditText name = (EditText)view.findViewById(R.id.settings_custom_field_name);
        name.clearComposingText();
        EditText value = (EditText)view.findViewById(R.id.settings_custom_field_value);
        value.clearComposingText();
        this.view = view;
        // The list is re-read on every bind, so a list rewritten under the same key since the last
        // dialog gets extended rather than overwritten.
        this.mCustomDetailKeyNames = getPersistedString("");
        super.onBindDialogView(view);
    }

    /**
     * Left empty because the positive button handler persists the data itself and the negative
     * button only dismisses.
     */
    @Override
    protected void onDialogClosed(boolean positiveResult) {
    }

    @Override
    protected void showDialog(Bundle state) {
        // super.showDialog binds the view (setting view) and shows the dialog, and getButton only
        // returns the buttons once the dialog is shown, so the steps below must follow it.
        super.showDialog(state);

        final AlertDialog dialog = (AlertDialog)getDialog();
        if(((EditText)view.findViewById(R.id.settings_custom_field_name)).requestFocus()) {
            dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        final Button yesButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // A View listener here replaces the dialog's default close-on-click, so the dialog stays
        // open until dismiss is called.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText name = (EditText)view.findViewById(R.id.settings_custom_field_name);
                EditText value = (EditText)view.findViewById(R.id.settings_custom_field_value);
                String detailPrefix = getContext().getString(R.string.settings_personal_custom_details_prefix);

                if(validateInput(name, value)) {
                    // The name is trimmed and each space becomes "__", so " Blood type " is stored
                    // under prefix + "Blood__type".
                    String nameStr = detailPrefix +
                            name.getText().toString().trim().replaceAll(" ", "__");
                    String valStr = value.getText().toString();

                    SharedPreferences.Editor editor = getSharedPreferences().edit();
                    editor.putString(nameStr, valStr);
                    editor.commit();

                    // The first entry stands alone and later ones are prepended, so adding "Rh" to
                    // "Blood__type" gives "Rh,Blood__type". Re-adding an existing name overwrites
                    // its value and puts the name in the list a second time.
                    if (mCustomDetailKeyNames.trim().length() == 0) {
                        mCustomDetailKeyNames = name.getText().toString().trim().replaceAll(" ", "__");
                    } else {
                        mCustomDetailKeyNames = name.getText().toString().trim().replaceAll(" ", "__") + "," + mCustomDetailKeyNames;
                    }

                    persistString(mCustomDetailKeyNames);
                    notifyChanged();
                    dialog.dismiss();
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.validation_invalid_input), Toast.LENGTH_SHORT).show();
                    if(name.requestFocus()) {
                        dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            }

            private boolean validateInput(EditText name,EditText value){
                boolean isInputValid = true;
                String nameStr = name.getText().toString();
                String valStr = value.getText().toString();
                if(nameStr == null || valStr == null) {
                    return false;
                }
                // The character class includes the comma, so an accepted name can never split the
                // comma-separated list.
                Matcher matcher = Pattern.compile("[!~`%^*+()={}<>\\\\./$&+,:;=?@#|\\[\\]]").matcher(nameStr);
                if("".equals(nameStr.trim()) || matcher.find()){
                    isInputValid = false;
                }
                // Non-ASCII names are rejected, while the value is only checked for null, so an
                // empty value is accepted.
                return isInputValid && nameStr.matches("\\A\\p{ASCII}*\\z");
            }
        });


        Button noButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
