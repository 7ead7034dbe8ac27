/*
 * Runs when the rename dialog appears and only then attaches a RenameClickListener to its positive
 * button, because AlertDialog.getButton has no button to return before the dialog is shown. It
 * carries the fragment, the row position and the input field that the click handler reads.
 */
package app.inperson;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class RenameDialogListener implements DialogInterface.OnShowListener {

    final InPersonRequestFragment fragment;
    final AlertDialog dialog;
    final int position;
    final EditText input;

    RenameDialogListener(InPersonRequestFragment fragment, AlertDialog dialog, int position, EditText input) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
        this.input = input;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button button = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        button.setOnClickListener(new RenameClickListener(this, dialog));
    }
}
