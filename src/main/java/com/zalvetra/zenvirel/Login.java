package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalvetra.zenvirel.file_listing.UserDocuments;
import com.zalvetra.zenvirel.manager.bean.LoginParameter;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.zalvetra.zenvirel.model.remote.user.UserDetails;
import com.zalvetra.zenvirel.presentation.common.PresenterManager;
import com.zalvetra.zenvirel.presentation.state.Resource;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserDetailsViewModel;
import com.zalvetra.zenvirel.util.Base64EncodeUtils;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.util.HashMap;

/**
 * Runs one login attempt for the "mail_id" and "pwd" entries of inputFields and reports progress,
 * success or failure to the given activity.
 */
class Login {
    Activity context;
    private HashMap<String, String> inputFields;
    private Bundle mExtras;
    private ProgressDialog progressDialog = null;
    private String currentUser = null;
    private String userPassword = null;
    private final String TAG_CLASS_NAME = getClass().getSimpleName();

    Login(HashMap<String, String> inputFields, Activity context, Bundle extras) {

        this.context = context;
        this.inputFields = inputFields;
        this.mExtras = extras;
    }

    /**
     * The dialog is created inside the posted runnable on LoginRegisterActivity's handler. If the
     * activity is gone or finishing, no dialog is created.
     */
    private void showProgressDialog() {
        // Post to the login screen's handler to show the progress dialog.
        LoginRegisterActivity.handler.post(new Runnable() {

            @Override
            public void run() {
                // Open progress dialog only if the activity continues
                if (context != null && !context.isFinishing()) {
                    progressDialog = new ProgressDialog(context);
                    // Not cancelable, so the user can't close it while the details request is
                    // running.
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(context.getResources()
                            .getString(R.string.verifying));
                    // Show progress dialog
                    progressDialog.show();
                }

            }
        });
    }

    /**
     * This method fetches user details..
     *
     * @param settings preferences holding the stored access token
     * @param model view model that fetches the user details
     */
    public void login(final SharedPreferences settings, UserDetailsViewModel model) {
        // Store the user email id in a variable (userEmail)..
        currentUser = inputFields.get("mail_id");
        // Store the user password in a variable (userPassword)..
        userPassword = inputFields.get("pwd");
        // And, finally fetch the user details from server..
        PresenterManager.Listener listener = new PresenterManager.Listener<UserDetails, ErrorResponse>() {
            @Override
            public void onError(Resource<ErrorResponse> errorResource) {
                // The dialog is closed before the generic error is shown, so the error message
                // isn't left behind the spinner.
                dismissProgressDialog();
                handleInternalServerError();
            }

            @Override
            public void onSuccess(Resource<UserDetails> userDetailsResource) {
                dismissProgressDialog();
                UserDetails userDetails = userDetailsResource.getData();
                Log.d(TAG_CLASS_NAME, "Success " + userDetails.toString());
                onUserDetailsReceived(userDetails);
            }

            @Override
            public void onLoading() {
                showProgressDialog();
            }
        };

        // This must run after currentUser and userPassword are read, because without a stored
        // token the credentials are encoded instead.
        String token = getAccessToken(settings);


        Log.d(TAG_CLASS_NAME, "fetching user detail from login register util");
        Log.d(TAG_CLASS_NAME, "accesstoken obtained");
        // The listener is set before the fetch starts, so the first onLoading call reaches this
        // login.
        model.setListener(listener);
        model.fetchUserDetails(token);
    }

    private String getAccessToken(SharedPreferences settings) {
        // A missing key and an empty value both fall back to encoding the entered email and
        // password.
        String token = settings.getString("access_token", "");
        if (TextUtils.isEmpty(token)) {
            LoginParameter loginParameter = new LoginParameter();
            loginParameter.setUserEmail(currentUser);
            loginParameter.setUserPassword(userPassword);
            token = Base64EncodeUtils.encodeToken(loginParameter);
            return token;
        } else {
            return Base64EncodeUtils.encodeToken(token);
        }
    }


    /**
     * Stores the logged in user and completes the login.
     *
     * @param userDetails details received from the server
     */
    private void onUserDetailsReceived(UserDetails userDetails) {
        // The sync flag is set before the session values are written.
        UserDocuments.isSynchExecute = true;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // The entered email is stored as both the session user and the session user name.
        editor.putString("SessionUser", inputFields.get("mail_id"));
        editor.putString("SessionUserName", inputFields.get("mail_id"));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the reads that follow already see these values.
        editor.apply();
        // Update user details in shared preferences
        ZenviRelUtil.updateSharedPreferences(context, userDetails);
        LoginRegisterUtil.handleLoginSuccess(currentUser, userPassword, mExtras, inputFields);
    }


    /**
     * This method is called when an internal server error occurs.
     */
    private void handleInternalServerError() {
        // Show a generic error message..
        ZenviRelUtil
                .showErrorMessage(
                        context,
                        context.getResources()
                                .getString(
                                        R.string.something_went_wrong_please_try_again_later_));
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so it can be called on
     * every outcome.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }
}
