/*
 * Shows a rename dialog for a draft document, prefilled with the current file name minus its
 * extension, and hands the accepted name plus ".pdf" to the SignDocument callback. The OK button
 * and the keyboard's Done action run the same steps: trim the text, cut it at the first dot, check
 * it with ZenviRelUtil.isValidFilename, then rename and dismiss. setFileName and
 * setSignDocumentCallback must both be called before the dialog is created, since onCreateDialog
 * reads both.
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
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.signdoc.SignDocument;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

public class RenameDraftDialog extends DialogFragment {

	/**
	 * Last name produced by getRenamedDoc; written there and nowhere else.
	 */
	private String renamedDoc;
	private String fileName;
	private SignDocument signDocument;
	private EditText editText;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setSignDocumentCallback(SignDocument signDocument) {
		this.signDocument = signDocument;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(R.layout.rename_draft, null);
		editText = (EditText) layout.findViewById(R.id.rename_doc);
		editText.setTextColor(getResources().getColor(R.color.text_signup_gray));
		editText.setText(ZenviRelUtil.removeFileExtension(fileName));
		// Puts the cursor after the prefilled name so typing appends to it.
		editText.setSelection(editText.getText().length());
		editText.setBackgroundDrawable(getResources().getDrawable(R.drawable.apptheme_textfield_default_holo_light));
		// Built on the callback's activity, so a null signDocument fails here.
		final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(signDocument.getActivity())
				.setPositiveButton(getString(R.string.ok), null)
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						ZenviRelUtil.hideKeyboard(getActivity(), editText);
						dismiss();
					}
				}).setMessage(getString(R.string.rename_draft_file)).setCancelable(true);

		// The EditText itself becomes the dialog body; the rest of the inflated layout is not
		// shown.
		builder.setView(editText);

		final AlertDialog dialog = builder.create();

		// The positive button's listener is replaced so the dialog stays open on invalid input.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog2) {

				// The button exists only once the dialog is shown, which is why this is wired in
				// onShow.
				Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
				b.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						String docName = getRenamedDoc(editText);
						// Validity is checked before emptiness; an empty name that passes
						// validation hides the keyboard but leaves the dialog open.
						if (!ZenviRelUtil.isValidFilename(docName)) {
							Toast.makeText(getActivity(), R.string.error_special_chars_not_allowed, Toast.LENGTH_SHORT)
							.show();
							return;
						}
						ZenviRelUtil.hideKeyboard(getActivity(), editText);
						if (!TextUtils.isEmpty(docName)) {
							renameDraftDoc(docName);
							dismiss();
						}
					}
				});
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done mirrors the OK button; returning true consumes the action so the keyboard
				// does not act on it.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String docName = getRenamedDoc(editText);
					if (!ZenviRelUtil.isValidFilename(docName)) {
						Toast.makeText(getActivity(), R.string.error_special_chars_not_allowed, Toast.LENGTH_SHORT)
								.show();
						return true;
					}
					ZenviRelUtil.hideKeyboard(getActivity(), editText);
					if (!TextUtils.isEmpty(docName)) {
						renameDraftDoc(docName);
						dismiss();
					}
					return true;
				}
				// Other editor actions are left to the default handling.
				return false;
			}
		});
		return dialog;
	}

	/**
	 * Example: "  Contract.v2.pdf " trims to "Contract.v2.pdf", then cuts at the first dot to give
	 * "Contract".
	 */
	private String getRenamedDoc(EditText editText) {
		String docName = editText.getText().toString().trim();
		Log.i("ZenviRelLog", "Initial Text:" + docName);
		if (isFileHasExtension(docName))
			docName = removeExtension(docName);

		renamedDoc = docName;
		return renamedDoc;
	}

	private boolean isFileHasExtension(String docName) {
		// Any dot counts, including a leading one, so ".pdf" becomes an empty name.
		return docName.indexOf(".") != -1 ? true : false;
	}

	private String removeExtension(String docName) {
		String newDocName = docName.substring(0, docName.indexOf("."));
		Log.i("ZenviRelLog", "Remove Extension:" + newDocName);
		return newDocName;
	}

	public void renameDraftDoc(String renamedDraft) {
		// The ".pdf" suffix is always added here, never taken from the user's text.
		signDocument.renameDraftDoc(renamedDraft + ".pdf");
	}

}
