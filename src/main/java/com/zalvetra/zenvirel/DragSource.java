package com.zalvetra.zenvirel;

import android.view.View;

/**
 * Told by the drag target whether the drop of the given view succeeded.
 */
public interface DragSource {
    /**
     * Notify the source that the drop was completed.
     */
    public void onDropCompleted(View view, boolean success);
}
