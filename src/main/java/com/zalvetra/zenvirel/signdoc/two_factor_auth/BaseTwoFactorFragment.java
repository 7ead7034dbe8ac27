/*
 * Shared base for the two-factor fragments: it holds one progress dialog, created on demand, that
 * subclasses show and hide around network calls, and a helper that closes the host activity with
 * an OK result. showProgress and dismissProgress share the progressDialog field, so each show must
 * be followed by a dismiss before a later show can build a fresh dialog.
 */
package com.zalvetra.zenvirel.signdoc.two_factor_auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.ui.InjectableFragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseTwoFactorFragment extends InjectableFragment {

    /**
     * Null until the first showProgress call and again after dismissProgress; the dialog is tied
     * to the activity it was created with.
     */
    private ProgressDialog progressDialog;

    protected final void showProgress(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Created once and then reused, so repeated calls only replace the message; it is not
            // cancelable, so back or an outside tap won't close it.
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(activity);
                this.progressDialog.setCancelable(false);
            }

            ProgressDialog dialog = this.progressDialog;
            if (dialog != null) {
                dialog.setMessage(message);
            }

            dialog = this.progressDialog;
            if (dialog != null && !dialog.isShowing()) {
                dialog = this.progressDialog;
                if (dialog != null) {
                    dialog.show();
                }
            }
        }

    }

    protected final void dismissProgress() {
        ProgressDialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        // Clearing the field makes the next showProgress build a new dialog against whatever
        // activity is current then.
        this.progressDialog = null;
    }

    protected final void finishWithSuccess() {
        Intent resultIntent = new Intent();
        // Value 2 under this key; the activity's own exits put 1 and 3 under the same key, so the
        // caller can tell the outcomes apart.
        resultIntent.putExtra("extra_verification_successful", 2);
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, resultIntent);
        }

        activity = this.getActivity();
        if (activity != null) {
            activity.finish();
        }

    }
}
