/*
 * Edits or deletes one custom detail whose key is the string-resource prefix plus the name, with
 * spaces stored as "__". onBindDialogView rebuilds the readable name from the key and prefills
 * both fields, and showDialog then takes over both buttons. The positive button updates the value
 * in place, or when the name changed, moves the value to a new key and rewrites the
 * comma-separated name list under settings_personal_custom_detail_key. The negative button deletes
 * the detail and removes it from that list.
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

public class EditCustomDetailsPreference extends DialogPreference {

    String value = "";
    /**
     * Readable name (with spaces, without the prefix) taken at bind time; the handlers use it to
     * find the old key and the old list entry.
     */
    String name = "";
    View view = null;
    public EditCustomDetailsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        value = restoreValue ? this.getPersistedString("") : (String)defaultValue;
        persistString(value);
    }

    @Override
    protected void onBindDialogView(View view) {
        EditText name = (EditText)view.findViewById(R.id.settings_custom_field_name);
        // For example, key prefix + "Blood__type" becomes "Blood type". replaceFirst treats the
        // prefix as a regular expression.
        String nameStr = getKey().replaceFirst(getContext().getString(R.string.settings_personal_custom_details_prefix), "").replaceAll("__", " ");
        name.setText(nameStr);
        this.name = nameStr;
        EditText value = (EditText)view.findViewById(R.id.settings_custom_field_value);
        value.setText(this.getPersistedString(""));
        this.view = view;
        super.onBindDialogView(view);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
    }

    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);

        final AlertDialog dialog = (AlertDialog)getDialog();

        if(((EditText)view.findViewById(R.id.settings_custom_field_value)).requestFocus()) {
            dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // Captured for the negative button, so it removes the detail as it was named when the
        // dialog opened.
        final String name = this.name;
        Button yesButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText value = (EditText)view.findViewById(R.id.settings_custom_field_value);
                EditText name = (EditText)view.findViewById(R.id.settings_custom_field_name);
                boolean isInputValid = validateInput(name, value);
                if(isInputValid) {
                    // An exact, case-sensitive match with the trimmed name keeps the same key and
                    // only stores the new value.
                    if(name.getText().toString().trim().equals(EditCustomDetailsPreference.this.name)) {
                        String valStr = value.getText().toString();

                        persistString(valStr);
                        notifyChanged();
                    } else {
                        String detailPrefix = getContext().getString(R.string.settings_personal_custom_details_prefix);
                        String nameStr = detailPrefix + name.getText().toString().trim().replaceAll(" ", "__");
                        String valStr = value.getText().toString();

                        SharedPreferences.Editor editor = getSharedPreferences().edit();
                        editor.putString(nameStr, valStr);
                        // The new key is committed before the old one is removed, so the value
                        // exists under at least one key throughout.
                        editor.commit();

                        editor.remove(detailPrefix + EditCustomDetailsPreference.this.name.replaceAll(" ", "__"));
                        editor.commit();

                        String customDetailsKey = getContext().getString(R.string.settings_personal_custom_detail_key);
                        SharedPreferences prefs = getSharedPreferences();
                        String customDetailStr = prefs.getString(customDetailsKey, "");
                        // Example: renaming "Blood type" to "Rh" with list "a,Blood__type,b"
                        // builds ",a,b", and prepending the new name gives "Rh,a,b". With no other
                        // entries the result is just "Rh". Empty entries are dropped, and the old
                        // name is matched ignoring case.
                        String[] keys = customDetailStr.split(",");
                        customDetailStr = "";
                        for(int k=0; k<keys.length; k++) {
                            if(!EditCustomDetailsPreference.this.name.replaceAll(" ", "__").equalsIgnoreCase(keys[k]) && keys[k].length()>0) {
                                customDetailStr = customDetailStr + "," + keys[k];
                            }

                        }
                        customDetailStr = name.getText().toString().trim().replaceAll(" ", "__") + customDetailStr;
                        SharedPreferences.Editor editor3 = getSharedPreferences().edit();
                        editor3.putString(customDetailsKey, customDetailStr);
                        editor3.commit();
                    }
                    // Dismissed only for valid input; invalid input shows a toast and keeps the
                    // dialog open.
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
                Matcher matcher = Pattern.compile("[!~`%^*+()={}<>\\\\./$&+,:;=?@#|\\[\\]]").matcher(nameStr);
                if("".equals(nameStr.trim()) || matcher.find()){
                    isInputValid = false;
                }
                return isInputValid && nameStr.matches("\\A\\p{ASCII}*\\z");
            }
        });


        Button noButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // The negative button deletes this detail instead of just cancelling.
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String value = getContext().getString(R.string.settings_personal_custom_details_prefix) + name.replaceAll(" ", "__");
                SharedPreferences.Editor editor = getSharedPreferences().edit();
                editor.remove(value);
                editor.commit();

                String customDetailsKey = getContext().getString(R.string.settings_personal_custom_detail_key);
                SharedPreferences prefs = getSharedPreferences();
                String customDetailStr = prefs.getString(customDetailsKey, "");
                String[] keys = customDetailStr.split(",");
                customDetailStr = "";
                // Example: "a,Blood__type,b" without "Blood__type" builds ",a,b", and dropping the
                // first comma leaves "a,b". Removing the only entry leaves "".
                for(int i=0; i<keys.length; i++) {
                    if(!name.replaceAll(" ", "__").equalsIgnoreCase(keys[i]) && keys[i].length()>0) {
                        customDetailStr = customDetailStr + "," + keys[i];
                    }
                }
                customDetailStr = customDetailStr.replaceFirst(",", "");
                SharedPreferences.Editor editor2 = getSharedPreferences().edit();
                editor2.putString(customDetailsKey, customDetailStr);
                editor2.commit();
                dialog.dismiss();
            }
        });
    }

    /**
     * The row summary is the stored value, not a static summary.
     */
    @Override
    public CharSequence getSummary() {
        return getPersistedString("");
    }
}
