/*
 * Offers a choice between signature and initials in a cancelable dialog, then opens the signing
 * screen and closes itself. A tap on either label clears UserDocuments.isSynchExecute, stores 1 or
 * 4 in the static Signature.signaturePersonType, and calls startActivityAndCloseDialog. When the
 * isTablet boolean resource is true, that method shows a Signature dialog fragment and registers
 * it on the host through setSignatureFragment. Otherwise it starts SignatureActivity.
 */
package com.zalvetra.zenvirel.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.BaseActivityWithDrawer;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.Signature;
import com.zalvetra.zenvirel.SignatureActivity;
import com.zalvetra.zenvirel.file_listing.UserDocuments;

public class SignatureInitialsDialog extends DialogFragment implements View.OnClickListener{
	
	private Context mContext;
	
	public void setContext(Context context) {
	    mContext = context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
    public void onStart() {
        super.onStart();
    }
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		
		View v = inflater.inflate(R.layout.signature_options_dialog, null);
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity()).setView(v).setCancelable(true);
		TextView lblSignature = (TextView)v.findViewById(R.id.lbl_signature);
		TextView lblInitials = (TextView)v.findViewById(R.id.lbl_your_initials);
		// Both labels use this class as their listener, and onClick tells them apart by view id.
		lblSignature.setOnClickListener(this);
		lblInitials.setOnClickListener(this);
		
		AlertDialog dialog = builder.create();
		// Back and a tap outside both dismiss the dialog without making a choice.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// Cleared on every tap, before the branch on the id.
		UserDocuments.isSynchExecute = false;
		if(viewId == R.id.lbl_signature) {
			Log.i("SignatureInitialsDialog", "----------viewId == R.id.lbl_signature----------");
			// Set before the screen opens, so the value is already in place when that screen
			// starts.
			Signature.signaturePersonType = 1;
			startActivityAndCloseDialog();
		}else if(viewId == R.id.lbl_your_initials) {
			Log.i("SignatureInitialsDialog", "----------viewId == R.id.lbl_your_initials----------");
			Signature.signaturePersonType = 4;
			startActivityAndCloseDialog();
		}
	}
	
	private void startActivityAndCloseDialog() {
		if(isTablet()) {
			// The host activity must be a BaseActivityWithDrawer, or the cast below throws
			// ClassCastException.
			FragmentManager fm = getActivity().getSupportFragmentManager();
			Signature signatureDialog = new Signature();
			((BaseActivityWithDrawer)getActivity()).setSignatureFragment(signatureDialog);
			signatureDialog.show(fm, "");
			// In both branches, dismiss runs only after the new screen has been shown or started.
			dismiss();
		} else {
			Intent signatureIntent = new Intent(getActivity(),SignatureActivity.class);
			startActivity(signatureIntent);
			dismiss();
		}
	}

	/**
	 * Check whether the app is running on a Tablet or Mobile device.
	 * 
	 * @return boolean value
	 */
	private boolean isTablet() {
		// Returns the isTablet boolean resource unchanged.
		if (!getResources().getBoolean(R.bool.isTablet)) {
			return false;
		} else {
			return true;
		}
	}
	 

}
