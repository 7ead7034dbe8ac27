/*
 * Runs the email sign-up form: a validator built from the email and password inputs decides when
 * the register button is enabled, and calls back into setEnabled, which also refreshes the
 * password policy view. Submitting, by button or by the keyboard Go action, validates again, shows
 * a snackbar for a bad email or password, and otherwise passes the trimmed values to
 * LoginRegisterActivity.signUpWithEmail. The log-in prompt sends the user back to the log-in path
 * through ActionListener. The host must be a LoginRegisterActivity that also implements
 * ActionListener, as both casts assume it.
 */
package app.auth.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import app.text.MovementMethods;
import app.toggle.Toggleable;
import app.ui.AppConfig;
import app.util.ZenviRelUtils;
import app.util.SnackbarUtils;

import kotlin.text.StringsKt;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;
import com.zalvetra.zenvirel.authentication.PasswordPolicyValidatorView;
import com.zalvetra.zenvirel.util.validate.PasswordValidator;
import com.zalvetra.zenvirel.util.validate.Validator;

/**
 * Sign-up form fragment for new user registration.
 *
 * <p>Validates the email and password fields and hands them to
 * {@link LoginRegisterActivity} for registration. The register button is enabled
 * and disabled by the validator through the {@link Toggleable} callback.</p>
 *
 * <h3>Navigation:</h3>
 * <ul>
 *   <li>Sign Up button click → LoginRegisterActivity with email/password</li>
 *   <li>Login prompt → ActionListener.onMessage(loginConnection)</li>
 * </ul>
 */
public final class SignupFragment extends BaseFragment implements Toggleable {

    @Nullable
    private EditText nameInput;

    @Nullable
    private EditText emailInput;

    @Nullable
    private EditText passwordInput;

    @Nullable
    private View registerButton;

    @Nullable
    private PasswordPolicyValidatorView passwordValidatorView;

