/*
 * Hosts the sign-up and log-in pages in a two-page ViewPager2 with matching tabs. It finishes
 * Facebook and Google sign-ins by trading the provider's token for an app access token through
 * AuthenticationViewModel, then hands off to LoginRegisterUtil. A Facebook login reaches
 * doFacebookLogin either from the LoginManager callback, which onActivityResult feeds, or from a
 * fragment through onSessionActive. onActivityResult shows a non-cancelable progress dialog, and
 * each branch of the login closes it later through dismissProgressDialog. A file shared in by
 * ACTION_SEND, or opened by a content or file URI, is saved and processed only when the stored
 * SessionValid flag is true and storage permission is held; a permission grant runs handleIntent
 * again.
 */
package com.zalvetra.zenvirel;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.customfonts.RobotoRegular;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import app.documents.PdfStorage;
import com.zalvetra.zenvirel.file_service.FetchFilesService;
import com.zalvetra.zenvirel.model.remote.user.AccessTokenResponse;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.zalvetra.zenvirel.model.remote.user.request.SocialTokenRequest;
import com.zalvetra.zenvirel.presentation.common.PresenterManager;
import com.zalvetra.zenvirel.presentation.state.Resource;
import com.zalvetra.zenvirel.presentation.viewmodel.token.AuthenticationViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserDetailsViewModel;
import com.zalvetra.zenvirel.util.AndroidPermissionExtensions;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.ViewExtensions;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.material.snackbar.Snackbar;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

import kotlin.Unit;

/**
 * Implements the fragments' session listener so that either page can pass a Facebook AccessToken
 * back here; LoginPagerAdapter gives this activity to both fragments as that listener.
 */
