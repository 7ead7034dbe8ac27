/*
 * Shows a one-field dialog that starts from a draft's name without its extension and passes the
 * edited name to the sign fragment's renameDraft. The OK button and the keyboard Done action run
 * the same steps. readName trims the text and strips any extension, FileUtilsKt.isValidFileName
 * checks the result, and a valid non-empty name is applied before the dialog closes. A rejected
 * name leaves the dialog open and is reported through showError.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.signdoc.OriginalSignFragment;

import app.documents.FileUtilsKt;
import app.ui.AppLogger;
import app.util.ZenviRelUtils;
import app.util.SnackbarUtils;

/**
 * Renames a draft through the OriginalSignFragment given by setSignFragment. Its state comes only
 * from setters, not arguments, so setFileName and setSignFragment must run before the dialog is
 * created. A framework-recreated instance has both fields null and closes without showing.
 */
public class DraftRenameDialog extends DialogFragment {

    /**
     * Bound in onCreateDialog and read later by the click and editor listeners, so it is null
     * until the dialog is built.
     */
    private EditText nameField;
    private String name;
    private OriginalSignFragment signFragment;
    /**
     * Value from setFileName; onCreateDialog shows it with its extension removed as the starting
     * text.
     */
    private String originalName;

    public DraftRenameDialog() {
    }

    private String stripExtension(String name) {
        return FileUtilsKt.stripExtension(name);
    }

    /**
     * Uses a snackbar on the parent fragment's view when there is one, and otherwise a long toast
     * on the activity, which covers a missing parent or a parent whose view is not created.
     */
    private void showError(String msg) {
        if (getParentFragment() != null && getParentFragment().getView() != null) {
            SnackbarUtils.show(getParentFragment().getView(), msg, 0);
        } else {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Trims the text, then strips an extension only when a dot is present, so the name given to
     * renameDraft has no extension; for example "  notes " becomes "notes" and is not stripped.
     */
    private String readName(EditText nameField) {
        String newName = nameField.getText().toString().trim();
        AppLogger.debug("ZenviRelLog", "Initial Text:" + newName);

        if (hasExtension(newName)) {
            newName = stripExtension(newName);
        }
        name = newName;
        return newName;
    }

    /**
     * Any dot counts, not only a trailing suffix, so "v1.2 final" and ".hidden" both return true
     * and go through stripExtension.
     */
    private boolean hasExtension(String name) {
        return name.indexOf(".") != -1;
    }

    private void onNegativeClick(DialogInterface dialogInterface, int i) {
        ZenviRelUtils.hideKeyboard(getActivity(), nameField);
        dismiss();
    }

    /**
     * Requires setSignFragment to have run, because signFragment is dereferenced without a null
     * check.
     */
    public void applyName(String newName) {
        signFragment.renameDraft(newName);
    }

    public void setFileName(String originalName) {
        this.originalName = originalName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A framework-recreated instance has no name or fragment to rename through, so it closes.
        if (signFragment == null) {
            // Clearing showsDialog before dismissing keeps the fragment from building a dialog,
            // because onCreateDialog would dereference the null signFragment.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.rename_document, null);
        nameField = (EditText) v.findViewById(R.id.rename_doc);
        nameField.setText(stripExtension(originalName));
        // Puts the cursor at the end, so typing appends to the prefilled name.
        nameField.setSelection(nameField.getText().length());
        // The positive button gets a null listener here and a real one in onShow, because
        // AlertDialog's own button handling would close the dialog even after a rejected name.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(signFragment.getActivity())
                        .setPositiveButton(getString(R.string.ok), null)
                        .setNegativeButton(getString(R.string.cancel), this::onNegativeClick)
                        .setMessage(getString(R.string.rename_draft_file))
                        .setCancelable(true);

        builder.setView(v);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button b = dialog.getButton(Dialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String newName = readName(nameField);
                        ZenviRelUtils.hideKeyboard(getActivity(), nameField);
                        // isValidFileName runs before the empty check. An empty entry that passes
                        // validation therefore leaves the dialog open with no message, and a
                        // rejected entry shows the special-characters error.
                        if (FileUtilsKt.isValidFileName(newName)) {
                            if (!TextUtils.isEmpty(newName)) {
                                applyName(newName);
                                // dismissAllowingStateLoss does not throw when the host's state
                                // has already been saved, unlike dismiss.
                                dismissAllowingStateLoss();
                            }
                        } else {
                            showError(getString(R.string.error_special_chars_not_allowed));
                        }
                    }
                });
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        nameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Handles only the Done action. It mirrors the OK button and returns true to
                // consume the event; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String newName = readName(nameField);
                    ZenviRelUtils.hideKeyboard(getActivity(), nameField);
                    if (FileUtilsKt.isValidFileName(newName)) {
                        if (!TextUtils.isEmpty(newName)) {
                            applyName(newName);
                            dismissAllowingStateLoss();
                        }
                    } else {
                        showError(getString(R.string.error_special_chars_not_allowed));
                    }
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    public void setSignFragment(OriginalSignFragment signFragment) {
        this.signFragment = signFragment;
    }
}