    @Nullable
    private PasswordValidator validator;


    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup, container, false);
    }

    /**
     * All fields are assigned here, so anything that reads them, such as the email prefill in
     * onViewCreated, must run after this call.
     */
    private void bindViews(View view) {
        nameInput = view.findViewById(R.id.et_login_name);
        emailInput = view.findViewById(R.id.et_login_email);
        passwordInput = view.findViewById(R.id.et_login_password);
        registerButton = view.findViewById(R.id.button_register);
        passwordValidatorView = view.findViewById(R.id.password_validator_view);
        
        // The validator reads the two inputs it is given, and registering this fragment makes it
        // call setEnabled as the input becomes valid or invalid.
        validator = (new PasswordValidator.Builder())
                .setEmailInput(emailInput)
                .setPasswordInput(passwordInput)
                .build();
        if (validator != null) {
            validator.registerToggleable(this);
        }

        if (passwordValidatorView != null) {
            // The policy view gets the same validator instance, so the password rules it shows
            // match what submit checks.
            passwordValidatorView.setSignUpValidator(validator);
        }


        if (passwordInput != null) {
            passwordInput.setOnEditorActionListener((v, actionId, event) ->
                    onEditorAction(SignupFragment.this, v, actionId, event));
        }

        if (registerButton != null) {
            registerButton.setOnClickListener(v -> onRegisterClick(SignupFragment.this, v));
        }
    }


    /**
     * Returning false for other actions lets the keyboard handle them normally; returning true
     * marks Go as consumed.
     */
    private static final boolean onEditorAction(SignupFragment fragment, TextView v, int actionId, KeyEvent event) {
        // 2 is the keyboard's "Go" action
        if (actionId != 2) {
            return false;
        }
        fragment.submitSignUp();
        return true;
    }

    private static final void onRegisterClick(SignupFragment fragment, View view) {
        fragment.submitSignUp();
    }

    /**
     * Both the Go key and the register button end up here, so they share one debounce and one
     * validation path.
     */
    private void submitSignUp() {
        // Ignore repeated taps in quick succession
        if (isClickTooFast()) return;
        // elapsedRealtime is monotonic, so changing the device clock cannot defeat or extend the
        // debounce window.
        setLastClickTime(SystemClock.elapsedRealtime());
        
        ZenviRelUtils.hideKeyboardForActivity(getActivity());
        Validator.ValidatorErrorType validatorErrorType = null;


        // With no validator the error type stays null and the form goes straight to the
        // empty-field check below.
        if (validator != null) {
            validatorErrorType = validator.validate();
        }
        if (validatorErrorType == Validator.ValidatorErrorType.INVALID_EMAIL) {
            View view = getView();
            if (view != null) {
                SnackbarUtils.showSnackbar(view, R.string.email_validation_message, 0);
            }
        } else if (validatorErrorType == Validator.ValidatorErrorType.INVALID_PASSWORD) {
            View view = getView();
            if (view != null) {
                SnackbarUtils.showSnackbar(view, R.string.message_enter_valid_password, 0);
            }
        } else {
            String email = null;

            if (emailInput != null && emailInput.getText() != null) {
                String emailText = emailInput.getText().toString();
                email = StringsKt.trim(emailText).toString();
            }

            String password = null;

            if (passwordInput != null) {
                Editable text = passwordInput.getText();
                if (text != null) {
                    String passwordText = text.toString();
                    if (passwordText != null) {
                        password = StringsKt.trim(passwordText).toString();
                    }
                }
            }

            
            Boolean isEmailEmpty = email == null || email.length() == 0;


            Boolean isPasswordEmpty = password == null || password.length() == 0;


            // If either value is empty after trimming, the submit does nothing and shows no
            // message.
            if (!isEmailEmpty && !isPasswordEmpty) {
                var activity = (LoginRegisterActivity) getActivity();
                if (activity != null) {
                    activity.signUpWithEmail(email, password);
                }
            }

        }
    }

    /**
     * Same layout as the onboarding prompt: only the text after the prefix, including the joining
     * space, is colored, and the whole TextView is clickable.
     */
    private void setupLoginPrompt(View view) {
        TextView tvAlreadyUse = view.findViewById(R.id.tv_already_use_signeasy);

        String alreadyUse = getString(R.string.title_have_an_account);
        String title = getString(R.string.title_log_in);
        String alreadyHaveAnAccountTitle = alreadyUse + " " + title;

        SpannableStringBuilder spannable = new SpannableStringBuilder(alreadyHaveAnAccountTitle);
        spannable.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(tvAlreadyUse.getContext(), R.color.deep_sky_blue)
        ), alreadyUse.length(), alreadyHaveAnAccountTitle.length(), 18);


        tvAlreadyUse.setOnClickListener(v -> onLoginPromptClick(SignupFragment.this, v));
        tvAlreadyUse.setText(spannable, TextView.BufferType.SPANNABLE);
        tvAlreadyUse.setMovementMethod(MovementMethods.INSTANCE.getMovementMethod());
    }

    /**
     * Sends the user back to log-in through the same onMessage value and analytics tag that the
     * onboarding screen uses.
     */
    private static final void onLoginPromptClick(SignupFragment fragment, View view) {
        var activity = (ActionListener) fragment.getActivity();
        if (activity != null) {
            activity.onMessage(AppConfig.Companion.getConfig().getDatabaseName());
        }
        AnalyticsTracker.INSTANCE.trackOnboardingCtaTapped(fragment.getActivity(), "login");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The email comes from the "emailAddress" argument, which the caller sets when opening
        // sign-up with a known address.
        Bundle args = getArguments();
        String email = null;

        if (args != null) email = args.getString("emailAddress");

        setupToolbar(view);
        bindViews(view);
        observeServiceDowntime();
        setupTermsText(view);
        setupLoginPrompt(view);


        Context context = getActivity();
        AnalyticsTracker.INSTANCE.trackRegistrationScreenViewed(context != null ? context.getApplicationContext() : null);

        // Prefill the email passed in by the caller
        if (!(email == null || email.length() == 0) && emailInput != null) {
            emailInput.setText(email);
        }
    }

    /**
     * Called by the validator through Toggleable. Besides switching the register button, it
     * re-runs the policy view on the current password so the rule indicators stay in step with the
     * button state.
     */
    @Override
    public void setEnabled(boolean shouldEnable) {
        if (registerButton != null) {
            registerButton.setEnabled(shouldEnable);
        }

        String text = null;

        if (passwordInput != null) {
            Editable editable = passwordInput.getText();

            if (editable != null) {
                text = editable.toString();
            }

            if (text != null && passwordValidatorView != null) {
                passwordValidatorView.validatePassword(text);
            }


        }
    }

    /**
     * Factory held in a single public instance; it sets no arguments, so there is no email prefill
     * unless the caller adds an "emailAddress" argument.
     */
    public static final class Companion {
        @NonNull
        public final SignupFragment newInstance() {
            return new SignupFragment();
        }

        private Companion() {
        }

    }

    public static final Companion companion = new Companion();
}
