/*
 * Shows a screen where the user types a one-time code for a pending document and recipient, sends
 * it for checking and lets the user ask for a new code. onViewCreated reads both items from the
 * arguments, wires the views, then observes the view model's send and verify results, which drive
 * progress, snackbars, analytics and the host's ActionListener callbacks. The resend link
 * alternates between an enabled clickable span and a disabled state with a 60-second RxJava
 * countdown, kept in one shared Disposable. The view model is created lazily and needs
 * viewModelFactory to be assigned before its first use.
 */
package com.zalvetra.zenvirel.signdoc.two_factor_auth;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import app.analytics.AnalyticsTracker;
import app.base.ViewModelFactory;
import app.resource.Result;
import app.ui.AppLogger;
import app.util.ZenviRelUtils;
import app.util.SnackbarUtils;
import com.google.android.material.snackbar.Snackbar;
import app.verification.ActionListener;
import twofa.TwoFaViewModel;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.two_fa.SendOtpResponse;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpResponse;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Displays a field requesting the verification code.
 */
public final class ConfirmCodeFragment extends BaseTwoFactorFragment {

    /**
     * The only way to build the fragment, since the factory's constructor is private; it stores
     * the two items under the argument keys that onViewCreated reads back.
     */
    public static final ConfirmCodeFragmentFactory factory = new ConfirmCodeFragmentFactory();

    /**
     * Set in onAttach and cleared in onDestroy, so every use checks it for null.
     */
    private ActionListener callbacks;
    /**
     * Read from the arguments in onViewCreated; supplies the document id and the renewable flag
     * sent with both the send and the verify requests.
     */
    private PendingItem pendingItem;
    /**
     * Recipient item that needs verification.
     */
    private RecipientItem recipientItem;



    private TextView titleView;

    private TextView fileNameView;

    private View enterCodeLayout;

    private TextInputLayout codeInputLayout;

    private EditText codeEditText;

    private TextView resendView;

    private TextView remainingCountView;


    /**
     * Confirm button.
     */

    private View confirmButton;

    /**
     * Container for showing snackbar messages.
     */

    private CoordinatorLayout container;
    /**
     * Holds the running resend countdown so showResendEnabled and onDestroy can stop it; null
     * until the first resend.
     */
    private Disposable countdownSubscription;

    /**
     * Must be assigned before the view model is first used, or getViewModelFactory throws.
     */
    public ViewModelFactory viewModelFactory;

    /**
     * Deferred until the first getViewModel call, which runs ViewModelProvider once and caches the
     * result for later calls.
     */
    private final Lazy viewModel = LazyKt.lazy(new ViewModelProvider());

    /**
     * Submits the code entered by the user.
     */
    private void submitCode() {
        Editable text = codeEditText != null ? codeEditText.getText() : null;
        String code = text != null ? text.toString() : null;
        // Nothing is sent for a null or empty code; any other length is sent, though the confirm
        // button is only enabled at the full code length.
        boolean isEmptyCode = code == null || code.length() == 0;
        if (!isEmptyCode) {
            requestOtp(code);
        }
    }

