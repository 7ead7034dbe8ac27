/*
 * Screen that asks a document recipient to confirm their identity. onViewCreated binds the view
 * fields, reads the pending document and recipient from the fragment arguments, fills the screen
 * through bindPendingItem, and observes the view model's resend-OTP result. Tapping send asks the
 * view model for a code, and each Result then flows into handleSendOtpState. That method toggles
 * the inherited progress dialog and either shows a snackbar or tells the host, through the
 * listener set in onAttach, which screen comes next. The view model is created lazily from
 * viewModelFactory, which must be set before onViewCreated runs.
 */
package com.zalvetra.zenvirel.signdoc.two_factor_auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.lifecycle.ViewModelProviders;

import app.resource.Result;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.two_fa.SendOtpResponse;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.verification.TwoFactorActions;

import app.util.StatusMessages;
import app.util.SnackbarUtils;
import com.google.android.material.snackbar.Snackbar;

import app.base.ViewModelFactory;
import app.prefs.SecurePreferences;
import twofa.TwoFaViewModel;
import app.analytics.AnalyticsTracker;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VerifyIdentityFragment extends BaseTwoFactorFragment {

    /**
     * View references filled by bindViews; findViewById gives null for an id the layout lacks, so
     * every use is null-checked.
     */
    private TextView verifyTitleView;
    private TextView fileNameView;
    private View identityLayout;
    private TextView titleMessageView;
    private ViewGroup container;
    private PendingItem pendingItem;
    private RecipientItem recipientItem;
    /**
     * The host activity, cast in onAttach and cleared in onDestroy, so callbacks that arrive later
     * do nothing.
     */
    private TwoFactorActions listener;

    /**
     * Public and never assigned in this class; getViewModelFactory and
     * getEncryptedSharedPreferenceManager throw if they are read before these are set.
     */
    public ViewModelFactory viewModelFactory;
    public SharedPreferences preferences;
    public SecurePreferences encryptedSharedPreferenceManager;
    /**
     * Holds the TwoFaViewModel, created on the first getValue, so the factory is needed only from
     * that point on.
     */
    private final Lazy viewModelLazy;
    public static final Factory factory = new Factory(null);


    private final void bindViews(View view) {
        verifyTitleView = (TextView) view.findViewById(R.id.tv_verify_title);
        fileNameView = (TextView) view.findViewById(R.id.tv_file_name);
        identityLayout = view.findViewById(R.id.layout_verify_identity);
        titleMessageView = (TextView) view.findViewById(R.id.title_message_verification);
        container = (ViewGroup) view.findViewById(R.id.container_two_fa);
    }

    /**
     * Loading shows the progress dialog, and Success and Failure both dismiss it first. On Success
     * the checks run in a fixed order and the first match wins. A canceled, expired or complete
     * status (compared ignoring case) shows a snackbar. Next, a failed verification for the email
     * in secure preferences calls onShareToggled, and a sent code calls onGenerateQr. Last comes a
     * rate-limit snackbar, or else a generic failure snackbar. For example, status "EXPIRED" shows
     * the expiry message even if the response also says the code was sent.
     */
    private final void handleSendOtpState(Result state) {
        if (state instanceof Result.Loading) {
            String message = getString(R.string.message_sending_otp);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.message_sending_otp)");
            showProgress(message);
        } else if (state instanceof Result.Success) {
            dismissProgress();
            SendOtpResponse response = (SendOtpResponse)((Result.Success)state).getData();
            PendingFileDetails pendingFileDetails = response.getPendingFileDetails();
            // With no file details in the response, the dismissed dialog is the only visible
            // effect.
            if (pendingFileDetails != null) {
                String status = pendingFileDetails.getStatus();
                if (StringsKt.equals(status, "canceled", true)) {
                    ViewGroup viewGroup = container;
                    if (viewGroup != null) {
                        SnackbarUtils.showSnackbarResource(viewGroup, R.string.signature_request_cancelled_by_initiator, R.color.fab_import_color, Snackbar.LENGTH_LONG);
                    }
                } else if (StringsKt.equals(status, "expired", true)) {
                    ViewGroup viewGroup = container;
                    if (viewGroup != null) {
                        SnackbarUtils.showSnackbarResource(viewGroup, R.string.request_signature_expired_subtitle, R.color.fab_import_color, Snackbar.LENGTH_LONG);
                    }
                } else if (StringsKt.equals(status, "complete", true)) {
                    ViewGroup viewGroup = container;
                    if (viewGroup != null) {
                        SnackbarUtils.showSnackbarResource(viewGroup, R.string.rs_document_already_signed_by_all, R.color.fab_import_color, Snackbar.LENGTH_LONG);
                    }
                } else if (StatusMessages.isFileRecipientVerificationFailed(pendingFileDetails, getEncryptedSharedPreferenceManager().getUserEmail())) {
                    TwoFactorActions actions = listener;
                    if (actions != null) {
                        actions.onShareToggled();
                    }
                } else if (response.isOtpSentSuccess()) {
                    TwoFactorActions actions = listener;
                    if (actions != null) {
                        actions.onGenerateQr();
                    }
                } else if (response.getTooManyRequest()) {
                    ViewGroup viewGroup = container;
                    if (viewGroup != null) {
                        SnackbarUtils.showSnackbarResource(viewGroup, R.string.message_too_many_attempts, R.color.fab_import_color, Snackbar.LENGTH_LONG);
                    }
                } else {
                    ViewGroup viewGroup = container;
                    if (viewGroup != null) {
                        SnackbarUtils.showSnackbarResource(viewGroup, R.string.message_could_not_send_otp, R.color.fab_import_color, Snackbar.LENGTH_LONG);
                    }
                }
            }
        } else if (state instanceof Result.Failure) {
            dismissProgress();
            int statusCode = ((Result.Failure)state).getError().getStatusCode();
            // The status code goes to Crashlytics and, as a string, to analytics under
            // "otp_api_error"; the snackbar is the same one shown for an unsent code.
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Verify identity error : " + statusCode));
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            Context context = this.getContext();
            tracker.trackAuthenticationErrorViewed(context != null ? context.getApplicationContext() : null, "otp_api_error", String.valueOf(statusCode));
            ViewGroup viewGroup = container;
            if (viewGroup != null) {
                SnackbarUtils.showSnackbarResource(viewGroup, R.string.message_could_not_send_otp, R.color.fab_import_color, Snackbar.LENGTH_LONG);
            }
        }
    }


    /**
     * The answer does not come back here; it arrives through getResendOtpResult, which
     * onViewCreated observes.
     */
    private final void sendOtp(String documentId, String email, boolean isRenewable) {
        this.getViewModel().resendOtp(documentId, email, isRenewable);
    }

    /**
     * Fills the screen for one document and recipient. It returns quietly when there is no
     * context, but throws if the document id or recipient is missing. Recipients whose contact
     * type is "email" (any case) see their address and the email message. Any other type shows the
     * full name, plus the verify-later note and the incorrect-number link.
     */
    private final void bindPendingItem(PendingItem pendingItem, RecipientItem recipient) {
        Context context = this.getContext();
        if (context == null) {
            return;
        }

        String documentId = pendingItem != null ? pendingItem.getDocumentId() : null;
        if (documentId == null || recipient == null) {
            throw new IllegalArgumentException("Pending document or recipient item can't be null");
        }

        if (this.identityLayout != null) {
            this.identityLayout.setVisibility(View.VISIBLE);
        }

        if (this.verifyTitleView != null) {
            this.verifyTitleView.setText(this.getString(R.string.title_verify_your_identity));
        }

        if (this.fileNameView != null) {
            this.fileNameView.setText(pendingItem.getFileName());
        }

        boolean isViaEmail = StringsKt.equals(recipient.getContactType(), "email", true);
        if (isViaEmail && this.titleMessageView != null) {
            this.titleMessageView.setText(this.getString(R.string.message_verification_code_email));
        }

        // These views are looked up through getView each time rather than kept as fields, so this
        // must run after the view exists, as it does when called from onViewCreated.
        View rootView = this.getView();
        TextView verificationIdentityTextView = rootView != null ? (TextView)rootView.findViewById(R.id.tv_verification_identity) : null;
        String identityText;
        if (isViaEmail) {
            if (verificationIdentityTextView != null) {
                identityText = recipient.getEmail();
                if (identityText == null) {
                    identityText = "";
                }

                verificationIdentityTextView.setText(identityText);
            }
        } else {
            // The name parts are joined with one space.
            identityText = recipient.getFirstName() + " " + recipient.getLastName();
            if (verificationIdentityTextView != null) {
                verificationIdentityTextView.setText(identityText);
            }
        }

        rootView = this.getView();
        TextView actionView;
        if (rootView != null) {
            actionView = (TextView)rootView.findViewById(R.id.tv_verify_send);
        } else {
            actionView = null;
        }

        if (actionView != null) {
            // Requests the code with the document's sender email and renewable flag; the tap does
            // nothing when the sender email is null.
            actionView.setOnClickListener(it -> {
                String senderEmail = pendingItem.getSenderEmail();
                if (senderEmail != null) {
                    sendOtp(documentId, senderEmail, pendingItem.isRenewable());
                }
            });
        }

        rootView = this.getView();
        if (rootView != null) {
            actionView = (TextView)rootView.findViewById(R.id.tv_verify_later);
        } else {
            actionView = null;
        }

        if (actionView != null) {
            // Leaves the flow through onRetry, which finishes the host activity with value 3.
            actionView.setOnClickListener(it -> {
                TwoFactorActions actions = listener;
                if (actions != null) {
                    actions.onRetry();
                }
            });
        }

        if (!isViaEmail) {
            rootView = this.getView();
            View verifyLaterMessage;
            if (rootView != null) {
                verifyLaterMessage = rootView.findViewById(R.id.tv_message_verify_later);
            } else {
                verifyLaterMessage = null;
            }

            if (verifyLaterMessage != null) {
                verifyLaterMessage.setVisibility(View.VISIBLE);
            }

            rootView = this.getView();
            TextView incorrectNumber = rootView != null ? (TextView)rootView.findViewById(R.id.tv_incorrect_number) : null;
            if (incorrectNumber != null) {
                incorrectNumber.setVisibility(View.VISIBLE);
            }

            String notCorrectNumber = this.getString(R.string.message_not_the_correct_number);
            Intrinsics.checkNotNullExpressionValue(notCorrectNumber, "getString(R.string.message_not_the_correct_number)");
            // The sender id serves as the owner's address, both in the link text and as the email
            // target of the span.
            String ownerEmail = pendingItem.getSenderId();
            if (ownerEmail == null) {
                throw new IllegalArgumentException("Owner email can't be null");
            }

            // The span starts at the message length, so it covers the joining space plus the id:
            // with a 10-character message and a 12-character id the text is 23 characters and the
            // span runs from 10 to 23.
            String fullText = notCorrectNumber + " " + ownerEmail;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullText);
            // Make the owner's e-mail address clickable
            spannableStringBuilder.setSpan(new IncorrectNumberSpan(pendingItem, context, ownerEmail), notCorrectNumber.length(), fullText.length(), 18);
            if (incorrectNumber != null) {
                incorrectNumber.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            }

            if (incorrectNumber != null) {
                // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it
                // IncorrectNumberSpan.onClick would never be called.
                incorrectNumber.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

    }

    private final TwoFaViewModel getViewModel() {
        // The first call creates the view model through ViewModelProviders, scoped to this
        // fragment; later calls return the same instance.
        return (TwoFaViewModel)this.viewModelLazy.getValue();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host must implement TwoFactorActions, or this cast throws ClassCastException.
        this.listener = (TwoFactorActions)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnBackPressedDispatcher onBackPressedDispatcher = this.requireActivity().getOnBackPressedDispatcher();
        Intrinsics.checkNotNullExpressionValue(onBackPressedDispatcher, "requireActivity().onBackPressedDispatcher");
        // The callback is tied to this fragment's lifecycle and enabled at once, so back finishes
        // the activity through finishWithSuccess instead of running the default back handling.
        OnBackPressedDispatcherKt.addCallback(onBackPressedDispatcher, this, true, new Function1<OnBackPressedCallback, Unit>() {
            @Override
            public Unit invoke(OnBackPressedCallback callback) {
                Intrinsics.checkNotNullParameter(callback, "callback");
                finishWithSuccess();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_verify_your_identity, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // bindViews must come first because bindPendingItem writes to the fields it sets.
        this.bindViews(view);
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        Context context = this.getContext();
        tracker.trackOtpAuthViewed(context != null ? context.getApplicationContext() : null);
        Bundle arguments = this.getArguments();
        // The keys match the ones Factory.create writes; a missing argument reaches
        // bindPendingItem as null and makes it throw.
        this.pendingItem = arguments != null ? (PendingItem)arguments.getParcelable("DOCUMENT_OBJECT") : null;
        arguments = this.getArguments();
        this.recipientItem = arguments != null ? (RecipientItem)arguments.getParcelable("EXTRA_RECIPIENT_ITEM") : null;
        this.bindPendingItem(this.pendingItem, this.recipientItem);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so
        // handleSendOtpState only runs while the views it touches exist.
        this.getViewModel().getResendOtpResult().observe(this.getViewLifecycleOwner(), state -> this.handleSendOtpState((Result) state));
    }


    public final SecurePreferences getEncryptedSharedPreferenceManager() {
        SecurePreferences manager = this.encryptedSharedPreferenceManager;
        if (manager != null) {
            return manager;
        } else {
            // Throws UninitializedPropertyAccessException, so the return after it is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("encryptedSharedPreferenceManager");
            return null;
        }
    }

    public final ViewModelFactory getViewModelFactory() {
        ViewModelFactory factory = this.viewModelFactory;
        if (factory != null) {
            return factory;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            return null;
        }
    }

    public VerifyIdentityFragment() {
        this.viewModelLazy = LazyKt.lazy(new Function0<TwoFaViewModel>() {
            @Override
            public TwoFaViewModel invoke() {
                VerifyIdentityFragment fragment = VerifyIdentityFragment.this;
                return (TwoFaViewModel)ViewModelProviders.of(fragment, fragment.getViewModelFactory()).get(TwoFaViewModel.class);
            }
        });
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Both arguments are required, and they are stored under the keys onViewCreated reads
         * back.
         */
        public final VerifyIdentityFragment create(PendingItem pendingDocumentItem, RecipientItem recipientItem) {
            Intrinsics.checkNotNullParameter(pendingDocumentItem, "pendingDocumentItem");
            Intrinsics.checkNotNullParameter(recipientItem, "recipientItem");
            Bundle arguments = new Bundle();
            arguments.putParcelable("DOCUMENT_OBJECT", pendingDocumentItem);
            arguments.putParcelable("EXTRA_RECIPIENT_ITEM", recipientItem);
            VerifyIdentityFragment fragment = new VerifyIdentityFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
