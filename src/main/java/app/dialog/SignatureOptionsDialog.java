/*
 * Dialog offering three signer choices (self, second party, third party) for either a signature or
 * initials, depending on the type set before it is shown. A tap stores the clicked view and
 * dismisses. The listener is told only in onDismiss, so closing by back press or outside tap
 * stores no view and reports nothing. The type survives recreation through the saved state.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalvetra.zenvirel.R;

import annotation.signing.SignatureAnnotationHandler;

public class SignatureOptionsDialog extends DialogFragment implements View.OnClickListener {

    /**
     * A value of 1 means signature and 2 means initials for the header. It stays 0 until setType
     * or the restored state sets it.
     */
    private int type;
    private View clickedView;
    private SignatureAnnotationHandler optionListener;

    public void setOptionListener(SignatureAnnotationHandler optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).
                inflate(R.layout.pdf_signature_options_dialog, null);
        setHeaderText(dialogView);
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity()).setView(dialogView).setCancelable(true);
        View selfText = dialogView.findViewById(R.id.lbl_self);
        selfText.setOnClickListener(this);
        View secondText = dialogView.findViewById(R.id.lbl_second_party);
        secondText.setOnClickListener(this);
        View thirdText = dialogView.findViewById(R.id.lbl_third_party);
        thirdText.setOnClickListener(this);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void setHeaderText(View dialogView) {
        TextView signatureHeader =
                (TextView) dialogView.findViewById(R.id.pdf_signature_dialog_header);
        // Any other type leaves the layout's own header text in place.
        if (type == 1) {
            signatureHeader.setText(getString(R.string.signature));
        } else if (type == 2) {
            signatureHeader.setText(getString(R.string.initials));
        }
    }

    @Override
    public void onClick(View view) {
        // Stored rather than acted on here. onDismiss reads it after dismiss(), so the callback
        // runs after the dialog is gone.
        clickedView = view;
        dismiss();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyOptionSelected();
        // Cleared so a later dismissal without a tap does not repeat the last choice.
        clickedView = null;
    }

    /**
     * Maps the tapped label and the type to a request code. Type 1 gives 1, 2 or 3 for self,
     * second and third party, and any other type gives 4, 5 or 6. For example, type 2 with the
     * third-party label requests 6.
     */
    private void notifyOptionSelected() {
        if(clickedView != null && optionListener != null) {
            int clickedViewId = clickedView.getId();
            if (clickedViewId == R.id.lbl_self) {
                if (type == 1) {
                    optionListener.requestSignature(1);
                } else {
                    optionListener.requestSignature(4);
                }
            } else if (clickedViewId == R.id.lbl_second_party) {
                if (type == 1) {
                    optionListener.requestSignature(2);
                } else {
                    optionListener.requestSignature(5);
                }
            }
            if (clickedViewId == R.id.lbl_third_party) {
                if (type == 1) {
                    optionListener.requestSignature(3);
                } else {
                    optionListener.requestSignature(6);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Keeps the current value if the key is absent.
            type = savedInstanceState.getInt("type", type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog's window exists by then. It stretches the dialog to
        // full width with content height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setType(int type) {
        this.type = type;
    }
}
