package app.ui;

import android.view.Menu;

import androidx.appcompat.view.b_2;

/**
 * a marks the host inactive and resets it. c resets it while firstTime holds, marks it active and
 * returns false.
 */
public abstract class ActionModeCallback implements b_2.a_2 {
    private boolean firstTime = true;

    private ActionModeHost callback;

    public ActionModeCallback(ActionModeHost callback) {
        this.callback = callback;
    }

    @Override
    public void a(b_2 actionMode) {
        callback.setActionModeActive(false);
        callback.reset();
    }

    @Override
    public boolean c(b_2 actionMode, Menu menu) {
        if (firstTime)
            callback.reset();
        callback.setActionModeActive(true);
        return false;
    }

}
