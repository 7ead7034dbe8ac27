package app.ui;

import android.widget.ArrayAdapter;

/**
 * Passes a null context and resource id 0 to ArrayAdapter.
 */
public abstract class BaseListAdapter extends ArrayAdapter {

    protected BaseListAdapter() {
        super(null,0);
    }
}
