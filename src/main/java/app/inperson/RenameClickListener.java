/*
 * Handles the rename dialog's OK button. It passes the typed text to renameSigner for the stored
 * position, hides the keyboard and dismisses the dialog, whether or not the rename was accepted.
 */
package app.inperson;

import android.content.DialogInterface;
import android.view.View;

import app.util.ZenviRelUtils;

class RenameClickListener implements View.OnClickListener {

    final RenameDialogListener listener;
    final DialogInterface dialog;

    RenameClickListener(RenameDialogListener listener, DialogInterface dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.renameSigner(listener.position, listener.input.getText().toString());
        ZenviRelUtils.hideKeyboard(listener.fragment.getActivity(), listener.input);
        dialog.dismiss();
    }
}
