/*
 * Shows the summary step of a signature request: document title, recipient and CC lists, an
 * editable message and the expiry, and sends the request from the toolbar's send item.
 * onCreateView reads the arguments and the user's email, and onViewCreated then binds the views
 * and registers observers on three view-model results. Without field payloads the send goes
 * straight to requestSignature; with them, a RequestSignatureWithFieldRequest is built on an io
 * thread and passed to signWithField on the main thread. A 204 response leads to a transaction
 * fetch, whose success finishes the activity with code 1109, while back navigation returns the
 * typed message with code 1102.
 */
package app.rs.summary;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.analytics.FeatureFlag;
import app.analytics.UpgradeSource;
import app.base.ViewModelFactory;
import app.document.viewmodel.SignatureRequestViewModel;
import app.iap.upgrade.UpgradeLauncher;
import app.nudge.NudgeState;
import app.nudge.NudgeStateStore;
import app.prefs.SecurePreferences;
import app.resource.Result;
import app.ui.InjectableDialogFragment;
import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.analytics.UpgradeEventParams;
import com.zalvetra.zenvirel.model.remote.document.rs.RsResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.AdditionalInfo;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.FieldPayloadRequest;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.Position;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.Recipient;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.RequestSignatureWithFieldRequest;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.rs_initiation.CcData;
import com.zalvetra.zenvirel.rs_initiation.FieldPayload;
import com.zalvetra.zenvirel.rs_initiation.RecipientPayload;
import com.zalvetra.zenvirel.rs_initiation.TransactionCreationData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import kotlin.Lazy;
import kotlin.LazyKt;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public final class SummaryFragment extends InjectableDialogFragment {

    /**
     * Shared factory instance; Factory.newInstance wraps the extras as arguments.
     */
    public final static Factory factory = new Factory();

    /**
     * The four public fields are assigned by SummaryFragmentInjector and must be set before
     * onCreateView, which reads preferences, and before the view model is first read.
     */
    public ViewModelFactory viewModelFactory;
    public Gson gson;
    public SecurePreferences preferences;
    public NudgeStateStore nudgeManager;

    /**
     * Never null: readArguments and the send menu item both replace a missing message with "".
     */
    private String message = "";
    /**
     * Read from preferences in onCreateView; it is compared case-insensitively with recipient
     * emails for tracking and handed to RecipientAdapter.
     */
    private String userEmail;
    /**
     * Defaults to "" when the argument is absent and is sent inside the field request.
     */
    private String documentPassword = "";
    /**
     * Created on first showProgress and then reused; dismissProgress only hides it.
     */
    private ProgressDialog progressDialog;
    /**
     * Subscription of the latest send with fields; each sendRequest call replaces it.
     */
    private Disposable signatureDisposable;
    /**
     * The argument-backed fields stay null when their key is missing or the fragment has no
     * arguments.
     */
    private DocumentItem document;
    private TransactionCreationData transactionData;
    private ArrayList<FieldPayload> fieldPayloads;
    private ArrayList<RecipientPayload> recipientPayloads;
    private ArrayList<CcData> ccPayloads;

    /**
     * Null until bindMessage runs in onViewCreated.
     */
    private EditText messageInput;
    /**
     * Created on first getValue from the injected factory and scoped to this fragment, so every
     * observer and send call uses the same view model.
     */
    private final Lazy viewModel = LazyKt.lazy(() ->
            (SignatureRequestViewModel) ViewModelProviders.of(this, getViewModelFactory())
                    .get(SignatureRequestViewModel.class));


    public SummaryFragment() {
    }

    /**
     * The progress dialog shown here stays up through a successful build; only onSendError or a
     * later view-model result dismisses it.
     */
    private final void sendRequest() {
        String message = getString(R.string.sending_document_for_signature);
        showProgress(message);
        this.signatureDisposable = Single.create(emitter -> buildRequest(this, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(request -> submitRequest(this, (RequestSignatureWithFieldRequest) request),
                        error -> onSendError(this, (Throwable) error));
    }

    /**
     * Maps each field payload to a request with a fixed Position built from x, y, height and width
     * in that order, and each recipient payload to a Recipient of user id and recipient id. Empty
     * lists still succeed; only a null list emits the error. For example, two field payloads and
     * one recipient give a request with two placeholders, one recipient and the password, or ""
     * when none was passed.
     */
    private static final void buildRequest(SummaryFragment fragment, SingleEmitter emitter) {
        ArrayList<FieldPayload> fieldPayloads = fragment.fieldPayloads;
        ArrayList<FieldPayloadRequest> signaturePlaceholders;
        if (fieldPayloads != null) {
            // Uses the source list's size as the initial capacity; the 10 applies only to
            // non-collection iterables.
            signaturePlaceholders = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(fieldPayloads, 10));
            for (FieldPayload payload : fieldPayloads) {
                FieldPayloadRequest request = new FieldPayloadRequest(payload.getRecipientId(),
                        new Position(payload.getPositionX(), payload.getPositionY(), payload.getHeight(), payload.getWidth(), "fixed"),
                        payload.getPageNumber(), payload.isRequired(), payload.getType(),
                        new AdditionalInfo(payload.getDateFormat()));
                signaturePlaceholders.add(request);
            }
        } else {
            signaturePlaceholders = null;
        }

        ArrayList<RecipientPayload> recipientPayloads = fragment.recipientPayloads;
        ArrayList<Recipient> recipients = null;
        if (recipientPayloads != null) {
            recipients = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(recipientPayloads, 10));
            for (RecipientPayload payload : recipientPayloads) {
                recipients.add(new Recipient(payload.getUserId(), payload.getRecipientId()));
            }
        }

        if (signaturePlaceholders != null && recipients != null) {
            emitter.onSuccess(new RequestSignatureWithFieldRequest(recipients, signaturePlaceholders, fragment.documentPassword));
        } else {
            emitter.onError(new IllegalStateException("fieldPayloads and recipients can't be null"));
        }

    }

    private static final void submitRequest(SummaryFragment fragment, RequestSignatureWithFieldRequest request) {
        SignatureRequestViewModel viewModel = fragment.getViewModel();
        TransactionCreationData transaction = fragment.transactionData;
        // -1 stands for a missing transaction here and in every other transactionId lookup.
        long transactionId = transaction != null ? transaction.getTransactionId() : -1L;
        viewModel.signWithField(request, fragment.message, transactionId);
    }

    /**
     * A build failure ends the send: progress is hidden, and a short snackbar is shown only while
     * the view exists, since -1 is Snackbar.LENGTH_SHORT.
     */
    private static final void onSendError(SummaryFragment fragment, Throwable error) {
        fragment.dismissProgress();
        View view = fragment.getView();
        if (view != null) {
            Snackbar.make(view, fragment.getString(R.string.error_something_went_wrong), -1).show();
        }

    }

    /**
     * No progress is shown on this path; the Loading and Success states observed later drive the
     * dialog.
     */
    private final void sendWithoutFields() {
        SignatureRequestViewModel viewModel = this.getViewModel();
        TransactionCreationData transaction = this.transactionData;
        long transactionId = transaction != null ? transaction.getTransactionId() : -1L;
        viewModel.requestSignature(this.message, transactionId);
    }

    private final void dismissProgress() {
        Dialog dialog = this.progressDialog;
        if (dialog != null && this.progressDialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Sets the result before finishing so the host activity delivers it; both steps are skipped
     * when the fragment is detached.
     */
    private final void finishWithResult(int resultCode, Intent intent) {
        Activity activity = this.getActivity();
        if (activity != null) {

            activity.setResult(resultCode, intent);

        }

        activity = this.getActivity();
        if (activity != null) {
            activity.finish();

        }

    }

    /**
     * Each call re-reads getArguments, so a null bundle leaves every field null except message and
     * documentPassword, which fall back to "".
     */
    private final void readArguments() {
        Bundle arguments = this.getArguments();
        this.document = arguments != null ? (DocumentItem) arguments.getParcelable("DOCUMENT_OBJECT") : null;
        arguments = this.getArguments();
        this.transactionData = arguments != null ? (TransactionCreationData) arguments.getParcelable("extra_request_signature_creation_data") : null;
        arguments = this.getArguments();
        this.fieldPayloads = arguments != null ? arguments.getParcelableArrayList("extra_request_signature_field_payload") : null;
        arguments = this.getArguments();
        this.recipientPayloads = arguments != null ? arguments.getParcelableArrayList("extra_request_signature_recipient_payload") : null;
        arguments = this.getArguments();
        this.ccPayloads = arguments != null ? arguments.getParcelableArrayList("extra_request_signature_cc_payload") : null;
        BaseBundle baseArguments = this.getArguments();
        String message = baseArguments != null ? baseArguments.getString("message") : null;
        this.message = message == null ? "" : message;

        baseArguments = this.getArguments();
        String password = baseArguments != null ? baseArguments.getString("document_password") : null;
        this.documentPassword = password != null ? password : "";
    }

    private final void fetchPendingItem(long transactionId) {
        this.getViewModel().fetchTransaction(transactionId);
    }

    private final void trackRequestSuccess(String documentType) {
        ArrayList<RecipientPayload> recipients = this.recipientPayloads;
        if (recipients != null) {
            int userEmailCount;
            if (recipients.isEmpty()) {
                userEmailCount = 0;
            } else {
                userEmailCount = 0;
                for (RecipientPayload recipient : recipients) {
                    // The increment runs only on a match, and the overflow check throws if the
                    // count wraps below zero.
                    if (kotlin.text.StringsKt.equals(recipient.getRecipientEmail(), this.userEmail, true) && ++userEmailCount < 0) {
                        kotlin.collections.CollectionsKt.throwCountOverflow();
                    }
                }
            }
            boolean containsUserEmail = userEmailCount > 0;
            AnalyticsTracker tracker = AnalyticsTracker.instance;
            FragmentActivity activity = this.getActivity();
            ArrayList<CcData> ccPayloads = this.ccPayloads;
            boolean hasCC = !(ccPayloads == null || ccPayloads.isEmpty());
            ArrayList<FieldPayload> fieldPayloads = this.fieldPayloads;
            boolean hasSignaturePlaceholders = !(fieldPayloads == null || fieldPayloads.isEmpty());
            TransactionCreationData transaction = this.transactionData;
            boolean isOrdered = transaction != null ? transaction.isOrdered() : false;
            int totalRecipients = recipients.size();
            TransactionCreationData currentTransaction = this.transactionData;
            String transactionId;
            if (currentTransaction == null || (transactionId = Long.valueOf(currentTransaction.getTransactionId()).toString()) == null) {
                transactionId = "Unknown";
            }
            tracker.trackSignatureRequestInitiated(activity, hasCC, hasSignaturePlaceholders, false, isOrdered, totalRecipients, "original", "original", documentType, transactionId, containsUserEmail);
        }
    }

    /**
     * Works like trackRequestSuccess but reports a failed request with reason "server_failure" and
     * the given response code; nothing is tracked when the recipient list is null.
     */
    private final void trackRequestFailure(int responseCode) {
        ArrayList<RecipientPayload> recipients = this.recipientPayloads;
        if (recipients != null) {
            int userEmailCount;
            if (recipients.isEmpty()) {
                userEmailCount = 0;
            } else {
                userEmailCount = 0;
                for (RecipientPayload recipient : recipients) {
                    if (kotlin.text.StringsKt.equals(recipient.getRecipientEmail(), this.userEmail, true) && ++userEmailCount < 0) {
                        kotlin.collections.CollectionsKt.throwCountOverflow();
                    }
                }
            }
            boolean containsUserEmail = userEmailCount > 0;
            AnalyticsTracker tracker = AnalyticsTracker.instance;
            FragmentActivity activity = this.getActivity();
            TransactionCreationData transaction = this.transactionData;
            String transactionId;
            if (transaction == null || (transactionId = Long.valueOf(transaction.getTransactionId()).toString()) == null) {
                transactionId = "Unknown";
            }
            ArrayList<FieldPayload> fieldPayloads = this.fieldPayloads;
            boolean hasSignaturePlaceholders = !(fieldPayloads == null || fieldPayloads.isEmpty());
            int totalRecipients = recipients.size();
            TransactionCreationData currentTransaction = this.transactionData;
            boolean isOrdered = currentTransaction != null ? currentTransaction.isOrdered() : false;
            tracker.trackSignatureRequestFailed(activity, "original", transactionId, false, hasSignaturePlaceholders, totalRecipients, containsUserEmail, "server_failure", isOrdered, responseCode);
        }
    }

    private final SignatureRequestViewModel getViewModel() {
        return (SignatureRequestViewModel) this.viewModel.getValue();
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
     * registered again by the next onViewCreated.
     */
    private final void observeSignatureState() {
        this.getViewModel().getTransactionResult().observe(this.getViewLifecycleOwner(), (result) -> {
            handleSignatureState(this, (Result) result);
        });
    }

    /**
     * Loading switches the dialog to the notifying text. Success with a non-null PendingItem runs
     * the nudge check and finishes with code 1109, with the item under DOCUMENT_OBJECT. Success
     * with null data only hides the dialog, and Failure shows a short snackbar.
     */
    private static final void handleSignatureState(SummaryFragment fragment, Result result) {
        if (result instanceof Result.Loading) {
            String progressMessage = fragment.getString(R.string.notifying_the_signers);
            fragment.showProgress(progressMessage);
        } else if (result instanceof Result.Success) {
            fragment.dismissProgress();
            PendingItem item = (PendingItem) ((Result.Success) result).getData();
            if (item != null) {
                fragment.getNudgeManager().evaluateRsInitiationNudge("send rs");
                Intent intent = new Intent();
                intent.putExtra("DOCUMENT_OBJECT", item);
                fragment.finishWithResult(1109, intent);
            }
        } else if (result instanceof Result.Failure) {
            fragment.dismissProgress();
            View view = fragment.getView();
            if (view != null) {
                Snackbar.make(view, fragment.getString(R.string.error_something_went_wrong), -1).show();
            }
        }

    }

    /**
     * The creation and update results both go to handleResultState, so both send paths end in the
     * same success and failure handling.
     */
    private final void observeCreationState() {
        this.getViewModel().getSignatureResult().observe(this.getViewLifecycleOwner(), (result) -> {
            handleCreationState(this, (Result) result);
        });
    }

    private static final void handleCreationState(SummaryFragment fragment, Result result) {
        fragment.handleResultState(result);
    }

    private final void observeUpdateState() {
        this.getViewModel().getRequestResult().observe(this.getViewLifecycleOwner(), (result) -> {
            handleUpdateState(this, (Result) result);
        });
    }

    private static final void handleUpdateState(SummaryFragment fragment, Result result) {
        fragment.handleResultState(result);
    }

    /**
     * Only a response code of exactly 204 counts as success: it is tracked, the first-initiation
     * nudge state is reset to NONE and the transaction is fetched, or -1 is fetched when no
     * transaction data is present. Any other code, such as 200, is tracked as a failure with that
     * code and shows a snackbar. Result states other than Success and Failure are ignored here.
     */
    private final void handleResultState(Result result) {
        if (result instanceof Result.Success) {
            this.dismissProgress();
            RsResponse response = (RsResponse) ((Result.Success) result).getData();
            if (response.getResponseCode() == 204) {
                this.trackRequestSuccess(this.message);
                this.getNudgeManager().saveFirstRsInitiationState(NudgeState.NONE);
                TransactionCreationData transaction = this.transactionData;
                this.fetchPendingItem(transaction != null ? transaction.getTransactionId() : -1L);
            } else {
                this.trackRequestFailure(response.getResponseCode());
                View view = this.getView();
                if (view != null) {
                    Snackbar.make(view, this.getString(R.string.error_something_went_wrong), -1).show();
                }
            }
        } else if (result instanceof Result.Failure) {
            this.dismissProgress();
            ErrorResponse error = ((Result.Failure) result).getError();
            // Tracking runs before the branch, so a 6031 failure is reported too.
            this.trackRequestFailure(error.getStatusCode());
            // This status code leads to the upgrade screen instead of an error message.
            if (error.getStatusCode() == 6031) {
                UpgradeEventParams params = new UpgradeEventParams(UpgradeSource.RS_PAGE, FeatureFlag.FEATURE_REQUEST_SIGNATURE);
                UpgradeLauncher.showUpgradeDefault(this.getActivity(), params, null, 4, null);
            } else {
                View view = this.getView();
                if (view != null) {
                    Snackbar.make(view, this.getString(R.string.error_something_went_wrong), -1).show();
                }
            }
        }

    }

    /**
     * Falls back to "" when there is no document or it has no title.
     */
    private final void bindTitle(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.tv_document_title);
        DocumentItem document = this.document;
        String title;
        if (document == null || (title = document.getTitle()) == null) {
            title = "";
        }
        titleView.setText(title);
    }

    private final void bindExpiry(View view) {
        TextView expiryView = (TextView) view.findViewById(R.id.tv_expiry_subtitle);
        // Reads the plain preference store and shows "x" when the key is unset, before formatting
        // it into the expires_in string.
        String expiresInDays = this.getPreferences().getPlainPreferences().getString("RS_EXPIRES_IN_DAYS", "x");
        if (expiryView != null) {
            expiryView.setText(this.getString(R.string.expires_in, expiresInDays));
        }

    }

    /**
     * Pre-fills the input with the message passed in the arguments, or "".
     */
    private final void bindMessage(View view) {
        this.messageInput = (EditText) view.findViewById(R.id.et_message);
        EditText input = this.messageInput;
        if (input != null) {
            input.setText(this.message);
        }

    }

    /**
     * Both lists are laid out vertically with nested scrolling turned off. The CC header, list and
     * divider are made visible only when CC entries exist; otherwise they keep the layout's own
     * visibility.
     */
    private final void bindRecipients(View view) {
        RecyclerView recipientList = (RecyclerView) view.findViewById(R.id.rv_recipients);
        recipientList.setNestedScrollingEnabled(false);
        recipientList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recipientList.setAdapter(new RecipientAdapter(this.recipientPayloads, this.userEmail));
        ArrayList<CcData> ccData = this.ccPayloads;
        // Holds "no CC entries" at first and is inverted by the next branch, so at the check below
        // it means the CC list is non-empty.
        boolean hasCc = ccData == null || ccData.isEmpty();
        if (hasCc) {
            hasCc = false;
        } else {

            hasCc = true;
        }

        if (hasCc) {
            View ccHeader = view.findViewById(R.id.cc_recipient);
            RecyclerView ccList = (RecyclerView) view.findViewById(R.id.rv_cc_list);
            ccList.setNestedScrollingEnabled(false);
            ccList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
            ccList.setAdapter(new CcAdapter(ccData));
            ccList.setVisibility(View.VISIBLE);
            ccHeader.setVisibility(View.VISIBLE);
            view.findViewById(R.id.cc_divider).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The navigation icon returns the typed message, and the inflated menu routes every item
     * through onMenuItemClick.
     */
    private final void setupToolbar(View view) {
        View toolbarView = view.findViewById(R.id.toolbar);
        Toolbar toolbar = (Toolbar) toolbarView;
        toolbar.setTitle(this.getString(R.string.title_summary));
        toolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(this.getActivity()));
        toolbar.setNavigationOnClickListener((clicked) -> {
            onNavigateBack(this, clicked);
        });
        toolbar.inflateMenu(R.menu.menu_request_signature);
        toolbar.setOnMenuItemClickListener((item) -> {
            return onMenuItemClick(this, item);
        });
    }

    private static final void onNavigateBack(SummaryFragment fragment, View view) {
        fragment.returnMessageResult();
    }

    /**
     * Hides the keyboard for any item but acts only on the send item, taking the current input
     * text (or "" when unavailable) as the message. A null or empty field list picks
     * sendWithoutFields; otherwise sendRequest builds a field request. Returning true marks every
     * item click as handled.
     */
    private static final boolean onMenuItemClick(SummaryFragment fragment, MenuItem item) {
        ZenviRelUtils.hideKeyboardForActivity(fragment.getActivity());
        if (item.getItemId() == R.id.action_send_request) {
            EditText input = fragment.messageInput;
            Editable text;
            String typedMessage;
            if (input == null || (text = input.getText()) == null || (typedMessage = text.toString()) == null) {
                typedMessage = "";
            }

            fragment.message = typedMessage;
            ArrayList<FieldPayload> payloads = fragment.fieldPayloads;
            boolean isSigningWithoutFields = payloads == null || payloads.isEmpty();
            if (isSigningWithoutFields) {
                fragment.sendWithoutFields();
            } else {
                fragment.sendRequest();
            }
        }

        return true;
    }

    /**
     * The dialog is created once as non-cancelable and only its text changes afterwards, so calls
     * such as sendRequest followed by Loading update one dialog, and show runs only when it is not
     * already showing.
     */
    private final void showProgress(String message) {
        ProgressDialog dialog = this.progressDialog;
        if (dialog == null) {
            this.progressDialog = new ProgressDialog(this.getActivity());
            this.progressDialog.setCancelable(false);
        }

        ProgressDialog current = this.progressDialog;
        if (current != null) {
            current.setMessage(message);
        }

        dialog = this.progressDialog;
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public final NudgeStateStore getNudgeManager() {
        return this.nudgeManager;
    }

    public final SecurePreferences getPreferences() {
        return this.preferences;
    }

    public final ViewModelFactory getViewModelFactory() {
        return this.viewModelFactory;
    }

    /**
     * The message extra is null when the input was never bound, and code 1102 marks a return
     * without sending.
     */
    public final void returnMessageResult() {
        Intent intent = new Intent();
        String typedMessage;
        EditText input = this.messageInput;
        Editable text;
        if (input != null && (text = input.getText()) != null) {
            typedMessage = text.toString();
        } else {
            typedMessage = null;
        }

        intent.putExtra("message", typedMessage);
        this.finishWithResult(1102, intent);
    }


    /**
     * Arguments and the user's email are read before inflation, so the preferences must already be
     * injected.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.readArguments();
        this.userEmail = this.getPreferences().getUserEmail();
        View view = inflater.inflate(R.layout.layout_summary_fragment, container, false);
        return view;
    }


    /**
     * Views are bound before the observers are registered, so results that arrive immediately find
     * the progress dialog, input and view ready.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ZenviRelUtils.setPrimaryStatusBar(this.getActivity());
        this.setupToolbar(view);
        this.bindTitle(view);
        this.bindRecipients(view);
        this.bindMessage(view);
        this.bindExpiry(view);
        this.observeUpdateState();
        this.observeCreationState();
        this.observeSignatureState();
    }

    /** The one factory instance, where a Kotlin caller would find a companion object. */
    public static final Factory FACTORY = new Factory();

    /**
     * The private constructor leaves the two static fields of SummaryFragment as the only
     * instances.
     */
    public static final class Factory {

        private Factory() {
        }

        /**
         * Copies the extras' entries into a new Bundle, so every key readArguments looks for must
         * already be in extras.
         */
        public final SummaryFragment newInstance(Bundle extras) {
            Bundle arguments = new Bundle();
            arguments.putAll(extras);
            SummaryFragment fragment = new SummaryFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

    }
}
