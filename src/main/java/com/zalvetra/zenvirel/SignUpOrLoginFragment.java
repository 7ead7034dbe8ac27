/*
 * Shows one screen that either signs a user in with email and password or registers a new account,
 * chosen by the integer argument set through newInstance. A value of 1 builds the sign-in form,
 * and any other value builds the sign-up form with a name field and an optional referral code. An
 * email submit gathers the inputs into a map, validates them and hashes the password. It then
 * either hands the map to LoginRegisterUtil for registration or requests an access token on a
 * worker thread, posting UI work back through a Handler. Facebook and Google sign-in start their
 * own flows, whose results reach the host LoginRegisterActivity.
 */
package com.zalvetra.zenvirel;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.widget.LoginButton;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.model.remote.user.AccessTokenResponse;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.validate.OnEnableButtonListener;
import com.zalvetra.zenvirel.util.validate.SignInValidator;
import com.zalvetra.zenvirel.util.validate.SignUpValidator;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;

public class SignUpOrLoginFragment extends Fragment implements
        View.OnClickListener, OnEnableButtonListener {
    /**
     * Tag passed to DebugHelper when logging the response code and I/O errors of the email
     * sign-in.
     */
    private final String TAG_CLASS_NAME = getClass().getSimpleName();

    /**
     * Host activity, taken in onCreateView; used as the Context for dialogs, account lookup and
     * network calls, and cast to LoginRegisterActivity on the registration path.
     */
    private Activity context = null;

    /**
     * Mode read from the "loginorregister" argument: 1 selects sign-in and 0 registration; initUI
     * treats every value except 1 as registration.
     */
    private int loginOrRegister;

    private EditText mETEmail, mETPassword, mETFirstName, mETReferralCode;

    private TextView termsAndPolicy;

    private LoginButton mFacebookLoginButton;

    private TextView tvSignInSignUp;

    /**
     * Email set by the host through setPrefilledEmail before the view is built; in sign-up mode it
     * replaces the address found in device accounts because it is applied after it.
     */
    private String mPrefilledEmail;

    /**
     * Must be set through setActiveSessionListener before the Facebook text is tapped while a
     * token exists, because that click calls it directly.
     */
    private setSessionActiveListener mSessionActiveListener;

    /**
     * Optional link handed on as "DEEPLINKING_URL" in the bundle given to doLoginOrRegister after
     * a successful email sign-in.
     */
    private Uri mDeeplinkingUri;

    /**
     * Time of the last accepted submit, in elapsedRealtime milliseconds; onClick ignores clicks
     * less than 1000 ms after it.
     */
    private long mLastClickTime;
    private View tilReferralCode;

    /**
     * Callback through which the host continues a Facebook login when a current access token
     * already exists.
     */
    public interface setSessionActiveListener {
        public void onSessionActive(AccessToken session);
    }

    /**
     * Created in onCreate on the main thread, so runnables posted from the login worker thread run
     * on the UI thread.
     */
    Handler handler;

    /**
     * Body of the last rejected token response, read inside the posted runnable just before it is
     * shown as an error.
     */
    String responseData;

    /**
     * Dialog of the email sign-in request, shared with onEmailLoginFailed, which dismisses it.
     */
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
    }

    /**
     * getArguments() is only non-null when the fragment carries arguments, as newInstance gives
     * it; a bundle without the key yields 0 and so the sign-up form.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        loginOrRegister = getArguments().getInt("loginorregister");
        View view = inflater.inflate(R.layout.login_register, container, false);

        initUI(view);
        return view;
    }

    /**
     * Binds the views and fills the form for the mode. It attaches a validator that calls
     * setEnabled as the inputs change, then wires the Facebook text and the keyboard GO actions of
     * the password and referral fields.
     */
    private void initUI(View view) {
        mETEmail = (EditText) view.findViewById(R.id.register_email_input);
        // Looked up before the mode is checked; only the sign-up branch uses the result.
        String prefillingString = prefetchEmailID();

        mETPassword = (EditText) view.findViewById(R.id.register_password_input);
        mETFirstName = (EditText) view.findViewById(R.id.register_firstname);
        mETReferralCode = (EditText) view.findViewById(R.id.register_referral_input);
        termsAndPolicy = (TextView) view.findViewById(R.id.terms_and_policy);
        TextView forgotPassword = (TextView) view.findViewById(R.id.forgot_password);
        tvSignInSignUp = (TextView) view.findViewById(R.id.tv_sign_in_sign_up);
        tvSignInSignUp.setOnClickListener(this);
        TextView registerGoogle = (TextView) view.findViewById(R.id.register_google);
        TextView welcomeText1 = (TextView) view
                .findViewById(R.id.textview_welcome_text_1);
        TextView welcomeText2 = (TextView) view
                .findViewById(R.id.textview_welcome_text_2);
        tilReferralCode = (View) view
                .findViewById(R.id.til_register_referral_input);

        registerGoogle.setOnClickListener(this);

        initTermsAndPolicy();
        requestFocus();
        // Sign-in hides the name, referral and terms views and shows the forgot-password link
        // instead.
        if (loginOrRegister == 1) {
            mETFirstName.setVisibility(View.GONE);
            mETReferralCode.setVisibility(View.GONE);
            tilReferralCode.setVisibility(View.GONE);
            forgotPassword.setVisibility(View.VISIBLE);
            forgotPassword.setOnClickListener(this);
            tvSignInSignUp.setText(R.string.signin_padding);
            tvSignInSignUp.setNextFocusForwardId(R.id.forgot_password);
            termsAndPolicy.setVisibility(View.GONE);
            View tilFirstName = view.findViewById(R.id.til_first_name);
            tilFirstName.setVisibility(View.GONE);
            welcomeText1.setText(R.string.login_welcome_text_1);
            welcomeText2.setText(R.string.login_welcome_text_2);

            // This validator watches only email and password and enables the submit text through
            // setEnabled.
            new SignInValidator.Builder()
                    .setEtMail(mETEmail)
                    .setEtPassword(mETPassword)
                    .build()
                    .observeInputs(SignUpOrLoginFragment.this);
        } else {
            welcomeText1.setText(R.string.signup_welcome_text_1);
            welcomeText2.setText(R.string.signup_welcome_text_protrial);
            // A device-account email is written first, so that a later mPrefilledEmail replaces
            // it.
            if (null != prefillingString) {
                mETEmail.setText(prefillingString);
            }
            // A referral code stored under "signup_referrer_code" prefills the referral field and
            // switches the welcome text; the empty default leaves both unchanged.
            String referrer = PreferenceManager.
                    getDefaultSharedPreferences(getActivity())
                    .
                            getString("signup_referrer_code", "");

            if (!referrer.equals("")) {
                mETReferralCode.setText(referrer);
                welcomeText2.setText(R.string.signup_welcome_text_3);
            }
            if (mPrefilledEmail != null) {
                mETEmail.setText(mPrefilledEmail);
            }
            tvSignInSignUp.setText(R.string.signup_padding);
            tvSignInSignUp.setNextFocusForwardId(R.id.terms_and_policy);
            // The referral input starts hidden even when prefilled; tapping the "have referral
            // code" text reveals it.
            tilReferralCode.setVisibility(View.GONE);
            View tvHaveReferralCode = view.findViewById(R.id.tv_have_referral_code);
            tvHaveReferralCode.setVisibility(View.VISIBLE);
            tvHaveReferralCode.setOnClickListener(this);
            // The sign-up validator also requires the name field.
            new SignUpValidator.Builder()
                    .setEtMail(mETEmail)
                    .setEtPassword(mETPassword)
                    .setEtName(mETFirstName)
                    .build()
                    .observeInputs(SignUpOrLoginFragment.this);
        }

        mFacebookLoginButton = (LoginButton) view.findViewById(R.id.signup_button_facebook);
        TextView tvFacebookLogin = (TextView) view.findViewById(R.id.signup_button_facebook_tv);

        // this one is for Facebook
        tvFacebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a current token the Facebook dialog is skipped: the screen is locked, a
                // progress dialog is shown and the token goes to the listener. Otherwise the
                // hidden LoginButton is clicked to start the login.
                if (isFbLoggedIn()) {
                    setLockScreenOrientation(true);
                    final ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(getString(R.string.checking_progress_message));
                    progressDialog.show();
                    // The host closes it when the Facebook login ends, as it does its own.
                    ((LoginRegisterActivity) getActivity()).progressDialog = progressDialog;
                    mSessionActiveListener.onSessionActive(AccessToken.getCurrentAccessToken());
                } else {
                    mFacebookLoginButton.performClick();
                }
            }
        });
        // Asks Facebook for email and public profile; setFragment routes the login result to this
        // fragment's onActivityResult, which forwards it to the host.
        mFacebookLoginButton.setReadPermissions(Arrays.asList("email",
                "public_profile"));

        mFacebookLoginButton.setFragment(this);
        // GO on the password starts the email flow; onReferralCodeClick later moves GO to the
        // referral field once that field is visible.
        mETPassword.setImeOptions(EditorInfo.IME_ACTION_GO);
        mETPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    loginWithEmail();
                    return true;
                }
                return false;
            }
        });
        mETReferralCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    loginWithEmail();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * True when the Facebook SDK holds a current access token.
     */
    public boolean isFbLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().equals("");
    }

    /**
     * Focuses the first field of the form: email for sign-in, first name for sign-up. Any
     * exception is printed and ignored.
     */
    public void requestFocus() {
        try {
            if (loginOrRegister == 1) {
                mETEmail.requestFocus();
            } else {
                mETFirstName.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Results, those of the Facebook button included, are forwarded to the host when it is a
     * LoginRegisterActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() instanceof LoginRegisterActivity) {
            ((LoginRegisterActivity) getActivity()).onActivityResult(
                    requestCode, resultCode, data);
        }
    }

    /**
     * type becomes loginOrRegister: 1 for sign-in, 0 for registration.
     */
    public static SignUpOrLoginFragment newInstance(int type) {
        SignUpOrLoginFragment signUpOrLoginFragment = new SignUpOrLoginFragment();
        Bundle b = new Bundle();
        b.putInt("loginorregister", type);
        signUpOrLoginFragment.setArguments(b);
        return signUpOrLoginFragment;
    }

    /**
     * Returns null before onCreateView has bound the field.
     */
    public String getInputReferralCode() {
        if (mETReferralCode != null) {
            return mETReferralCode.getText().toString();
        } else {
            return null;
        }
    }

    private String prefetchEmailID() {
        String possibleEmail = null;
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(context).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
                break;
            }
        }
        return possibleEmail;
    }

    /**
     * Records the time before submitting, so the onClick debounce also covers taps that follow a
     * keyboard GO.
     */
    public void loginWithEmail() {
        mLastClickTime = SystemClock.elapsedRealtime();
        registerOrLoginUser(1);
    }

    public void setmDeeplinkingUri(Uri mDeeplinkingUri) {
        this.mDeeplinkingUri = mDeeplinkingUri;
    }

    public void setActiveSessionListener(setSessionActiveListener mSessionActiveListener) {
        this.mSessionActiveListener = mSessionActiveListener;
    }

    public void setPrefilledEmail(String email) {
        this.mPrefilledEmail = email;
    }

    /**
     * Debounce example: a submit at 5000 ms sets mLastClickTime, so a tap at 5600 ms (600 < 1000)
     * is dropped and one at 6100 ms is handled. The forgot-password and referral links are also
     * checked but do not reset the time.
     */
    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        switch (v.getId()) {

            case R.id.register_google:
                // for google register
                mLastClickTime = SystemClock.elapsedRealtime();
                registerOrLoginUser(2);
                break;

            case R.id.forgot_password:
                // Passes the trimmed email so that the reset flow can start with it.
                LoginRegisterUtil.forgotPassword(mETEmail.getText().toString().trim());
                break;

            case R.id.tv_have_referral_code:
                onReferralCodeClick(v);
                break;

            case R.id.tv_sign_in_sign_up:
                loginWithEmail();
                break;
            default:
                break;
        }
    }

    /**
     * Reveals the referral input and moves the keyboard GO action from the password to the
     * referral field; re-applying the input type to a focused password field lets the keyboard
     * show the changed action.
     */
    private void onReferralCodeClick(View v) {
        v.setVisibility(View.GONE);
        tilReferralCode.setVisibility(View.VISIBLE);
        mETPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mETReferralCode.setImeOptions(EditorInfo.IME_ACTION_GO);
        if (mETPassword.isFocused()) {
            mETPassword.setInputType(mETPassword.getInputType());
        }
    }

    /**
     * The terms string is rendered as HTML, and LinkMovementMethod makes its links tappable.
     */
    private void initTermsAndPolicy() {
        String termsAndPolicyText = getString(R.string.terms_and_policy);
        termsAndPolicy.setText(Html.fromHtml(termsAndPolicyText));
        termsAndPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the request map; registerType 0 adds the registration-only keys. Email, password,
     * client type and referral code are always present, so in sign-in mode the referral value
     * comes from the hidden field. The password is still plain text here, and registerOrLoginUser
     * hashes it later.
     */
    private HashMap<String, String> getInputFields(int registerType) {
        HashMap<String, String> inputFields = new HashMap<>();
        if (registerType == 0) {
            inputFields.put("fb_register", "0");  // 0 means user is not registering using Facebook
            inputFields.put("se_version", ZenviRelUtil.getCurrentApplicationVersion(context)); // current application version
            inputFields.put("user_name", mETFirstName.getText().toString().trim());
        }
        inputFields.put("mail_id", mETEmail.getText().toString().trim());
        inputFields.put("pwd", mETPassword.getText().toString().trim());
        inputFields.put("client_type", "android");
        inputFields.put("referral_code", mETReferralCode.getText().toString().trim());
        return inputFields;
    }

    /**
     * true pins the current orientation so that the screen does not rotate while a request runs.
     * false releases it, to portrait on phones or to the sensor on tablets, as read from
     * R.bool.isTablet.
     */
    private void setLockScreenOrientation(boolean enable) {
        int orientation;
        if (enable) {
            // Landscape maps rotation 270 to reverse landscape and any other to landscape;
            // portrait maps any non-zero rotation to reverse portrait. Example: a portrait screen
            // at 180 degrees gives reverse portrait.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (getActivity().getWindowManager().getDefaultDisplay()
                        .getRotation() == Surface.ROTATION_270) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
            } else {
                if (getActivity().getWindowManager().getDefaultDisplay().getRotation() != Surface.ROTATION_0) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
            }
            getActivity()
                    .setRequestedOrientation(orientation);
        } else {
            if (!getResources().getBoolean(R.bool.isTablet)) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    /**
     * This is method for call Login and register application server and local
     *
     * @param type is 1 for Login using email password or 2 for register or login
     *             using google account
     */
    private void registerOrLoginUser(int type) {
        switch (type) {


            // for login or register using email address and password  1 for email
            case 1:
                // The screen is locked before validation, and each failure branch below unlocks
                // it.
                setLockScreenOrientation(true);

                // The map is built from the mode, so registration input also carries the name and
                // version keys.
                HashMap<String, String> inputFields = getInputFields(loginOrRegister);

                inputFields.put("login_source", "email"); // Login through email
                // Validation sees the plain password. The trimmed plain value is kept in password
                // for doLoginOrRegister, and the hash replaces it in the map afterwards.
                boolean validationSuccess = LoginRegisterUtil.doValidate(inputFields, getActivity(), loginOrRegister);
                final String password = inputFields.get("pwd");
                final String referral_code = inputFields.get("referral_code");
                inputFields.put("login_source", "email");
                // Source and referral events are tracked on every submit, before the validation
                // result is used.
                SignEasyEventsTracker.getInstance().track("login_source", "email");
                SignEasyEventsTracker.getInstance().track("reg_source", "email");
                SignEasyEventsTracker.getInstance().track("referral_code", referral_code);

                if (validationSuccess) {
                    if (ZenviRelUtil.isConnectingToInternet(context)) {
                        // The password is encoded by getEncodedParam and then hashed with SHA-256;
                        // only the hash goes into the request.
                        String encodedString = ZenviRelUtil.getEncodedParam(inputFields.get("pwd"));
                        encodedString = ZenviRelUtil.toSHA256String(encodedString); // converting password to SHA2 hash
                        inputFields.put("pwd", encodedString);
                        final String email = inputFields.get("mail_id");

                        // Registration runs through LoginRegisterUtil with the host's token view
                        // model, so the host must be a LoginRegisterActivity; no dialog from this
                        // fragment is shown on this path.
                        if (loginOrRegister == 0) {
                            LoginRegisterUtil.registrationParametersAndExecuteAsync(inputFields, context, ((LoginRegisterActivity) context).tokenViewModel);
                        } else {
                            if (loginOrRegister == 1) {
                                // Kept in a field so that onEmailLoginFailed can close it from the
                                // posted runnable.
                                progressDialog = new ProgressDialog(context);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage(getString(R.string.checking_progress_message));
                                progressDialog.show();
                                final String finalEncodedString = encodedString;
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The token request blocks, so it runs on a new
                                            // thread; the error paths post their UI work through
                                            // handler.
                                            final HttpResponse response = WebserviceManager.getWebserviceManager().getAccessTokenForEmailLogin(context.getApplicationContext(),
                                                    finalEncodedString, email);
                                            if (response != null) {
                                                progressDialog.dismiss();
                                                int responsecode = response.getStatusLine().getStatusCode();
                                                DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responsecode);
                                                // Status 200 or 201 counts as success. The body is
                                                // parsed into AccessTokenResponse and passed to
                                                // doLoginOrRegister together with the plain
                                                // password, the deep-link bundle and the host's
                                                // preferences and view models.
                                                if (responsecode == HttpURLConnection.HTTP_OK || responsecode == HttpURLConnection.HTTP_CREATED) {
                                                    Bundle b = null;
                                                    if (mDeeplinkingUri != null) {
                                                        b = new Bundle();
                                                        b.putParcelable(
                                                                "DEEPLINKING_URL",
                                                                mDeeplinkingUri);
                                                    }
                                                    LoginRegisterActivity host = (LoginRegisterActivity) getActivity();
                                                    AccessTokenResponse accessTokenResponse = new Gson().fromJson(
                                                            WebserviceManager.getWebserviceManager().getResponseData(response), AccessTokenResponse.class);
                                                    LoginRegisterUtil.doLoginOrRegister(accessTokenResponse,
                                                            "email", null, email, password, getActivity(), b,
                                                            host.sharedPref, host.viewModel, host.tokenViewModel);
                                                } else {
                                                    // Any other status shows the response body as an
                                                    // error on the UI thread and unlocks the screen.
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            responseData = WebserviceManager.getWebserviceManager().getResponseData(response);
                                                            ZenviRelUtil.showErrorMessage(getActivity(), responseData, true);
                                                            setLockScreenOrientation(false);
                                                        }
                                                    });
                                                }
                                            } else {
                                                // A missing response is reported the same way as an
                                                // I/O error.
                                                onEmailLoginFailed();
                                            }
                                        } catch (IOException ioException) {
                                            // An IOException is logged and reported to the user.
                                            DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + ioException.getMessage(), 1);
                                            onEmailLoginFailed();
                                        }
                                    }
                                });
                                thread.start();
                            }
                        }
                    } else {
                        // Without connectivity nothing is sent; the message is shown and the
                        // orientation is released.
                        ZenviRelUtil.showFinishErrorMessage(context, getString(R.string.no_internet_available));
                        setLockScreenOrientation(false);
                    }
                } else {

                    ZenviRelUtil.showErrorMessage(context, getString(R.string.invalid_form_fields));
                    setLockScreenOrientation(false);
                }
                break;


            // for login or register using google account
            case 2:
                // Opens the system account chooser limited to Google accounts; its result returns
                // to the host activity with request code 301.
                if (ZenviRelUtil.isConnectingToInternet(context)) {
                    AccountManager am = AccountManager.get(context);
                    Intent googlePlusLoginIntent = AccountManager
                            .newChooseAccountIntent(null, null,
                                    new String[]{"com.google"}, false,
                                    null, null, null, null);
                    // Fire the intent
                    getActivity().startActivityForResult(googlePlusLoginIntent, 301);
                } else {
                    ZenviRelUtil.showFinishErrorMessage(context, getString(R.string.no_internet_available));
                }
                break;
            default:

                // do nothing
        }
    }

    /**
     * Closes the progress dialog, shows an error and unlocks orientation on the handler thread.
     */
    private void onEmailLoginFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                ZenviRelUtil.showErrorMessage(context, context.getString(R.string.no_internet_available));
                setLockScreenOrientation(false);
            }
        });
    }

    /**
     * Called by the validator set up in initUI to enable the submit text only while the inputs
     * pass; the null check covers calls made before the view is bound.
     */
    @Override
    public void setEnabled(boolean value) {
        if (tvSignInSignUp != null) {
            tvSignInSignUp.setEnabled(value);
        }
    }

}
