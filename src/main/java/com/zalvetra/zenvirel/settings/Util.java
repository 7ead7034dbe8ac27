/*
 * Ties a preference row's selected state to whether its title TextView has focus.
 */
package com.zalvetra.zenvirel.settings;

import android.view.View;
import android.widget.TextView;

public class Util {
    public static void setPreferenceFocus(View view) {
        TextView title = (TextView) view.findViewById(android.R.id.title);
        title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean focused) {
                view.setSelected(focused);
            }
        });

        // Sets the starting state, since the listener only fires on later focus changes.
        view.setSelected(title.isFocused());
    }
}
