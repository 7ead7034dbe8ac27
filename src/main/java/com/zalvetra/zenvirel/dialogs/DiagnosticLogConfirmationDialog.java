/*
 * Asks the user to confirm sending a diagnostic log in a two-button alert and calls
 * EventCallback.onConfirmation only when Send is pressed. The message must be set before
 * onCreateDialog runs, as it is read once there; the callback is read at tap time and may be null.
 */
package com.zalvetra.zenvirel.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zalvetra.zenvirel.R;

public class DiagnosticLogConfirmationDialog extends DialogFragment {
    private String mMessage;
    private EventCallback mCallback;

    public void setCallback(EventCallback callback) {
        mCallback = callback;
    }

    public void setMessage(String message){
        mMessage = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog dialog =  new AlertDialog.Builder(getActivity())
                .setMessage(mMessage)
                .setPositiveButton(getString(R.string.send), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The dialog is dismissed before the callback runs, so the callback fires
                        // with the dialog already closing.
                        DiagnosticLogConfirmationDialog.this.dismiss();
                        if (mCallback != null){
                            mCallback.onConfirmation();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        DiagnosticLogConfirmationDialog.this.dismiss();
                    }
                })
                .setCancelable(true)
                .create();

        // Back press and an outside touch close the dialog just as Cancel does, without calling
        // the callback.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public interface EventCallback{
        void onConfirmation();
    }
}
