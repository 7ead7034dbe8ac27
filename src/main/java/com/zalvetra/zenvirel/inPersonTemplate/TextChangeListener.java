/*
 * Callback that receives a view and its new text after an edit.
 */
package com.zalvetra.zenvirel.inPersonTemplate;

import android.view.View;

interface TextChangeListener {
    void afterTextChanged(View v, String text);
}