    /**
     * Disables the resend link and shows the remaining time.
     *
     * @param context context for access to resources.
     */
    private void showResendDisabled(Context context) {
        // Builds the same text as showResendEnabled but greys out both parts and makes the link
        // part non-clickable.
        String resendMessage = getString(R.string.message_did_not_get_otp);
        String resendButton = getString(R.string.resend_code);
        String fullText = resendMessage + " " + resendButton;

        SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
        ForegroundColorSpan textColor = new ForegroundColorSpan(ContextCompat
                .getColor(context, R.color.color_AAAAAA));
        // The colour covers only the message; the underline covers the trailing button text. For
        // example, with a message of 20 characters and a button of 11, fullText is 32 long and the
        // underline runs from 21 to 32, skipping the space at index 20.
        ssb.setSpan(textColor, 0, resendMessage.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // A plain UnderlineSpan has no click handler, so the disabled link only looks like a link.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(context, R.color.color_AAAAAA));
            }
        };
        ssb.setSpan(underlineSpan, fullText.length() - resendButton.length(), fullText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        if (resendView != null) {
            resendView.setEnabled(false);
        }
        if (resendView != null) {
            resendView.setText(ssb, TextView.BufferType.SPANNABLE);
        }
        if (remainingCountView != null) {
            // Cleared so no stale time shows before the countdown's first tick, which arrives one
            // second later.
            remainingCountView.setText("");
        }
        if (remainingCountView != null) {
            remainingCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the resend button.
     *
     * @param context context for access to resources.
     */
    private void showResendEnabled(Context context) {
        // Stops any running countdown before the link is enabled, so a later tick or completion
        // cannot overwrite this state.
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }

        String resendMessage = getString(R.string.message_did_not_get_otp);
        String resendButton = getString(R.string.resend_code);
        String fullText = resendMessage + " " + resendButton;

        SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
        ForegroundColorSpan textColor = new ForegroundColorSpan(ContextCompat
                .getColor(context, R.color.color_444444));
        ssb.setSpan(textColor, 0, resendMessage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Tapping the link asks for a new code and starts the countdown, which disables the link
        // until it completes.
        ClickableSpan underlineSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String documentId;
                String ownerEmail;
                // Each value falls back to null or false when no pending item was passed, so the
                // tap then does nothing.
                if (pendingItem != null) {
                    documentId = pendingItem.getDocumentId();
                } else {
                    documentId = null;
                }
                if (pendingItem != null) {
                    ownerEmail = pendingItem.getOwnerEmail();
                } else {
                    ownerEmail = null;
                }
                boolean renewable;
                if (pendingItem == null) {
                    renewable = false;
                } else {
                    renewable = pendingItem.isRenewable();
                }

                // The resend goes out with the owner's e-mail from the pending item, not the
                // recipient item's e-mail.
                if (documentId != null && ownerEmail != null) {
                    resendOtp(documentId, ownerEmail, renewable);
                    startCountdown(context);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(context,
                        R.color.colorSecondaryVariant));
            }
        };

        ssb.setSpan(underlineSpan, fullText.length() - resendButton.length(), fullText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (resendView != null) {
            resendView.setEnabled(true);
        }
        if (resendView != null) {
            resendView.setText(ssb, TextView.BufferType.SPANNABLE);
        }
        if (resendView != null) {
            // A ClickableSpan receives taps only when the TextView has a LinkMovementMethod.
            resendView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (remainingCountView != null) {
            // The remaining-time label is hidden while resending is allowed and shown again by
            // showResendDisabled.
            remainingCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Counts down 60 seconds before the resend link is enabled again.
     */
    private void startCountdown(Context context) {
        // Called first so the link is disabled before the first tick arrives.
        showResendDisabled(context);
        // interval emits 0, 1, 2… once per second; take(60) stops after 60 values, and mapping to
        // 60 - value shows 60 down to 1. After the 60th tick the stream completes and
        // showResendEnabled brings the link back, about 60 seconds after the tap. Ticks are
        // handled on the main thread because they update views.
        countdownSubscription = Observable.interval(1L, TimeUnit.SECONDS)

                .take(60L)

                .map(value -> 60 - value)
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(remaining -> {
                    // A tick can arrive after the view fields are gone, so the label is checked
                    // before each update.
                    if (remainingCountView != null) {
                        String format = getString(R.string.message_remaining_time);
                        String message = String.format(format, String.valueOf(remaining));
                        remainingCountView.setText(message);
                    }
                }, error -> {
                    // An error ends the countdown without calling showResendEnabled, so the link
                    // stays disabled.
                    AppLogger.logEvent("count", "error");
                }, () -> showResendEnabled(context));
    }

    /**
     * The first call creates the view model through the lazy holder; later calls return the same
     * instance.
     */
    private TwoFaViewModel getViewModel() {
        return (TwoFaViewModel) viewModel.getValue();
    }

    /**
     * Looks up the views of the layout and keeps them in the fields.
     *
     * @param view The root view of this fragment.
     */
    private void bindViews(View view) {
        // Runs before setupViews, which relies on these fields being set.
        titleView = (TextView) view.findViewById(R.id.tv_verify_title);

        fileNameView = (TextView) view.findViewById(R.id.tv_file_name);

        enterCodeLayout = view.findViewById(R.id.layout_enter_verification_code);

        codeInputLayout = (TextInputLayout) view
                .findViewById(R.id.til_verification_code);

        codeEditText = (EditText) view.findViewById(R.id.et_verification_code);

        resendView = (TextView) view.findViewById(R.id.tv_resend_code);

        remainingCountView = (TextView) view.findViewById(R.id.tv_remaining_count);

        if (enterCodeLayout != null) {
            enterCodeLayout.setVisibility(View.VISIBLE);
        }
        container = (CoordinatorLayout) view.findViewById(R.id.container_two_fa);

        confirmButton = view.findViewById(R.id.tv_confirm_code);

        // Stays disabled until the TextWatcher in setupViews sees a code of the full length.
        if (confirmButton != null) {
            confirmButton.setEnabled(false);
        }
    }

    //Observes the result of verifying the entered code
    private void observeVerifyState() {
        // Tied to the view lifecycle, so no updates arrive once the view is destroyed.
        getViewModel().getVerifyOtpResult().observe(getViewLifecycleOwner(), state -> {


            // Loading shows a progress message; Success and Failure both dismiss it first.
            if (state instanceof Result.Loading) {
                String message = getString(R.string.message_verifying_otp);
                showProgress(message);
            } else if (state instanceof Result.Success) {
                Result.Success successState = (Result.Success) state;

                dismissProgress();
                VerifyOtpResponse value = (VerifyOtpResponse) successState.getData();
                // A verified code removes the recipient from the document before telling the host
                // through onPrimaryAction.
                if (value.isVerified()) {
                    verifyOtp();
                    if (callbacks != null) {
                        callbacks.onPrimaryAction();
                    }
                } else {
                    // A wrong code is logged as "incorrect_OTP" with an empty detail.
                    showVerifyError(value);
                    AnalyticsTracker.instance.trackAuthenticationErrorViewed(
                            getContext() != null ? getContext().getApplicationContext() : null,
                            "incorrect_OTP", "");
                }
            } else if (state instanceof Result.Failure) {
                // A request failure shows a snackbar and logs the error's status code.
                Result.Failure failureState = (Result.Failure) state;

                dismissProgress();
                if (container != null) {
                    SnackbarUtils.showSnackbarResource(container, R.string.message_could_not_verify_otp, R.color.fab_import_color, Snackbar.LENGTH_LONG);
                }

                // The application context is passed when there is one, otherwise null.
                AnalyticsTracker.instance.trackAuthenticationErrorViewed(
                        getContext() != null ? getContext().getApplicationContext() : null, "verify_api_error", String.valueOf(failureState.getError().getStatusCode()));
            }
        });
    }

    /**
     * Shows the user the result of sending the authentication code.
     */
    private void observeSendState() {
        LiveData result = getViewModel().getSendOtpResult();
        result.observe(getViewLifecycleOwner(), state -> {
            if (state instanceof Result.Success) {
                Result.Success successResult = (Result.Success) state;
                SendOtpResponse responseData = (SendOtpResponse) successResult.getData();

                // Too-many-requests is checked before the sent flag, so only one snackbar appears.
                // A successful send shows nothing here.
                if (responseData.getTooManyRequest()) {

                    if (container != null) {
                        SnackbarUtils.showSnackbarResource(container, R.string.message_too_many_attempts, R.color.fab_import_color, Snackbar.LENGTH_LONG);
                    }
                } else if (!responseData.isOtpSentSuccess()) {

                    if (container != null) {
                        SnackbarUtils.showSnackbarResource(container, R.string.message_could_not_send_otp, R.color.fab_import_color, Snackbar.LENGTH_LONG);

                    }
                }
            }

            // A failure shows the same message as an unsent code and also logs the status code as
            // "otp_api_error".
            if (state instanceof Result.Failure) {
                Result.Failure failureState = (Result.Failure) state;


                if (container != null) {
                    SnackbarUtils.showSnackbarResource(container, R.string.message_could_not_send_otp, R.color.fab_import_color, Snackbar.LENGTH_LONG);
                }

                int statusCode = failureState.getError().getStatusCode();
                AnalyticsTracker.instance.trackAuthenticationErrorViewed(
                        this.getContext() != null ? this.getContext().getApplicationContext() : null,
                        "otp_api_error", String.valueOf(statusCode));
            }
        });
    }

    /**
     * Passes the document id and the recipient's e-mail to the view model once the code is verified.
     */
    private void verifyOtp() {
        // Called only after the server confirms the code.
        String documentId;
        String recipientEmail;
        if (pendingItem != null) {
            documentId = pendingItem.getDocumentId();
        } else {
            documentId = null;
        }
        if (recipientItem != null) {
            recipientEmail = recipientItem.getEmail();
        } else {
            recipientEmail = null;
        }

        // When either value is missing, no removal is requested, but the caller still calls
        // onPrimaryAction.
        if (documentId != null && recipientEmail != null) {
            getViewModel().removeRecipient(documentId, recipientEmail);
        }
    }

    /**
     * realTime carries the pending item's renewable flag; the tap is logged each time a resend is
     * requested.
     */
    private void resendOtp(String documentId, final String recipientEmail, boolean realTime) {
        getViewModel().sendOtp(documentId, recipientEmail, realTime);
        AnalyticsTracker.instance
                .trackResendOtpTapped(getContext() != null ? getContext().getApplicationContext() : null);
    }

    /**
     * Binds data to the Views in the layout.
     *
     * @param document  Document that needs verification.
     * @param recipient Recipient whose authentication needs to verified.
     */
    private void setupViews(PendingItem document, RecipientItem recipient) {
        // With no context nothing is wired up, and the null check below is skipped too.
        Context context = getContext();
        if (context != null) {
            // Missing arguments are treated as a programming error rather than an empty screen.
            if (document == null || recipient == null) {
                throw new IllegalArgumentException("Pending document or recipient item can't be null");
            }

            if (titleView != null) {
                titleView.setText(getString(R.string.title_enter_the_code));

            }

            if (fileNameView != null) {
                fileNameView.setText(document.getFileName());
            }

            // Runs after every edit and enables confirm only at exactly max_otp_length characters;
            // for example, with a length of 6, five digits leave it disabled and the sixth enables
            // it.
            if (codeEditText != null) {
                //Registers a callback to be invoked when the text is being changed.
                codeEditText.addTextChangedListener((TextWatcher) (new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        View button = getConfirmButton();
                        if (button != null) {
                            button.setEnabled(s != null
                                    && s.length() == getResources().getInteger(R.integer.max_otp_length));
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                }));
            }


            // Hides the keyboard before submitting so the result snackbar is not covered.
            if (confirmButton != null) {
                confirmButton.setOnClickListener(view -> {
                    ZenviRelUtils.hideKeyboardForActivity(getActivity());
                    submitCode();
                });
            }


            View cancelButton;
            // getView already returns the inflated root here because this runs from onViewCreated.
            View rootView = getView();
            if (rootView != null) {
                cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel);
            } else {
                cancelButton = null;
            }
            // Cancel and the back button both lead to finishWithSuccess.
            if (cancelButton != null) {
                cancelButton.setOnClickListener(view -> {
                    finishWithSuccess();
                });
            }

            if (codeEditText != null) {
                codeEditText.requestFocus();
            }
            // The link starts enabled; a countdown only begins after the first resend.
            showResendEnabled(context);
        }
    }

    private void showVerifyError(VerifyOtpResponse response) {
        // Too many attempts skips the snackbar and field styling and hands control to the host
        // through onSecondaryAction.
        if (response.getTooManyAttemptsError()) {
            if (callbacks != null) {
                callbacks.onSecondaryAction();
            }
            return;
        }
        // A missing count is treated as 0 attempts left.
        int remainingAttempts = 0;
        if (response.getRemaining_attempts() != null) {
            remainingAttempts = response.getRemaining_attempts();
        }
        // The count is used both to pick the plural form and as the format argument; for example,
        // 2 gives "2" in the plural wording.
        String errorMessage = getResources()
                .getQuantityString(R.plurals.error_invalid_code,
                        remainingAttempts,
                        remainingAttempts);

        if (container != null) {
            SnackbarUtils.showSnackbarMessage(container, errorMessage, R.color.fab_import_color, Snackbar.LENGTH_LONG);
        }

        // Clearing the text also runs the TextWatcher, which disables the confirm button again.
        if (codeEditText != null) {
            Editable text = codeEditText.getText();
            if (text != null) {
                text.clear();
            }
        }

        Context context = this.getContext();
        if (context != null) {
            if (codeInputLayout != null) {
                codeInputLayout.setBoxStrokeColor(ContextCompat
                        .getColor(context, R.color.fab_import_color));
            }

            // One state set paired with one colour, so the hint colour applies only when the view
            // matches that state.
            int[][] states = new int[][]{{16842910}};
            int[] colors = new int[]{ContextCompat
                    .getColor(context, R.color.fab_import_color)};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            if (codeInputLayout != null) {
                codeInputLayout.setHintTextColor(colorStateList);
            }

            if (codeInputLayout != null) {
                codeInputLayout.setBoxBackgroundColor(ContextCompat
                        .getColor(context, R.color.color_12EB5757));
            }

        }
    }


    /**
     * The entered code is sent only when a pending item with a document id is present.
     */
    private void requestOtp(String code) {
        String documentId;
        if (pendingItem != null) {
            documentId = pendingItem.getDocumentId();
        } else {
            documentId = null;
        }
        if (documentId != null) {
            boolean isRealTimeEnabled;
            if (pendingItem == null) {
                isRealTimeEnabled = false;
            } else {
                isRealTimeEnabled = pendingItem.isRenewable();
            }

            // The pending item's renewable flag goes along with the code, as it does for resends.
            getViewModel().verifyOtp(code, documentId, isRealTimeEnabled);
        }
    }

    /**
     * Used by the TextWatcher to reach the confirm button.
     */
    public final View getConfirmButton() {
        return confirmButton;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ActionListener, or this cast throws ClassCastException.
        callbacks = (ActionListener) context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnBackPressedDispatcher onBackPressedDispatcher = ConfirmCodeFragment.this
                .requireActivity().getOnBackPressedDispatcher();
        // Registered with this fragment as lifecycle owner and enabled from the start, so back
        // presses reach BackPressCallback only while the fragment is active.
        OnBackPressedDispatcherKt.addCallback(onBackPressedDispatcher, ConfirmCodeFragment.this, true, new BackPressCallback());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enter_verification_code, container, false);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so its completion cannot call showResendEnabled on a destroyed
        // fragment.
        super.onDestroy();
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
        callbacks = null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields must be bound before setupViews and the observers use them.
        bindViews(view);

        Parcelable documentArgument;
        if (getArguments() != null) {

            documentArgument = getArguments().getParcelable("DOCUMENT_OBJECT");
        } else {
            documentArgument = null;
        }

        // The keys match those written by ConfirmCodeFragmentFactory.newInstance.
        pendingItem = (PendingItem) documentArgument;

        Parcelable recipientArgument;
        if (getArguments() != null) {
            recipientArgument = getArguments().getParcelable("EXTRA_RECIPIENT_ITEM");
        } else {
            recipientArgument = null;
        }
        recipientItem = (RecipientItem) recipientArgument;
        // Throws when either argument is missing and a context is present.
        setupViews(pendingItem, recipientItem);
        // Observers start after the views are set up, so their handlers always find the fields in
        // place.
        observeSendState();
        observeVerifyState();
    }

    /**
     * Gives back the assigned factory, or throws kotlin's UninitializedPropertyAccessException
     * naming the property; the null return is never reached.
     */
    public final ViewModelFactory getViewModelFactory() {
        ViewModelFactory factory = this.viewModelFactory;
        if (factory != null) {
            return factory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        return null;
    }

    /**
     * Kotlin function of arity 1 that the dispatcher calls on each back press; it ends the flow
     * just as the cancel button does.
     */
    final class BackPressCallback extends Lambda<Unit> implements Function1<OnBackPressedCallback, Unit> {
        BackPressCallback() {
            super(1);
        }

        public final void onBackPressed(OnBackPressedCallback callback) {
            ConfirmCodeFragment.this.finishWithSuccess();
        }

        /**
         * Forwards to onBackPressed and returns Unit to meet the Function1 contract.
         */
        @Override
        public Unit invoke(OnBackPressedCallback callback) {
            onBackPressed(callback);
            return Unit.INSTANCE;
        }
    }

    /**
     * Kotlin function of arity 0 used by the lazy view model holder; it runs only on the first
     * getViewModel call.
     */
    final class ViewModelProvider extends Lambda<TwoFaViewModel> implements Function0<TwoFaViewModel> {
        ViewModelProvider() {
            super(0);
        }

        @SuppressWarnings("unchecked")
        @Override
        public final TwoFaViewModel invoke() {
            // Scoped to this fragment, so the view model lives as long as the fragment and not its
            // activity.
            return (TwoFaViewModel) ViewModelProviders
                    .of(ConfirmCodeFragment.this, ConfirmCodeFragment.this.getViewModelFactory())
                    .get(TwoFaViewModel.class);
        }

    }

    public static final class ConfirmCodeFragmentFactory {
        private ConfirmCodeFragmentFactory() {
        }

        /**
         * Either argument may be null here; the null check happens later, in setupViews.
         */
        public ConfirmCodeFragment newInstance(PendingItem pendingDocumentItem, RecipientItem recipientItem) {
            Bundle args = new Bundle();
            args.putParcelable("DOCUMENT_OBJECT", pendingDocumentItem);
            args.putParcelable("EXTRA_RECIPIENT_ITEM", recipientItem);
            ConfirmCodeFragment fragment = new ConfirmCodeFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }



}
