/*
 * Lets a user signed in with email and password change the account email. The dialog is built
 * without a negative button. showDialog closes it at once for facebook or google login sources.
 * Otherwise it wires the positive button to check the input against values in the default shared
 * preferences and then call the web service on a background thread. The result is posted back
 * through a Handler made on the calling thread, which either reports an error or clears the stored
 * preferences, restarts LaunchActivity and finishes the current activity.
 */
package com.zalvetra.zenvirel.settings.v2.prefs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.settings.Util;
import com.zalvetra.zenvirel.settings.v2.Helper;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;

public class ChangeEmailPreference extends DialogPreference {

    /**
     * Persisted preference value; the new-email field is prefilled from it each time the dialog
     * binds.
     */
    String value = "";
    View view = null;
    /**
     * Simple name of the runtime class, used as the tag for every DebugHelper log call here.
     */
    private final String TAG_CLASS_NAME = getClass().getSimpleName();
    /**
     * Default shared preferences, loaded in showDialog; the click handler reads the login source,
     * stored password and session user from them.
     */
    SharedPreferences settings;
    /**
     * Constructing context, used for toasts and error dialogs and cast to Activity on the success
     * and 401 paths.
     */
    Context mContext;

    public ChangeEmailPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        value = restoreValue ? this.getPersistedString("") : (String)defaultValue;
        persistString(value);
    }

    @Override
    protected void onBindDialogView(View view) {
        EditText password = (EditText)view.findViewById(R.id.settings_current_password);
        password.clearComposingText();
        EditText email = (EditText)view.findViewById(R.id.settings_new_email);
        email.setText(this.getPersistedString(""));
        this.view = view;
        super.onBindDialogView(view);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Only a positive result saves the typed email as this preference's value.
        if(positiveResult) {
            AlertDialog dialog = (AlertDialog)getDialog();
            EditText email = (EditText)view.findViewById(R.id.settings_new_email);
            persistString(email.getText().toString());
            dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // A null text and listener leave the dialog without a negative button, so only the
        // positive button is handled below.
        builder.setNegativeButton(null, null);
    }

    @Override
    protected void showDialog(Bundle state) {
        // super.showDialog binds the view and shows the dialog, so view and getButton are usable
        // only after this call.
        super.showDialog(state);
        settings = PreferenceManager.getDefaultSharedPreferences ( getContext ( ) );
        final AlertDialog dialog = (AlertDialog)getDialog();

        if(((EditText)view.findViewById(R.id.settings_current_password)).requestFocus()) {
            dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        final String loginSource = settings.getString ( "login_source", "" );
        // Social logins cannot change the email here: the dialog closes, an error toast appears,
        // and no button handler is set.
        if(loginSource.equals ( "facebook" ) || loginSource.equals ( "google" ))
        {
            dialog.dismiss();
            Toast.makeText(mContext, mContext.getString(R.string.changing_email_error), Toast.LENGTH_SHORT).show();
        }
        else{
            Button yesButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both valid input and an "email" login source are required, and any other
                    // source, even an empty one, falls through to the invalid-input toast at the
                    // end.
                    if ( validateInput ( ) && loginSource.equals ( "email" ) ) {
                        final EditText password = (EditText) view.findViewById ( R.id.settings_current_password );
                        final EditText newEmail = (EditText) view.findViewById ( R.id.settings_new_email );
                        // The stored password is compared with what the user typed and is then
                        // sent to the server.
                        final String currentPassword = settings.getString ( "UserPassword", "" );
                        final String userName = settings.getString ( "SessionUser", "" );

                        if ( newEmail.getText ( ).toString ( ).equalsIgnoreCase ( userName ) ) {
                            Toast.makeText ( getContext ( ), "Please provide a different email address.", Toast.LENGTH_SHORT ).show ( );
                        }
                        else if ( password
                                .getText ( )
                                .toString ( )
                                .equals ( currentPassword ) ) {
                            final ProgressDialog progressDialog = new ProgressDialog ( getContext ( ) );
                            progressDialog.setProgressStyle ( ProgressDialog.STYLE_SPINNER );

                            progressDialog.setMessage ( mContext
                                    .getString ( R.string.changing_email_dialog ) );
                            progressDialog.show ( );

                            // The Handler is made on the thread that runs showDialog, the UI
                            // thread, so the posted runnables update dialogs and toasts there.
                            final Handler handler = new Handler ( );
                            Thread thread = new Thread ( new Runnable ( ) {
                                public void run ( ) {
                                    try {
                                        // The network call runs off the UI thread, and the
                                        // response is handled only inside the posted runnable.
                                        final HttpResponse response = WebserviceManager.getWebserviceManager ( ).resetEmailId ( getContext ( ), currentPassword, newEmail.getText ( ).toString ( ) );
                                        handler.post ( new Runnable ( ) {
                                            public void run ( ) {
                                                if ( response != null ) {
                                                    int reponseCode = response.getStatusLine ( ).getStatusCode ( );
                                                    DebugHelper.logRequest ( TAG_CLASS_NAME, "Response Code : " + reponseCode );
                                                    // Status handling: 200 reads the body, 401 shows the
                                                    // logout message, 500 and above shows a server
                                                    // error, and any other code (for example 404) shows
                                                    // the generic error.
                                                    if ( HttpURLConnection.HTTP_OK == reponseCode ) {
                                                        String responseData = WebserviceManager.getWebserviceManager ( ).getResponseData ( response );
                                                        DebugHelper.logRequest ( TAG_CLASS_NAME, "Response Data : " + responseData );
                                                        // A 200 body of exactly "account_exists" means the
                                                        // address is taken, so the spinner is hidden and the
                                                        // preference dialog stays open for another try.
                                                        if ("account_exists".equals(responseData)){
                                                            progressDialog.hide ();
                                                            Toast.makeText ( getContext ( ), getContext ( ).getString(R.string.reset_email_account_exists), Toast.LENGTH_SHORT ).show ( );
                                                        } else {
                                                            Helper helper = new Helper ( getContext ( ) );
                                                            // Success logs the user out locally by clearing
                                                            // stored preferences. It then opens LaunchActivity,
                                                            // bringing it to the front if it is already in the
                                                            // task, and finishes this activity.
                                                            helper.clearSharedPreferences ( );
                                                            progressDialog.dismiss ( );
                                                            Toast.makeText ( getContext ( ), String.format (getContext ( ).getString(R.string.change_email_reset_message),newEmail.getText ( ).toString ( )), Toast.LENGTH_SHORT ).show ( );
                                                            Intent intent = new Intent ( getContext ( ), LaunchActivity.class );
                                                            intent.addFlags ( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
                                                            getContext ( ).startActivity ( intent );
                                                            ( (Activity) getContext ( ) ).finish ( );
                                                            Log.i ( "ZenviRelLog", "user logged out" );
                                                        }
                                                    } else if ( reponseCode == HttpURLConnection.HTTP_UNAUTHORIZED ) {
                                                        DebugHelper.logRequest ( TAG_CLASS_NAME, "Unauthorised ", 1 );
                                                        // The preference dialog is cancelled before the
                                                        // logout message is shown on the owning activity.
                                                        dialog.cancel ( );
                                                        ZenviRelUtil.showLogoutErrorMessage ( ( (Activity) mContext ), mContext
                                                                .getResources ( )
                                                                .getString ( R.string.user_logout_msg ) );
                                                    } else if ( reponseCode >= 500 ) {
                                                        dialog.cancel ( );
                                                        ZenviRelUtil.showErrorMessage ( mContext, mContext
                                                                .getResources ( )
                                                                .getString ( R.string.http_error_message ) );
                                                        DebugHelper.logRequest ( TAG_CLASS_NAME, "Unauthorised ", 1 );
                                                    } else {
                                                        progressDialog.dismiss ( );
                                                        ZenviRelUtil.showErrorMessage ( mContext, mContext
                                                                .getResources ( )
                                                                .getString ( R.string.http_error_message ) );
                                                    }
                                                } else {
                                                    // A null response is treated like any other failure,
                                                    // with the spinner dismissed and the generic error
                                                    // shown.
                                                    progressDialog.dismiss ( );
                                                    ZenviRelUtil.showErrorMessage ( mContext, mContext
                                                            .getResources ( )
                                                            .getString ( R.string.http_error_message ) );
                                                }
                                            }
                                        } );
                                    }
                                    catch ( IOException e ) {
                                        // The dismiss is posted because this catch runs on the
                                        // worker thread, while the progress dialog belongs to the
                                        // UI thread.
                                        handler.post ( new Runnable ( ) {
                                            public void run ( ) {
                                                progressDialog.dismiss ( );
                                            }
                                        } );
                                        DebugHelper.logRequest ( TAG_CLASS_NAME, "Exception : " + e.getMessage ( ), 1 );
                                        e.printStackTrace ( );
                                    }
                                }
                            } );
                            thread.start ( );

                        } else {
                            // A wrong password leaves the dialog open so the user can retry.
                            Toast.makeText ( getContext ( ), getContext ( ).getString ( R.string.wrong_password ), Toast.LENGTH_SHORT ).show ( );
                            DebugHelper.logRequest ( TAG_CLASS_NAME, "Entered wrong password", 1 );
                        }
                    } else {
                        Toast.makeText(getContext(), getContext().getString(R.string.validation_invalid_input), Toast.LENGTH_SHORT).show();
                        DebugHelper.logRequest ( TAG_CLASS_NAME , "Invalid input" , 1 );
                    }
                }

                // Needs a non-empty password and a non-empty email that
                // ZenviRelUtil.checkEmailValidity accepts.
                private boolean validateInput(){
                    EditText currentPassword = (EditText)view.findViewById(R.id.settings_current_password);
                    EditText newEmailId = (EditText)view.findViewById(R.id.settings_new_email);
                    String passwordStr = currentPassword.getText().toString();
                    String en = newEmailId.getText().toString();
                    return ( passwordStr != null && en != null )
                            && !"".equals( passwordStr ) && !"".equals ( en )
                            && ZenviRelUtil.checkEmailValidity(en);
                }
            });
        }
    }
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        Util.setPreferenceFocus(view);
    }

}
