package com.zalvetra.zenvirel.authentication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.callback.Callback;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.ReferralIntentService;
import com.zalvetra.zenvirel.SignatureSyncService;
import com.zalvetra.zenvirel.create_profile.CompanyDetailsFragment;
import com.zalvetra.zenvirel.create_profile.CreateProfileFragment;
import com.zalvetra.zenvirel.file_service.FetchFilesService;
import com.zalvetra.zenvirel.model.remote.user.UserDetails;

import app.auth.ui.ActionListener;
import app.auth.ui.FileImportUtils;
import ui.subscription.SubscriptionPlans;
import app.auth.ui.OnboardingFragment;
import app.auth.ui.SignupFragment;
import app.auth.ui.VerifyEmailFragment;
import app.base.ErrorHandler;
import app.documents.PdfStorage;
import app.prefs.SecurePreferences;
import app.resource.Resource;
import app.ui.AppConfig;
import app.util.SnackbarUtils;
import app.viewmodel.EmailVerificationViewModel;
import config.viewmodel.ConfigViewModel;
import dagger.android.AndroidInjection;
import session.SessionHelper;

/**
 * The sign-in host. It shows the onboarding pages, the sign-up form, the e-mail code check and the
 * profile questions in one container, and it carries out what they ask for through Auth0: web
 * login with a connection (Google, Microsoft, the e-mail database) or without one (SSO), sign-up
 * in the e-mail database, and the stored credentials. A finished sign-in ends on the home screen,
 * or on the file that the app was asked to open.
 *
 * <p>Its fields are filled by dependency injection (LoginRegisterActivityInjector) before
 * super.onCreate.</p>
 */
public class LoginRegisterActivity extends AppCompatActivity implements ActionListener {

    /** Scopes asked for at every sign-in; offline_access gives a refresh token. */
    static final String SCOPE = "openid profile email offline_access";

