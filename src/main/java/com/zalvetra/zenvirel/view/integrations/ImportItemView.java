package com.zalvetra.zenvirel.view.integrations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One row of the import menu: its label, and a tap reported to the listener with this view, so
 * the listener tells the rows apart by their ids.
 */
public final class ImportItemView extends AppCompatTextView {

    public ImportItemView(Context context) {
        super(context);
    }

    public ImportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImportItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
