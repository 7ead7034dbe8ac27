/*
 * Document subclass whose only change is the fixed list_back_knic icon; it adds no fields.
 */
package com.zalvetra.zenvirel.model.adapter;

import com.zalvetra.zenvirel.R;

public class OriginalDocument extends Document {


    public OriginalDocument() {
        super();
        drawableId = R.drawable.list_back_knic;
    }
}
