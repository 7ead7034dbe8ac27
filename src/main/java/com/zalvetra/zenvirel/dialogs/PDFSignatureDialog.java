/*
 * Offers three signer choices, self, second party and third party, for placing either a signature
 * or initials, and passes a code for the choice to SignDocument.signatureOrInitials before
 * closing. The caller sets the target with setContext and the mode with setSignatureOrInitials
 * before showing; the mode picks both the header text and which set of codes onClick sends.
 */
package com.zalvetra.zenvirel.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.signdoc.SignDocument;

public class PDFSignatureDialog extends DialogFragment implements View.OnClickListener {
    private Context mContext;
    private SignDocument mFragmentSignDocument;
    /**
     * 1 selects signature mode, 2 initials; it stays 0 when never set.
     */
    private int type;

    public void setContext(Context mContext, SignDocument mFragmentSignDocument) {
        this.mContext = mContext;
        this.mFragmentSignDocument = mFragmentSignDocument;
    }

    public void setSignatureOrInitials(int type){
        this.type = type;
    }

    public void setDialogTitle(View view){
        TextView title = view.findViewById(R.id.pdf_signature_dialog_header);
        // For any other value the header keeps the text from the layout.
        if (type == 1){
            title.setText(getString(R.string.signature));
        }else if (type == 2){
            title.setText(getString(R.string.initials));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.pdf_signature_options_dialog, null);
        setDialogTitle(dialogView);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setCancelable(true);

        dialogView.findViewById(R.id.lbl_self).setOnClickListener(this);
        dialogView.findViewById(R.id.lbl_second_party).setOnClickListener(this);
        dialogView.findViewById(R.id.lbl_third_party).setOnClickListener(this);
        final AlertDialog dialog =  builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the dialog window exists, so the dialog spans the full screen width
        // instead of the default alert width.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Self sends 1 in signature mode and 4 otherwise, second party 2 or 5, third party 3 or 6. Any
     * type but 1, an unset 0 included, takes the initials codes. mFragmentSignDocument must be set
     * through setContext before a tap.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.lbl_self) {
            if(type == 1) {
                mFragmentSignDocument.signatureOrInitials(1);
            } else {
                mFragmentSignDocument.signatureOrInitials(4);
            }
            dismiss();

        } else if (i == R.id.lbl_second_party) {
            if(type == 1) {
                mFragmentSignDocument.signatureOrInitials(2);
            } else {
                mFragmentSignDocument.signatureOrInitials(5);
            }
            dismiss();
        }
        if (i == R.id.lbl_third_party) {
            if(type == 1) {
                mFragmentSignDocument.signatureOrInitials(3);
            } else {
                mFragmentSignDocument.signatureOrInitials(6);
            }
            dismiss();
        }
    }
}
