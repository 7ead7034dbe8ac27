package app.ui;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;

/**
 * onDestroyActionMode marks the host inactive and resets it. onPrepareActionMode resets it while firstTime holds, marks it active and
 * returns false.
 */
public abstract class ActionModeCallback implements ActionMode.Callback {
    private boolean firstTime = true;

    private ActionModeHost callback;

    public ActionModeCallback(ActionModeHost callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        callback.setActionModeActive(false);
        callback.reset();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        if (firstTime) {
            callback.reset();
            firstTime = false;
        }
        callback.setActionModeActive(true);
        return false;
    }

}