    public Auth0 auth0;
    public ConfigViewModel sharedViewModel;
    public BaseCredentialsManager credentialsManager;
    public SecurePreferences encryptedSharedPreferenceManager;
    public SessionHelper sessionHelper;
    public PdfStorage documentHelper;
    public SharedPreferences sharedPref;
    public EmailVerificationViewModel userDetailsViewModel;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_host);
        if (savedInstanceState == null) {
            showFragment(OnboardingFragment.companion.newInstance(), false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        if (userDetailsViewModel != null) {
            userDetailsViewModel.release();
        }
    }

    /**
     * Sign up: the e-mail registration form. From the code screen ("Edit e-mail") the form takes
     * that screen's place, as the address there was just signed out.
     */
    @Override
    public void onPrimaryAction() {
        showFragment(SignupFragment.companion.newInstance(), currentVerifyEmailFragment() == null);
    }

    /**
     * SSO: Auth0's login page without a connection, where the company's own sign-in is found by
     * the e-mail address.
     */
    @Override
    public void onSecondaryAction() {
        startWebLogin(null);
    }

    /**
     * Back from a profile question: the page before it, or leave when there is none.
     */
    @Override
    public void onDismiss() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Log in with the Auth0 connection named by the message (a social connection or the e-mail
     * database).
     */
    @Override
    public void onMessage(String connection) {
        startWebLogin(connection);
    }

    private void startWebLogin(String connection) {
        WebAuthProvider.Builder login = WebAuthProvider.login(auth0)
                .withScheme(getString(R.string.com_auth0_scheme))
                .withScope(SCOPE);
        if (connection != null) {
            login = login.withConnection(connection);
        }
        login.start(this, new Callback<Credentials, AuthenticationException>() {
            @Override
            public void onSuccess(Credentials credentials) {
                onSignedIn(credentials, connection != null ? connection : "sso", false);
            }

            @Override
            public void onFailure(AuthenticationException error) {
                // Closing the browser tab is no error to show.
                if (!error.isCanceled()) {
                    showMessage(error.getDescription());
                }
            }
        });
    }

    /**
     * Creates the account in the e-mail database and signs it in. The new account still has to
     * confirm its address, so the code screen follows.
     */
    public void signUpWithEmail(String email, String password) {
        AuthenticationAPIClient client = new AuthenticationAPIClient(auth0);
        client.signUp(email, password, AppConfig.getInstance().getDatabaseName())
                .setScope(SCOPE)
                .start(new Callback<Credentials, AuthenticationException>() {
                    @Override
                    public void onSuccess(Credentials credentials) {
                        runOnUiThread(() -> {
                            encryptedSharedPreferenceManager.setUserEmail(email);
                            onSignedIn(credentials, AppConfig.getInstance().getDatabaseName(), true);
                        });
                    }

                    @Override
                    public void onFailure(AuthenticationException error) {
                        runOnUiThread(() -> showMessage(error.getStatusCode() == 429
                                ? getString(R.string.title_too_many_requests)
                                : error.getDescription()));
                    }
                });
    }

    /**
     * Keeps the credentials, then reads the account: a confirmed address goes on, another one to
     * the code screen.
     */
    private void onSignedIn(Credentials credentials, String connection, boolean isSignUp) {
        try {
            credentialsManager.saveCredentials(credentials);
            // The web-service calls (WebserviceManager, the contacts calls) send access_token.
            sharedPref.edit().putString("access_token", credentials.getAccessToken()).apply();
        } catch (CredentialsManagerException e) {
            showMessage(getString(R.string.error_something_went_wrong));
            return;
        }
        fetchUserDetails(new UserDetailsResult() {
            @Override
            public void onUserDetails(UserDetails details) {
                FileImportUtils.saveUserSession(LoginRegisterActivity.this, details, connection, sharedPref,
                        encryptedSharedPreferenceManager, isSignUp, isSignUp ? "signup" : "login");
                SubscriptionPlans.onLogin(credentialsManager, LoginRegisterActivity.this, details);
                setEmailVerified(details.getEmailVerified() == 1);
                if (details.getEmailVerified() == 1) {
                    proceedAfterSignIn();
                } else {
                    showVerifyEmailFragment();
                }
            }

            @Override
            public void onError() {
                // The account could not be read yet: a new sign-up still goes to the code screen.
                if (isSignUp) {
                    setEmailVerified(false);
                    showVerifyEmailFragment();
                } else {
                    showMessage(getString(R.string.error_something_went_wrong));
                }
            }
        });
    }

    /**
     * Asked by the code screen after the server answered a code: reads the stored (renewed when
     * due) credentials and the account again, and tells the code screen whether the address is
     * now confirmed.
     */
    public void loginWithStoredCredentials() {
        credentialsManager.getCredentials(new Callback<Credentials, CredentialsManagerException>() {
            @Override
            public void onSuccess(Credentials credentials) {
                runOnUiThread(() -> fetchUserDetails(new UserDetailsResult() {
                    @Override
                    public void onUserDetails(UserDetails details) {
                        VerifyEmailFragment verifyFragment = currentVerifyEmailFragment();
                        if (details.getEmailVerified() == 1) {
                            setEmailVerified(true);
                            FileImportUtils.saveUserSession(LoginRegisterActivity.this, details,
                                    AppConfig.getInstance().getDatabaseName(), sharedPref,
                                    encryptedSharedPreferenceManager, true, "signup");
                            SubscriptionPlans.onLogin(credentialsManager, LoginRegisterActivity.this, details);
                            if (verifyFragment != null) {
                                verifyFragment.showVerificationSuccess();
                            }
                            // The success state stays in view for a moment before the next screen.
                            mainHandler.postDelayed(() -> {
                                if (verifyFragment != null) {
                                    verifyFragment.dismissProgressDialog();
                                }
                                if (!isFinishing()) {
                                    proceedAfterSignIn();
                                }
                            }, 1000L);
                        } else if (verifyFragment != null) {
                            verifyFragment.scheduleIncorrectCodeError();
                        }
                    }

                    @Override
                    public void onError() {
                        failVerification();
                    }
                }));
            }

            @Override
            public void onFailure(CredentialsManagerException error) {
                runOnUiThread(() -> failVerification());
            }
        });
    }

    private void failVerification() {
        VerifyEmailFragment verifyFragment = currentVerifyEmailFragment();
        if (verifyFragment != null) {
            verifyFragment.dismissProgressDialog();
        }
        showMessage(getString(R.string.error_something_went_wrong));
    }

    /**
     * Sends the code mail again to the stored address.
     */
    public void resendVerificationEmail() {
        String email = encryptedSharedPreferenceManager.getUserEmail();
        if (email == null) {
            return;
        }
        userDetailsViewModel.setResendListener(new ErrorHandler.Callback2() {
            @Override
            public void onDone() {
                Toast.makeText(LoginRegisterActivity.this, R.string.processing, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItem(Resource resource) {
                showMessage(getString(R.string.error_something_went_wrong));
            }

            @Override
            public void writeTo(Resource resource) {
                Toast.makeText(LoginRegisterActivity.this, R.string.verification_email_sent, Toast.LENGTH_SHORT).show();
            }
        });
        userDetailsViewModel.resendVerificationCode(email);
    }

    /**
     * The second profile question (company details), after the name page.
     */
    public void showCreateProfileFragment() {
        showFragment(CompanyDetailsFragment.Companion.newInstance(), true);
    }

    /**
     * The home screen, in place of this one.
     */
    public void openMainScreen() {
        Intent home = new Intent(this, HomeActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startService(new Intent(this, FetchFilesService.class).setAction("ACTION_FETCH_FILES"));
        startService(new Intent(this, ReferralIntentService.class).setAction(ReferralIntentService.ACTION_GET_REFERRAL_DETAILS));
        startService(new Intent(this, SignatureSyncService.class).setAction("ACTION_SYNC_SIGNATURE_NORMAL"));
        startActivity(home);
        finish();
    }

    /**
     * After a confirmed sign-in: the file that the app was opened with, the profile questions that
     * sign-up flagged (SessionUserFullName, SessionUserCompanyName), or the home screen.
     */
    private void proceedAfterSignIn() {
        Uri importUri = importedFileUri(getIntent());
        if (importUri != null) {
            FileImportUtils.openFileInApp(this, importUri, importUri.getLastPathSegment(), documentHelper);
        } else if (sharedPref.getBoolean("SessionUserFullName", false)
                || sharedPref.getBoolean("SessionUserCompanyName", false)) {
            getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            showFragment(CreateProfileFragment.Companion.newInstance(), false);
        } else {
            openMainScreen();
        }
    }

    /**
     * The file handed over by "Open with" (VIEW) or "Share" (SEND with a stream), if any.
     */
    static Uri importedFileUri(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            return intent.getData();
        }
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            return intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        return null;
    }

    private void showVerifyEmailFragment() {
        getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(VerifyEmailFragment.Factory.create(), false);
    }

    private VerifyEmailFragment currentVerifyEmailFragment() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        return current instanceof VerifyEmailFragment ? (VerifyEmailFragment) current : null;
    }

    private void setEmailVerified(boolean verified) {
        sharedPref.edit().putBoolean("PREFS_IS_EMAIL_VERIFIED", verified).apply();
    }

    private void fetchUserDetails(UserDetailsResult result) {
        userDetailsViewModel.setUserDetailsListener(new ErrorHandler.Callback2() {
            @Override
            public void onDone() {
            }

            @Override
            public void onItem(Resource resource) {
                runOnUiThread(result::onError);
            }

            @Override
            public void writeTo(Resource resource) {
                Object data = resource.getData();
                runOnUiThread(() -> {
                    if (data instanceof UserDetails) {
                        result.onUserDetails((UserDetails) data);
                    } else {
                        result.onError();
                    }
                });
            }
        });
        userDetailsViewModel.fetchUserDetails();
    }

    private void showFragment(Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private void showMessage(String message) {
        View root = findViewById(R.id.container);
        if (root != null && message != null) {
            SnackbarUtils.show(root, message, -1);
        }
    }

    private interface UserDetailsResult {
        void onUserDetails(UserDetails details);

        void onError();
    }
}
