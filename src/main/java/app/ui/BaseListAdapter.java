package app.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Passes the subclass's context and resource id 0 to ArrayAdapter.
 */
public abstract class BaseListAdapter extends ArrayAdapter {

    protected BaseListAdapter(Context context) {
        super(context,0);
    }
}
