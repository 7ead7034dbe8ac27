/*
 * Static helpers that inject a SecurePreferences session and a DocumentFilePresenter into a
 * DeclineReasonFragment by assigning its fields directly.
 */
package app.ui;

import app.document.viewmodel.DocumentFilePresenter;
import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.DeclineReasonFragment;

public abstract class FieldBinder {

    public static void bindOwner(DeclineReasonFragment deptFragment, SecurePreferences sharedPrefs) {
        deptFragment.session = sharedPrefs;
    }

    public static void bindNode(DeclineReasonFragment deptFragment, DocumentFilePresenter listDocumentsNode) {
        deptFragment.presenter = listDocumentsNode;
    }
}
