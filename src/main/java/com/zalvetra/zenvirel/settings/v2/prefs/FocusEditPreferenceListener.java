/*
 * An edit-text preference whose list row is drawn as selected while its title view has focus, so
 * focus on the title shows on the whole row.
 */
package com.zalvetra.zenvirel.settings.v2.prefs;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class FocusEditPreferenceListener extends EditTextPreference {


    public FocusEditPreferenceListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FocusEditPreferenceListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusEditPreferenceListener(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(final View view) {
        super.onBindView(view);
        TextView title = (TextView) view.findViewById(android.R.id.title);
        title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                    view.setSelected(hasFocus);
            }
        });
        // Syncs the state at bind time, because the listener only fires on later focus changes and
        // rows can be rebound.
        view.setSelected(title.isFocused());
    }
}
