/*
 * Asks for a new document name, prefilled via ZenviRelUtil.removeFileExtension, and hands the
 * result with the stored extension added back to SignDocument.renameDoc. The OK button and the
 * keyboard's editor action run the same steps: trim, cut at the first dot, check with
 * ZenviRelUtil.isValidFilename, then rename and close only for a non-empty name. setFileName must
 * be called before the dialog is built; Cancel also calls the SignDocument's onBackPressed.
 */
package com.zalvetra.zenvirel.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.signdoc.SignDocument;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

public class RenameDocDialog extends DialogFragment {

	private EditText renameEditText;
	/**
	 * fileExtension starts empty and is replaced from fileName when the dialog is built;
	 * renamedDoc holds the last name read from the field.
	 */
	private String renamedDoc, fileName, fileExtension = "";
	private View renameDialog;
	private SignDocument signDocument;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

    public void setSignDocumentCallback(SignDocument signDocument){
        this.signDocument = signDocument;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		renameDialog = LayoutInflater.from(getActivity()).inflate(R.layout.rename_document, null);
		fileExtension = ZenviRelUtil.getFileExtension(fileName);
		renameEditText = renameDialog.findViewById(R.id.rename_doc);
		renameEditText.setTextColor(getResources().getColor(R.color.text_signup_gray));
		renameEditText.setText(ZenviRelUtil.removeFileExtension(fileName));
        renameEditText.requestFocus();
        // Puts the cursor after the prefilled name so typing extends it.
        renameEditText.setSelection(renameEditText.getText().length());
		renameEditText.setBackgroundDrawable(getResources().getDrawable(R.drawable.apptheme_textfield_default_holo_light));
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setPositiveButton(getString(R.string.ok), null).setTitle(getString(R.string.rename_document))
				.setMessage(getString(R.string.file_already_exists))
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ZenviRelUtil.hideKeyboard(getActivity(), renameEditText);
						dismiss();
						if(signDocument != null) {
							signDocument.onBackPressed();
						}
					}
				}).setCancelable(true);
		builder.setView(renameEditText);

		final AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				// Replacing the positive button's click listener after show stops the alert from
				// closing on every tap, so an invalid name leaves the dialog open with a toast.
				Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String renamedDoc = getRenamedDoc(renameEditText);
						if (ZenviRelUtil.isValidFilename(renamedDoc)) {
							ZenviRelUtil.hideKeyboard(getActivity(), renameEditText);
							// If the name passes the check but is empty, e.g. only spaces before
							// trimming, nothing happens and the dialog stays open.
							if (!TextUtils.isEmpty(renamedDoc)) {
								renameDraftDoc(renamedDoc);
								dismiss();
							}
						} else {
							Toast.makeText(getActivity(), R.string.error_special_chars_not_allowed, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});

		renameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String renamedDoc = getRenamedDoc(renameEditText);
				if (ZenviRelUtil.isValidFilename(renamedDoc)) {
					ZenviRelUtil.hideKeyboard(getActivity(), renameEditText);
					if (!TextUtils.isEmpty(renamedDoc)) {
						renameDraftDoc(renamedDoc);
						dismiss();
						return true;
					}
				} else {
					Toast.makeText(getActivity(), R.string.error_special_chars_not_allowed, Toast.LENGTH_SHORT).show();
					// Returning true consumes the editor action; for a name that passes the check
					// but is empty, the method returns false and leaves the action to the default
					// handling.
					return true;
				}
				return false;
			}
		});
		return dialog;
	}

	/**
	 * Trims the text and drops everything from the first dot on, so "my.report.pdf" gives "my";
	 * the result is also kept in the renamedDoc field.
	 */
	private String getRenamedDoc(EditText renameDoc){
		String renameDocString = renameDoc.getText().toString().trim();
		Log.i("ZenviRelLog", "Initial Text:" + renameDocString);
		return renamedDoc = isFileHasExtension(renameDocString)
				? removeExtension(renameDocString) : renameDocString;
	}

	private boolean isFileHasExtension(String name) {
		int index = name.indexOf(".");
		return index != -1;
	}

	private String removeExtension(String nameWithExtension) {
		int index = nameWithExtension.indexOf(".");
		String nameWithoutExtension = nameWithExtension.substring(0, index);
		Log.i("ZenviRelLog", "Remove Extension:" + nameWithoutExtension);
		return nameWithoutExtension;
	}

	public void renameDraftDoc(String renamedDoc){
		// With a stored extension of "pdf", "my" becomes "my.pdf"; with an empty extension the
		// name is passed unchanged.
		signDocument.renameDoc(TextUtils.isEmpty(fileExtension) ? renamedDoc : renamedDoc + "." + fileExtension);
	}
}