public class LoginRegisterActivity extends AppCompatActivity implements
        SignUpOrLoginFragment.setSessionActiveListener {

    @Inject
    public UserDetailsViewModel viewModel;
    @Inject
    public AuthenticationViewModel tokenViewModel;

    @Inject
    public SharedPreferences sharedPref;

    /**
     * Passed to LoginRegisterUtil.saveAndProcessFile as the storage for files that are shared into
     * the app or opened through it.
     */
    @Inject
    PdfStorage originalFileHelper;


    private RobotoRegular mTabLogin;
    private RobotoRegular mTabSignup;

    /**
     * Set to this in onCreate; the Facebook request, the toasts and the progress dialog use it, so
     * none of them may run before that assignment.
     */
    private Activity context;
    /**
     * 1 selects the log-in page and any other value selects sign-up; onCreate reads it from the
     * "loginorregister" extra, which defaults to 1.
     */
    int loginOrRegister = 1;

    /**
     * Static, so it is shared by every instance; onActivityResult sets it to this activity's own
     * intent data on an OK result.
     */
    public static Uri uriForUtil = null;
    public static Handler handler = null;
    /**
     * Taken from the GUEST_EMAIL extra and given to the sign-up fragment when the pager creates
     * page 0; it stays null when the intent has no extras.
     */
    public String mPrefilledEmail;
    /**
     * Holds the email from the latest Facebook Graph reply or Google account pick; the Facebook
     * token listener reads it together with fb_access_token.
     */
    public String useremail = "";
    String fullName;
    public String fb_access_token = "";

    /**
     * Both fragment references are null until the pager creates that page in createFragment, which
     * is why every use checks them first.
     */
    private SignUpOrLoginFragment mLoginFragment;
    SignUpOrLoginFragment mRegisterFragment;
    private ViewPager2 mPager;
    private CallbackManager mFbCallbackManager;
    /**
     * Created fresh in onActivityResult after any earlier dialog is dismissed, so at most one of
     * these dialogs shows at a time.
     */
    ProgressDialog progressDialog;
    /**
     * Filled by checkIfRedirectFromDeepLinkingError only when the intent marks a deep-linking
     * redirect; it is forwarded to the log-in fragment and to both token exchanges.
     */
    Uri mDeeplinkingUri = null;
    private final String TAG_CLASS_NAME = getClass().getSimpleName();
    /**
     * Used together with request code 100 for the check, the request and the handling of the
     * result.
     */
    private final String readExternalStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE;


    /**
     * Runs a Graph "me" request and continues only when the reply object is non-null and the
     * token's granted permissions include email. It then stores the name and Facebook id, and
     * sends the email, token, device id and app version to getAccessTokenFromSocialLogin. On that
     * path the token listener closes the dialog. A null reply, a missing email permission or a
     * JSON read that throws all fall through to the final dismissProgressDialog.
     */
    private void doFacebookLogin(final AccessToken accessToken) {

        Bundle parameters = new Bundle();
        // Email comes back only if the user granted it; a missing key makes getString throw, and
        // the catch below handles that.
        parameters.putString("fields", "id, email, name");

        GraphRequest request = GraphRequest.newMeRequest(
                accessToken, (object, response) -> {
                    if (object != null) {

                        if (accessToken.getPermissions() != null
                                && accessToken.getPermissions().contains("email")) {
                            try {

                                fullName = object.getString("name");
                                String fb_id = object.getString("id");
                                // Written to the default preferences of this context, not to the
                                // injected sharedPref.
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                                editor.putString("REGISTER_USERS_NAME", fullName);
                                editor.putString("FB_ID", fb_id);
                                editor.apply();
                                fb_access_token = accessToken.getToken();
                                useremail = object.getString("email");

                                // Success tracks the source, closes the dialog and calls
                                // doLoginOrRegister with the deep-link URI and referral code as
                                // extras when they exist; error closes the dialog and shows a
                                // login failure message.
                                PresenterManager.Listener<AccessTokenResponse, ErrorResponse> listener = new PresenterManager.Listener<AccessTokenResponse, ErrorResponse>() {
                                    @Override
                                    public void onSuccess(Resource<AccessTokenResponse> resource) {
                                        SignEasyEventsTracker.INSTANCE.track("login_source", "facebook");
                                        SignEasyEventsTracker.INSTANCE.track("reg_source", "facebook");
                                        dismissProgressDialog();
                                        Bundle extras1 = new Bundle();
                                        if (mDeeplinkingUri != null) {
                                            extras1.putParcelable("DEEPLINKING_URL", mDeeplinkingUri);
                                        }
                                        // The referral code comes only from the sign-up page, and
                                        // only if the pager has created it.
                                        if (mRegisterFragment != null && mRegisterFragment.getInputReferralCode() != null) {
                                            extras1.putString("referral_code",
                                                    mRegisterFragment.getInputReferralCode());
                                            SignEasyEventsTracker.INSTANCE.track("referral_code", mRegisterFragment.getInputReferralCode());

                                        }
                                        LoginRegisterUtil.doLoginOrRegister(resource.getData(),
                                                "facebook", fb_access_token,
                                                useremail, null, LoginRegisterActivity.this,
                                                extras1, sharedPref, viewModel, tokenViewModel);
                                    }

                                    @Override
                                    public void onError(Resource<ErrorResponse> resource) {
                                        dismissProgressDialog();
                                        ZenviRelUtil.showErrorMessage(LoginRegisterActivity.this, getString(R.string.login_failed));
                                    }

                                    @Override
                                    public void onLoading() {
                                    }
                                };

                                // ANDROID_ID may come back null or empty; TextUtils.isEmpty covers
                                // both, and "NA" is sent in its place.
                                String deviceId = Settings.Secure.getString(context.getContentResolver(),
                                        Settings.Secure.ANDROID_ID);
                                String appVersion = ZenviRelUtil.getCurrentApplicationVersion(context);
                                if (TextUtils.isEmpty(deviceId)) {
                                    deviceId = "NA";
                                }
                                SocialTokenRequest req = new SocialTokenRequest(useremail, fb_access_token, deviceId, appVersion);
                                // The listener is set before the request so that the response
                                // reaches this listener.
                                tokenViewModel.setListener(listener);
                                tokenViewModel.getAccessTokenFromSocialLogin("facebook", req);
                                // The listener closes the loading dialog.
                                return;

                            } catch (Exception e) {

                                // The toast is followed by the fall-through dismissProgressDialog,
                                // so the dialog still closes after an error.
                                Toast.makeText(context,
                                        getString(R.string.error_message_auth_failed),
                                        Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                    // The login goes no further, so the loading dialog goes.
                    dismissProgressDialog();
                });
        // Parameters must be attached before executeAsync; the callback above then runs later,
        // when the reply arrives.
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes the screen, the same as the back button.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks one tab selected, gives it the ripple_bg drawable, resets the other tab through the
     * overload without a drawable, and focuses that page's fragment if it exists. Tab taps and
     * onPageSelected both call this method, so swipes and taps leave the tabs in the same state.
     */
    private void selectTab(boolean isLogin) {
        if (isLogin) {
            mTabLogin.setSelected(true);
            mTabSignup.setSelected(false);
            ViewExtensions.setRippleBackground(mTabLogin, R.drawable.ripple_bg);
            ViewExtensions.setRippleBackground(mTabSignup);
            if (mLoginFragment != null) {
                mLoginFragment.requestFocus();
            }
        } else {
            mTabLogin.setSelected(false);
            mTabSignup.setSelected(true);
            ViewExtensions.setRippleBackground(mTabSignup, R.drawable.ripple_bg);
            ViewExtensions.setRippleBackground(mTabLogin);
            if (mRegisterFragment != null) {
                mRegisterFragment.requestFocus();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLockScreenOrientation applies the same portrait lock again after each activity
        // result.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ZenviRelUtil.setStatusBarColor(this);
        setContentView(R.layout.activity_login_register);
        // Runs after setContentView but before anything that reads the injected view models or
        // preferences.
        AndroidInjection.inject(this);
        // start FB step
        LoginManager.getInstance().registerCallback(getCallbackManager(), new FacebookCallback<LoginResult>() {
            // A null token ends the login here, so the dialog is closed instead of calling
            // doFacebookLogin.
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Handle success
                if (loginResult.getAccessToken() != null) {
                    doFacebookLogin(loginResult.getAccessToken());
                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onCancel() {
                Log.d("FB-Error", "Cancelled");
                dismissProgressDialog();
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("FB-Error", exception.toString());
                dismissProgressDialog();
            }
        });
        // end FB step

        handler = new Handler();
        context = this;
        Intent intent = getIntent();
        // Runs before the adapter is set, so mDeeplinkingUri is ready for the snackbar and for the
        // log-in fragment.
        checkIfRedirectFromDeepLinkingError();
        loginOrRegister = intent.getIntExtra("loginorregister", 1);
        new LoginRegisterUtil(this);
        mTabLogin = findViewById(R.id.tab_login);
        // The four spaces on each side of the label widen the tab's touch and ripple area.
        mTabLogin.setText(String.format("    %s    ", getString(R.string.log_in)));

        mTabSignup = findViewById(R.id.tab_signup);
        mTabSignup.setText(String.format("    %s    ", getString(R.string.signup)));

        ViewExtensions.setRippleBackground(mTabSignup, R.drawable.ripple_bg);
        ViewExtensions.setRippleBackground(mTabLogin);

        ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(v -> finish());

        // Page 1 is log-in and page 0 is sign-up. These listeners capture mPager, which is
        // assigned below but before any click can run them.
        mTabLogin.setOnClickListener(v -> {
            mPager.setCurrentItem(1);
            selectTab(true);

        });
        mTabSignup.setOnClickListener(v -> {
            mPager.setCurrentItem(0);
            selectTab(false);
        });

        mPager = (ViewPager2) findViewById(R.id.pager);

        if (mDeeplinkingUri != null) {
            // The "log in to continue" snackbar is skipped for referral links, which lead to
            // sign-up.
            if (!ZenviRelUtil.isReferralLink(mDeeplinkingUri)) {
                Snackbar.make((LinearLayout) findViewById(R.id.rootView),
                        getString(R.string.login_message), Snackbar.LENGTH_LONG).show();
            }
        }

        mPager.setAdapter(new LoginPagerAdapter(LoginRegisterActivity.this, this));

        mTabSignup.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);

        // The pager starts on sign-up, then the performClick below moves it to the requested page,
        // and the callback registered first keeps the tabs in step.
        mPager.setCurrentItem(0);

        mPager.registerOnPageChangeCallback(pageChangeCallback);


        // For example, an intent without the extra gives the default 1, which clicks the log-in
        // tab and selects page 1.
        if (loginOrRegister == 1) {
            mTabLogin.performClick();
        } else {
            mTabSignup.performClick();
        }

        Bundle extras = intent.getExtras();
        if (extras != null) {
            // When extras exist but lack the key, the default "" is stored, so the sign-up page
            // gets an empty pre-fill rather than none.
            mPrefilledEmail = extras.getString("GUEST_EMAIL", "");
        }
        // Runs after the pager is set up, so a permission prompt can hide the root view that is
        // already built.
        handleIntent();
        ZenviRelUtil.setUpUxCam(this);
    }

    /**
     * Makes two independent checks, one for an ACTION_SEND with a MIME type and one for a content
     * or file data scheme; each check resets "after_signup". Without a valid session the user only
     * sees a message. With a valid session but no storage permission, the method requests
     * permission and returns, and a grant calls it again. A file name is found with getContentName
     * for content URIs and getFileName otherwise, and a null name sends the user home through
     * moveToDashBoardOnFailure.
     */
    private void handleIntent() {
        final Intent intent = getIntent();
        final String scheme = intent.getScheme();
        final String type = intent.getType();
        final String action = intent.getAction();
        // Handle getting files from Android's Intent Filter
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            boolean sessionKey = sharedPref.getBoolean(
                    "SessionValid", false);
            sharedPref.edit().
                    putBoolean("after_signup", false)
                    .apply();
            if (!sessionKey) {
                Uri imageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                // A send with no stream and no extras shows nothing at all; a send that has extras
                // but no stream shows the could-not-open toast.
                if (imageUri == null) {
                    if (getIntent().getExtras() != null) {
                        Toast.makeText(this, getString(R.string.error_message_unable_to_open_file),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    ZenviRelUtil.showErrorMessage(LoginRegisterActivity.this,
                            getString(R.string.viewing_link_message));
                }
            } else {
                if (!hasStoragePermission()) {
                    // Request permission if not granted
                    requestStoragePermission();
                    return;
                }
                final Uri origin = (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                if (origin == null) {
                    if (getIntent().getExtras() != null) {
                        moveToDashBoardOnFailure();
                    }

                } else {
                    String filename;
                    if ("content".equalsIgnoreCase(origin.getScheme())) {
                        filename = LoginRegisterUtil.getContentName(
                                getContentResolver(), origin);
                    } else {
                        filename = LoginRegisterUtil.getFileName(getContentResolver(),
                                origin);
                    }

                    if (filename == null) {
                        moveToDashBoardOnFailure();
                        return;
                    }
                    LoginRegisterUtil.saveAndProcessFile(origin,
                            filename, originalFileHelper);

                }
            }
        }
        if (scheme != null && ("content".equalsIgnoreCase(scheme) ||
                scheme.equalsIgnoreCase("file"))) {
            boolean sessionKey = sharedPref.getBoolean(
                    "SessionValid", false);
            sharedPref.edit().
                    putBoolean("after_signup", false)
                    .apply();
            if (!sessionKey) {
                ZenviRelUtil.showErrorMessage(LoginRegisterActivity.this,
                        getString(R.string.viewing_link_message));
            } else {
                if (!hasStoragePermission()) {
                    // Request permission if not granted
                    requestStoragePermission();
                    return;
                }
                String filename = null;
                // A file URI is read by path, and a content URI through the resolver, so the two
                // schemes need different name lookups.
                boolean isFetchFileService = scheme.equalsIgnoreCase("file");
                if ("content".equalsIgnoreCase(scheme)) {
                    filename = LoginRegisterUtil.getContentName(
                            getContentResolver(), getIntent().getData());
                } else if (isFetchFileService) {
                    filename = LoginRegisterUtil.getFileName(getContentResolver(),
                            getIntent().getData());
                }
                if (filename == null) {
                    moveToDashBoardOnFailure();
                    return;
                }
                if (!isFetchFileService || hasStoragePermission()) {
                    LoginRegisterUtil.saveAndProcessFile(getIntent().getData(),
                            filename, originalFileHelper);
                }

            }
        }
    }

    /**
     * Opens HomeActivity as a fresh task, starts the file fetch and signature sync services, shows
     * the could-not-open toast and finishes. Any exception is printed and ends the sequence, so
     * the steps after the failing call do not run.
     */
    void moveToDashBoardOnFailure() {
        try {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            // set the flags for the intent so that we remove the LoginRegisterActivity
            // from the backstack of activities
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // start fetching docs in the background so that it is populated
            // quickly upon app opening
            startService(new Intent(this, FetchFilesService.class)
                    .setAction("ACTION_FETCH_FILES"));
            startService(new Intent(this, SignatureSyncService.class)
                    .setAction("ACTION_SYNC_SIGNATURE_NORMAL"));
            Toast.makeText(this, getString(R.string.error_message_unable_to_open_file), Toast.LENGTH_LONG)
                    .show();

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasStoragePermission() {
        // From Android 13 an app reads a shared file through the URI it is handed; the storage
        // permission is no longer granted to apps that target it.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU || AndroidPermissionExtensions.isPermissionGranted(this,
                readExternalStoragePermission);
    }

    /**
     * The root view is hidden so that the half-built screen stays out of view behind the
     * permission education dialog; the callback given last finishes the activity.
     */
    private void requestStoragePermission() {
        hideRootView();
        AndroidPermissionExtensions.requestPermissionWithUserEducation(
                this, readExternalStoragePermission,
                100,
                getString(R.string.storage_permission_dialog_title),
                getString(R.string.storage_permission_dialog_message),
                (it) -> {
                    finish();
                    return Unit.INSTANCE;
                }
        );
    }

    private void hideRootView() {
        findViewById(R.id.rootView).setVisibility(View.GONE);
    }

    /**
     * Handles only request code 100. A grant runs handleIntent again. A denial shows a dialog that
     * either asks again with the same code or finishes. A permanently disabled permission leads to
     * the settings prompt, whose callback finishes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 100) {
            AndroidPermissionExtensions.handlePermissionResult(
                    this, grantResults, readExternalStoragePermission,
                    new AndroidPermissionExtensions.PermissionCallback() {
                        @Override
                        public void onPermissionAllowed() {
                            handleIntent();
                        }

                        @Override
                        public void onPermissionDenied() {
                            AndroidPermissionExtensions.showPermissionDeniedDialog(
                                    LoginRegisterActivity.this,
                                    getString(R.string.storage_permission_denied_message),
                                    () -> {
                                        AndroidPermissionExtensions.requestPermission(
                                                LoginRegisterActivity.this,
                                                readExternalStoragePermission,
                                                100);
                                        return kotlin.Unit.INSTANCE;
                                    },
                                    (it) -> {
                                        finish();
                                        return kotlin.Unit.INSTANCE;
                                    }
                            );
                        }

                        @Override
                        public void onPermissionDisabled() {
                            AndroidPermissionExtensions.redirectToSettings(
                                    LoginRegisterActivity.this,
                                    getString(R.string.sdcard_permission_settings_message),
                                    (it) -> {
                                        finish();
                                        return kotlin.Unit.INSTANCE;
                                    }
                            );
                        }
                    }
            );
        }
    }

    /**
     * Keeps the deep-link URI only when IS_DEEPLINKING_REDIRECT is true and clears it otherwise;
     * an intent without extras leaves the field untouched.
     */
    private void checkIfRedirectFromDeepLinkingError() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boolean isRedirectFromDeepLinking = extras.getBoolean("IS_DEEPLINKING_REDIRECT", false);
            if (isRedirectFromDeepLinking) {
                mDeeplinkingUri = (Uri) extras.get("DEEPLINKING_URL");
            } else {
                mDeeplinkingUri = null;
            }
            getIntent().getExtras().remove("IS_DEEPLINKING_REDIRECT");
            getIntent().getExtras().remove("DEEPLINKING_URL");
        }
    }


    /**
     * Shared by the pager for screen tracking and tab syncing; onCreate registers it before the
     * first performClick so that the programmatic page change also updates the tabs.
     */
    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // An offset of exactly 0 means the page has settled, so the screen-view event is
            // logged for that page only.
            if (positionOffset == 0) {
                if (position == 0) {
                    SignEasyEventsTracker.INSTANCE.logEventViewScreenRegistration(LoginRegisterActivity.this);
                } else if (position == 1) {
                    SignEasyEventsTracker.INSTANCE.logEventViewScreenLogin(context);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                selectTab(false);
            } else if (position == 1) selectTab(true);

        }
    };

    /**
     * Without internet, it shows an error that finishes the screen. On an OK result it shows the
     * dialog. Codes 301 and 302 are Google account results, where 302 is the retry started by
     * HandleException; any other code goes to the Facebook CallbackManager. A result that is not
     * OK changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (ZenviRelUtil.isConnectingToInternet(this)) {
            if (resultCode == Activity.RESULT_OK) {
                uriForUtil = getIntent().getData();
                // Non-cancelable, so the user cannot interact with the screen while login
                // continues. It is shown before the result is handed on, since the Facebook
                // callbacks that end the login run within that call.
                dismissProgressDialog();
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.nav_loading));
                progressDialog.show();
                if (requestCode == 301 || requestCode == 302) {
                    // KEY_ACCOUNT_NAME holds the chosen account's email, which becomes the login
                    // email.
                    useremail = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    Uri deepLinkingUri = mDeeplinkingUri;
                    String referralCode = null;
                    if (mRegisterFragment != null) {
                        referralCode = mRegisterFragment.getInputReferralCode();
                    }
                    // The scope is "oauth2:" followed by the two scope URLs separated by a space,
                    // asking for the email and the profile.
                    LoginRegisterUtil.GetGoogleAccessTokenAsync(this, useremail, "oauth2:" +
                                    "https://www.googleapis.com/auth/userinfo.email "
                                    + "https://www.googleapis.com/auth/userinfo.profile",
                            deepLinkingUri, referralCode, viewModel, tokenViewModel, sharedPref);
                    Log.d("", useremail);
                } else if (!getCallbackManager().onActivityResult(requestCode, resultCode, intent)) {
                    // No login follows a result that is not Facebook's.
                    dismissProgressDialog();
                }
                // Reapplied after every OK result, because the screen stays portrait-only for the
                // whole login.
                setLockScreenOrientation();

            }
        } else {
            ZenviRelUtil.showFinishErrorMessage(this,
                    getString(R.string.error_message_no_internet));
        }
    }

    /**
     * Created lazily, so the callback registered in onCreate and the result routing in
     * onActivityResult share one manager; with two separate managers Facebook results would never
     * reach the callback.
     */
    private CallbackManager getCallbackManager() {
        if (mFbCallbackManager == null) {
            mFbCallbackManager = CallbackManager.Factory.create();
        }
        return mFbCallbackManager;
    }

    public void setLockScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logs app activation to Facebook App Events each time the screen resumes.
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Closes the loading dialog that onActivityResult shows, once the login it covers has ended or
     * handed on to Login or Register, which show their own.
     */
    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog is dismissed so that its window does not outlive the activity, and both view
     * models are disposed because they belong to this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        viewModel.dispose();
        tokenViewModel.dispose();
    }

    /**
     * Only UserRecoverableAuthException is acted on, and any other exception is ignored here. Its
     * recovery intent comes back with code 302, which onActivityResult treats the same as an
     * account pick.
     */
    public void HandleException(Exception e) {
        if (e instanceof UserRecoverableAuthException) {
            // Unable to authenticate, such as when the user has not yet granted
            // the app access to the account, but the user can fix this.
            // Forward the user to an activity in Google Play Services.
            Intent intent = ((UserRecoverableAuthException) e).getIntent();
            startActivityForResult(intent,
                    302);
        }
    }

    /**
     * Lets a fragment that already holds a Facebook session take the same Graph-then-token path as
     * a fresh login.
     */
    @Override
    public void onSessionActive(AccessToken session) {

        doFacebookLogin(session);
    }

    /**
     * Serves two pages, sign-up at 0 and log-in at 1. Each call to createFragment builds a new
     * fragment and replaces the activity's reference to it, so those references always point at
     * the latest instance.
     */
    private class LoginPagerAdapter extends FragmentStateAdapter {
        SignUpOrLoginFragment.setSessionActiveListener mListener;

        LoginPagerAdapter(FragmentActivity fm, SignUpOrLoginFragment.setSessionActiveListener listener) {
            super(fm);
            mListener = listener;
        }

        @Override
        public Fragment createFragment(int i) {
            // Page 0 is sign-up and gets the pre-filled email; page 1 is log-in and gets the
            // deep-link URI.
            if (i == 0) {
                mRegisterFragment = SignUpOrLoginFragment.newInstance(0);
                mRegisterFragment.setActiveSessionListener(mListener);
                if (mPrefilledEmail != null) {
                    mRegisterFragment.setPrefilledEmail(mPrefilledEmail);
                }
                return mRegisterFragment;
            } else {
                mLoginFragment = SignUpOrLoginFragment.newInstance(1);
                mLoginFragment.setActiveSessionListener(mListener);
                if (mDeeplinkingUri != null) {
                    mLoginFragment.setmDeeplinkingUri(mDeeplinkingUri);
                }
                return mLoginFragment;
            }

        }

        @Override
        public int getItemCount() {
            // Must stay at 2, because the tab clicks and onPageSelected both assume only pages 0
            // and 1 exist.
            return 2;
        }
    }


}
