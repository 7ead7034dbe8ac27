/*
 * Asks for a new document name, starting from the current name without its extension, and hands
 * the result, with the original extension added back, to the parent BaseSignDocFragment.
 * newInstance stores the file name and sync-error flag as fragment arguments, and onCreateDialog
 * reads them back. On submit the flag chooses between renameFile and applyFileName. Cancel closes
 * the dialog and also backs the parent fragment out.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.signdoc.BaseSignDocFragment;

import app.documents.FileUtilsKt;
import app.ui.AppLogger;
import app.util.ZenviRelUtils;
import app.util.SnackbarUtils;

public class RenameDocumentDialog extends DialogFragment {

    EditText nameField;
    /**
     * Extension taken from the original name in onCreateDialog; when it is empty, nothing is
     * appended on submit.
     */
    private String extension = "";
    private View dialogView;
    private String originalName;
    private boolean isSyncError;
    private String lastName;

    public RenameDocumentDialog() {
    }

    private boolean hasExtension(String name) {
        return name.indexOf(".") != -1;
    }

    /**
     * Called from the show listener, because the dialog's buttons are available only once it is
     * shown. Replacing the positive button's listener stops the dialog closing on a rejected name.
     */
    private void attachClickListener(final AlertDialog dialog, DialogInterface dialogInterface) {
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = readName(nameField);
                ZenviRelUtils.hideKeyboard(getActivity(), nameField);
                // A valid but empty name does nothing and leaves the dialog open.
                if (FileUtilsKt.isValidFileName(newName)) {
                    if (!TextUtils.isEmpty(newName)) {
                        submitRename(newName);
                        dismiss();
                    }
                } else {
                    showError(getString(R.string.error_special_chars_not_allowed));
                }
            }
        };

        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(okListener);
    }

    private String stripExtension(String name) {
        return FileUtilsKt.stripExtension(name);
    }

    /**
     * Adds the stored extension back: with extension "pdf", "lease v2" becomes "lease v2.pdf".
     * When the parent is not a BaseSignDocFragment, nothing is called.
     */
    void submitRename(String newName) {
        newName = TextUtils.isEmpty(extension) ? newName : newName + "." + extension;
        Fragment fragment = getParentFragment();
        if (fragment instanceof BaseSignDocFragment) {
            BaseSignDocFragment baseSignDocFragment = ((BaseSignDocFragment) fragment);
            if (isSyncError) {
                baseSignDocFragment.renameFile(newName);
            } else {
                baseSignDocFragment.applyFileName(false, newName);
            }
        }
    }

    void showError(String text) {
        if (getParentFragment() != null && getParentFragment().getView() != null) {
            SnackbarUtils.show(getParentFragment().getView(), text, 0);
        } else {
            Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Values go into the arguments bundle, not fields, and the framework keeps that bundle when it
     * recreates the fragment.
     */
    public static RenameDocumentDialog newInstance(boolean isSyncError, String fileName) {
        RenameDocumentDialog fragment = new RenameDocumentDialog();
        Bundle args = new Bundle();
        args.putString("extra_file_name", fileName);
        args.putBoolean("is_sync_error", isSyncError);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Trims the text, and a dotted entry goes through stripExtension before submitRename appends
     * the stored extension.
     */
    String readName(EditText editText) {
        String newName = editText.getText().toString().trim();
        AppLogger.debug("ZenviRelLog", "Initial Text:" + newName);
        if (hasExtension(newName)) {
            newName = stripExtension(newName);
        }
        lastName = newName;
        return newName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.rename_document, null);
        Bundle extras = getArguments();
        // Without arguments, the original name is empty and the sync flag is false.
        originalName = extras != null ? extras.getString("extra_file_name") : "";
        isSyncError = extras != null && extras.getBoolean("is_sync_error");
        extension = FileUtilsKt.getFileExtension(originalName);
        nameField = (EditText) dialogView.findViewById(R.id.rename_doc);
        nameField.setTextColor(getResources().getColor(R.color.text_signup_gray));
        nameField.setText(stripExtension(originalName));
        // Focus and a cursor at the end let the user edit the prefilled name straight away.
        nameField.requestFocus();
        nameField.setSelection(nameField.getText().length());
        nameField.setBackgroundDrawable(getResources().getDrawable(R.drawable.apptheme_textfield_default_holo_light));

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity())
                        .setPositiveButton(getString(R.string.ok), null)
                        .setTitle(getString(R.string.rename_document))
                        .setMessage(getString(R.string.file_already_exists))
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ZenviRelUtils.hideKeyboard(getActivity(), nameField);
                                dismiss();
                                // Cancel also calls onBackPressed on a BaseSignDocFragment parent,
                                // so leaving the dialog leaves that screen too.
                                Fragment fragment = getParentFragment();
                                if (fragment instanceof BaseSignDocFragment) {
                                    BaseSignDocFragment baseSignDocFragment = ((BaseSignDocFragment) fragment);
                                    baseSignDocFragment.onBackPressed();
                                }

                            }
                        })
                        .setCancelable(true);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> attachClickListener(dialog, dialogInterface));

        nameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Fires for any editor action, not only Done, and hides the keyboard only for a
                // valid name. It returns true when it submits or shows an error, and false for a
                // valid empty name so the event keeps its default handling.
                String newName = readName(nameField);
                if (FileUtilsKt.isValidFileName(newName)) {
                    ZenviRelUtils.hideKeyboard(getActivity(), nameField);
                    if (!TextUtils.isEmpty(newName)) {
                        submitRename(newName);
                        dismiss();
                        return true;
                    }
                } else {
                    showError(getString(R.string.error_special_chars_not_allowed));
                    return true;
                }
                return false;
            }
        });

        return dialog;
    }
}
