/*
 * Lets the user email one or more documents from a dialog: it reads the attachments from its
 * arguments, prefills the recipient field with the stored user email and the message with default
 * or custom footer text, and sends through the email view model when the toolbar send action is
 * pressed. sendEmail checks network, recipients, subject and attachments in that order, then
 * builds recipient and document-id lists and observes the send result. onSendEmailResult drives a
 * progress dialog and toasts, and finishScreen closes the host activity, showing nudges only after
 * a successful send. The contacts view model feeds recipient autocomplete.
 */
package app.emailexport;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.base.ViewModelFactory;
import app.contacts.ContactsAdapter;
import app.document.viewmodel.EmailViewModel;
import app.prefs.SecurePreferences;
import app.resource.Result;
import app.ui.InjectableDialogFragment;
import app.ui.SubscriptionHelper;
import app.util.ZenviRelUtils;
import app.util.SnackbarUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.viewmodel.ContactsViewModel;

import kotlin.text.StringsKt;

import kotlin.text.Regex;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.email_export.AttachmentDetails;
import com.zalvetra.zenvirel.email_export.DrateNorAutoCompleteView;
import com.zalvetra.zenvirel.email_export.MultiEmailEditText;
import com.zalvetra.zenvirel.firebase_db.AbandonedPurchaseConfigUtil;
import com.zalvetra.zenvirel.firebase_db.EngageWithChurnedUsersConfigUtil;
import com.zalvetra.zenvirel.model.remote.contacts.Contact;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

/**
 * Dependencies and views live in public fields whose getters throw
 * UninitializedPropertyAccessException while unset, so viewModelFactory, sharedPreferences and
 * encryptedSharedPreferenceManager must be set before onCreateView runs.
 */
public final class EmailExportFragment extends InjectableDialogFragment {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Stored user email read in onCreateView; it may be null, in which case callers substitute an
     * empty string or skip the prefill.
     */
    private String defaultEmail;
    /**
     * Created on the first Loading result and reused; null until then, which dismissProgressDialog
     * treats as nothing to dismiss.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the advanced-settings footer read by initViews and is passed to both nudge helpers.
     */
    public SharedPreferences sharedPreferences;
    /**
     * Source of the user email, read once per onCreateView into defaultEmail.
     */
    public SecurePreferences encryptedSharedPreferenceManager;
    /**
     * Recipient input; its text is the comma-separated address list that sendEmail normalizes and
     * splits.
     */
    public DrateNorAutoCompleteView cacvToEmail;
    public EditText etEnterMessage;
    public EditText etSubject;
    public RecyclerView rvAttachments;
    public Toolbar toolbar;
    public ViewModelFactory viewModelFactory;
    public static final Companion Companion = new Companion(null);
    /**
     * View models are created on first access and scoped to this fragment through
     * viewModelFactory, so they survive configuration changes, and first access requires the
     * factory to be set.
     */
    private final Lazy shareViewModel$delegate = LazyKt.lazy(new ShareViewModelProvider());
    private final Lazy sendEmailViewModel$delegate = LazyKt.lazy(new SendEmailViewModelProvider());
    /**
     * Filled once by readArguments and shared by reference with the attachment adapter, which
     * reads it directly.
     */
    private final List<AttachmentDetails> attachments = new ArrayList();
    /**
     * One SubscriptionHelper per fragment, built on first use by ConfigFactory; initViews asks it
     * whether the user is on a paid plan.
     */
    private final Lazy featureConfig$delegate = LazyKt.lazy(ConfigFactory.INSTANCE);

    private final class SendEmailViewModelProvider extends Lambda<EmailViewModel> implements Function0<EmailViewModel> {
        public SendEmailViewModelProvider() {
            super(0);
        }

        @Override
        public final EmailViewModel invoke() {
            // Both providers go through the same factory and fragment scope; a second access
            // returns the instance cached in the lazy delegate.
            return (EmailViewModel) ViewModelProviders.of(EmailExportFragment.this, EmailExportFragment.this.getViewModelFactory()).get(EmailViewModel.class);
        }
    }

    private final class ShareViewModelProvider extends Lambda<ContactsViewModel> implements Function0<ContactsViewModel> {
        public ShareViewModelProvider() {
            super(0);
        }

        @Override
        public final ContactsViewModel invoke() {
            return (ContactsViewModel) ViewModelProviders.of(EmailExportFragment.this, EmailExportFragment.this.getViewModelFactory()).get(ContactsViewModel.class);
        }
    }

    private final ContactsViewModel getShareViewModel() {
        return (ContactsViewModel) this.shareViewModel$delegate.getValue();
    }

    private final SubscriptionHelper getFeatureConfig() {
        return (SubscriptionHelper) this.featureConfig$delegate.getValue();
    }

    private final EmailViewModel getSendEmailViewModel() {
        return (EmailViewModel) this.sendEmailViewModel$delegate.getValue();
    }

    /**
     * Empty and invalid recipients share one localized message; any other non-success result is
     * shown by its toString text. Nothing is shown if the fragment has no view.
     */
    private final void showEmailError(MultiEmailEditText.ValidationResult validationResult) {
        View view;
        View view2;
        switch (validationResult) {
            case EMAIL_EMPTY_ERROR:
            case VALIDATION_ERROR:
                View view3 = getView();
                if (view3 == null) {
                    return;
                }
                String string = getString(R.string.rs_validation_error_valid_email);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.rs_va…dation_error_valid_email)");
                SnackbarUtils.show(view3, string, 0);
                return;
            default:
                view = getView();
                if (view == null) {
                    return;
                }
                view2 = view;
                SnackbarUtils.show(view2, validationResult.toString(), 0);
                return;
        }
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden, so the success and
     * failure paths can call it unconditionally.
     */
    private final void dismissProgressDialog() {
        if (this.progressDialog != null) {
            ProgressDialog progressDialog = this.progressDialog;
            ProgressDialog progressDialog2 = null;
            if (progressDialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                progressDialog = null;
            }
            if (progressDialog.isShowing()) {
                ProgressDialog progressDialog3 = this.progressDialog;
                if (progressDialog3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                } else {
                    progressDialog2 = progressDialog3;
                }
                progressDialog2.dismiss();
            }
        }
    }

    /**
     * Makes the dialog 75 percent of the display width with content height, centered; for a 1080
     * px wide display the width is (int)(1080 * 0.75) = 810. Called from onResume, when the dialog
     * window exists.
     */
    private final void resizeDialog() {
        Display display;
        WindowManager windowManager;
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        Point point = new Point();
        if (window != null && (windowManager = window.getWindowManager()) != null && (display = windowManager.getDefaultDisplay()) != null) {
            display.getSize(point);
        }
        int screenWidth = point.x;
        if (window != null) {
            window.setLayout((int) (screenWidth * 0.75d), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Binds the five view fields and sets their initial text; it must run before any getter for
     * those views is used.
     */
    private final void initViews(View view) {
        View findViewById = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.toolbar)");
        setToolbar((Toolbar) findViewById);
        View findViewById2 = view.findViewById(R.id.cacv_to_email);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.cacv_to_email)");
        setCacvToEmail((DrateNorAutoCompleteView) findViewById2);
        // Prefills the recipient field with the stored user email when one exists.
        String str = this.defaultEmail;
        if (str != null) {
            getCacvToEmail().setUserEmail(str);
        }
        View findViewById3 = view.findViewById(R.id.et_subject);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.et_subject)");
        setEtSubject((EditText) findViewById3);
        View findViewById4 = view.findViewById(R.id.et_enter_message);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.et_enter_message)");
        setEtEnterMessage((EditText) findViewById4);
        View findViewById5 = view.findViewById(R.id.rv_attachments);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.rv_attachments)");
        setRvAttachments((RecyclerView) findViewById5);
        String string = getString(R.string.email_export_content);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.email_export_content)");
        String message = string;
        // Paid plans may use a custom footer from the advanced settings
        if (getFeatureConfig().isPaidPlan()) {
            SharedPreferences sharedPreferences = getSharedPreferences();
            Context context = getContext();
            String string2 = sharedPreferences.getString(context != null ? context.getString(R.string.advanced_settings_email_footer_key) : null, "");
            // A missing or empty footer falls back to the default export text, so paid users who
            // never set a footer see the same message as free users.
            if (string2 != null && string2.length() > 0) {
                message = string2;
            } else {
                String string3 = getString(R.string.email_export_content);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.email_export_content)");
                message = string3;
            }
        }
        getEtEnterMessage().setText(message);
    }

    /**
     * Back navigation leaves without sending, so no nudges are shown.
     */
    private static final void onNavigationClick(EmailExportFragment emailExportFragment, View view) {
        Intrinsics.checkNotNullParameter(emailExportFragment, "emailExportFragment");
        emailExportFragment.finishScreen(false);
    }

    /**
     * Returns true for every item, consuming the click; only the send action does anything.
     */
    private static final boolean onMenuItemClick(EmailExportFragment emailExportFragment, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(emailExportFragment, "emailExportFragment");
        if (menuItem.getItemId() == R.id.action_send_request) {
            emailExportFragment.sendEmail();
            return true;
        }
        return true;
    }

    private final void launchContactsIntegration() {
        Bundle bundle = new Bundle();
        // The source tag goes both to the contacts screen and to the analytics event.
        bundle.putString("mixpannel_path", "share_signed_document");
        Intent intent = new Intent(getActivity(), ContactsIntegrationActivity.class);
        intent.putExtras(bundle);
        // The contacts screen starts as a separate activity; the analytics event is logged after
        // the start request.
        startActivity(intent);
        AnalyticsTracker.INSTANCE.trackContactsIntegrationViewed(getActivity(), "share_signed_document");
    }

    /**
     * Loads contacts into the recipient view with the user's email as the second argument; of the
     * callbacks only the link-accounts one acts, opening the contacts integration screen.
     */
    private final void setupContactsAutoComplete(String str) {
        getCacvToEmail().initContacts(getShareViewModel(), str);
        getCacvToEmail().setContactsAutoCompleteListener(new ContactsAdapter.ContactActionListener() {
            @Override
            public void onContactSelected(Contact contact) {
            }

            @Override
            public void onLinkAccountsClicked() {
                EmailExportFragment.this.launchContactsIntegration();
            }

            @Override
            public void onSelfSelected(Contact contact) {
            }
        });
    }

    private final void setupRecyclerView() {
        // Runs after readArguments in onCreateView, so the adapter's first layout already sees
        // every attachment.
        getRvAttachments().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRvAttachments().setAdapter(new AttachmentListAdapter(this.attachments));
    }

    /**
     * Non-cancelable, so the user cannot dismiss it while the send is in progress; show is skipped
     * when already visible, so repeated Loading results do not stack dialogs.
     */
    private final void showProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(getActivity());
        }
        ProgressDialog progressDialog = this.progressDialog;
        ProgressDialog progressDialog2 = null;
        if (progressDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            progressDialog = null;
        }
        progressDialog.setCancelable(false);
        ProgressDialog progressDialog3 = this.progressDialog;
        if (progressDialog3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            progressDialog3 = null;
        }
        progressDialog3.setMessage(getString(R.string.sending_email_document));
        ProgressDialog progressDialog4 = this.progressDialog;
        if (progressDialog4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            progressDialog4 = null;
        }
        if (!progressDialog4.isShowing()) {
            ProgressDialog progressDialog5 = this.progressDialog;
            if (progressDialog5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            } else {
                progressDialog2 = progressDialog5;
            }
            progressDialog2.show();
        }
    }

    /**
     * Checks run in order: network, recipient validation, subject, attachments. Each failing check
     * except the last shows a snackbar and stops; an empty attachment list stops silently. Only
     * when all pass are the recipients, subject, trimmed message, document type, document ids and
     * signed flag sent.
     */
    private final void sendEmail() {
        String documentType;
        String subject = getEtSubject().getText().toString();
        ZenviRelUtils.hideKeyboardForView(getActivity(), getCacvToEmail());
        if (!ZenviRelUtils.isNetworkConnected(getActivity())) {
            View view = getView();
            if (view == null) {
                return;
            }
            String string = getString(R.string.no_internet_available);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_internet_available)");
            SnackbarUtils.show(view, string, 0);
            return;
        }
        // Validation runs on the recipient view's own text; anything but SUCCESS goes to
        // showEmailError and stops the send.
        MultiEmailEditText.ValidationResult validationResult = getCacvToEmail().validateEmails();
        if (validationResult != MultiEmailEditText.ValidationResult.SUCCESS) {
            showEmailError(validationResult);
            return;
        }
        boolean subjectEmpty = false;
        // The subject is not trimmed, so a subject of only spaces passes this check.
        if (subject.length() == 0) {
            subjectEmpty = true;
        }
        if (subjectEmpty) {
            View view2 = getView();
            if (view2 == null) {
                return;
            }
            String string2 = getString(R.string.enter_email_subject);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.enter_email_subject)");
            SnackbarUtils.show(view2, string2, 0);
            return;
        }
        if (this.attachments.size() <= 0) {
            return;
        }
        List emailParts = StringsKt.split(normalizeEmails(getCacvToEmail().getEmailText()), new String[]{","}, false, 0);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(emailParts, 10));
        Iterator it = emailParts.iterator();
        while (it.hasNext()) {
            arrayList.add(StringsKt.trim((String) it.next()).toString());
        }
        // Document ids are joined with commas (limit -1 means no truncation) and split back, and
        // each part must be a decimal long or parseLong throws NumberFormatException; ids "12" and
        // "34" become [12, 34].
        List idParts = StringsKt.split(CollectionsKt.joinToString(this.attachments, ",", "", "", -1, "...", AttachmentNameMapper.INSTANCE), new String[]{","}, false, 0);
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(idParts, 10));
        Iterator it2 = idParts.iterator();
        while (it2.hasNext()) {
            arrayList2.add(Long.valueOf(Long.parseLong((String) it2.next())));
        }
        // Only the message body is trimmed; the subject goes out as typed.
        String message = StringsKt.trim(getEtEnterMessage().getText().toString()).toString();
        // Document type and signed flag come from the first attachment only; a null type is sent
        // as an empty string.
        AttachmentDetails firstAttachment = (AttachmentDetails) CollectionsKt.firstOrNull(this.attachments);
        if (firstAttachment == null || (documentType = firstAttachment.getDocumentType()) == null) {
            documentType = "";
        }
        EmailViewModel sendEmailViewModel = getSendEmailViewModel();
        AttachmentDetails firstAttachment2 = (AttachmentDetails) CollectionsKt.firstOrNull(this.attachments);
        // Observed with the view lifecycle owner, so results stop arriving once the view is
        // destroyed; each emission goes to onSendEmailResult.
        sendEmailViewModel.sendEmail(arrayList, subject, message, documentType, arrayList2, firstAttachment2 != null ? firstAttachment2.isSigned() : false)
                .observe(getViewLifecycleOwner(), result -> onSendEmailResult(this, (Result) result));
    }

    /**
     * Handles each emitted state: Loading shows the progress dialog, Success toasts and finishes
     * with nudges, Failure picks a message by error code and finishes without them. Any other
     * Result type is ignored.
     */
    private static final void onSendEmailResult(EmailExportFragment emailExportFragment, Result result) {
        String str;
        Intrinsics.checkNotNullParameter(emailExportFragment, "emailExportFragment");
        if (result instanceof Result.Loading) {
            emailExportFragment.showProgressDialog();
        } else if (result instanceof Result.Success) {
            emailExportFragment.dismissProgressDialog();
            Toast.makeText(emailExportFragment.getActivity(), emailExportFragment.getString(R.string.email_sent_success), Toast.LENGTH_LONG).show();
            emailExportFragment.finishScreen(true);
        } else if (result instanceof Result.Failure) {
            emailExportFragment.dismissProgressDialog();
            // A missing error body gives a null code, which matches neither known code and falls
            // to the generic failure message.
            ErrorBody errorBody = ((Result.Failure) result).getError().getErrorBody();
            if (errorBody != null) {
                str = errorBody.getError_code();
            } else {
                str = null;
            }
            // Codes are compared with areEqual, which accepts null without throwing.
            if (Intrinsics.areEqual(str, "rate_limit_error")) {
                Toast.makeText(emailExportFragment.getActivity(), emailExportFragment.getString(R.string.email_export_rate_limit_error), Toast.LENGTH_LONG).show();
            } else if (Intrinsics.areEqual(str, "email_limit_error")) {
                // The address-limit message uses a short toast, unlike the other outcomes.
                Toast.makeText(emailExportFragment.getActivity(), emailExportFragment.getString(R.string.email_address_limit_error), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(emailExportFragment.getActivity(), emailExportFragment.getString(R.string.email_sent_failed), Toast.LENGTH_LONG).show();
            }
            // Every failure also closes the screen, without nudges.
            emailExportFragment.finishScreen(false);
        }
    }

    // Removes all whitespace, then the "," delimiter at the end
    private final String normalizeEmails(String str) {
        // Only one trailing comma goes: " a , b ,, " becomes "a,b,".
        return StringsKt.removeSuffix(new Regex("\\s").replace(str, ""), ",");
    }

    /**
     * Both nudges get the same source tag "doc_share" and the fragment's shared preferences;
     * requireContext throws IllegalStateException if the fragment is not attached to a context.
     */
    private final void showNudges() {
        EngageWithChurnedUsersConfigUtil engageWithChurnedUsersConfigUtil = EngageWithChurnedUsersConfigUtil.INSTANCE;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        engageWithChurnedUsersConfigUtil.showEngageWithChurnedUsersNudge(requireContext, getSharedPreferences(), "doc_share");
        AbandonedPurchaseConfigUtil abandonedPurchaseConfigUtil = AbandonedPurchaseConfigUtil.INSTANCE;
        Context requireContext2 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
        abandonedPurchaseConfigUtil.showAbandonedPurchaseNudge(requireContext2, getSharedPreferences(), "doc_share");
    }

    /**
     * The multipleFiles flag picks the format: false reads one parcelable, true a parcelable list,
     * both under "attachment_details". No arguments or a missing value leaves the list empty,
     * which makes sendEmail return without sending.
     */
    private final void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        if (!arguments.getBoolean("multipleFiles")) {
            AttachmentDetails attachmentDetails = (AttachmentDetails) arguments.getParcelable("attachment_details");
            if (attachmentDetails != null) {
                this.attachments.add(attachmentDetails);
                return;
            }
            return;
        }
        ArrayList parcelableArrayList = arguments.getParcelableArrayList("attachment_details");
        if (parcelableArrayList != null) {
            this.attachments.addAll(parcelableArrayList);
        }
    }

    /**
     * The getters from here on share one rule: return the field if set, otherwise throw
     * UninitializedPropertyAccessException with a property name; the trailing return null is never
     * reached.
     */
    public final SecurePreferences getEncryptedSharedPreferenceManager() {
        SecurePreferences securePreferences = this.encryptedSharedPreferenceManager;
        if (securePreferences != null) {
            return securePreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("encryptedSharedPreferenceManager");
        return null;
    }

    public final EditText getEtEnterMessage() {
        EditText editText = this.etEnterMessage;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etEnterMessage");
        return null;
    }

    public final EditText getEtSubject() {
        EditText editText = this.etSubject;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etSubject");
        return null;
    }

    public final RecyclerView getRvAttachments() {
        RecyclerView recyclerView = this.rvAttachments;
        if (recyclerView != null) {
            return recyclerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rvAttachments");
        return null;
    }

    public final SharedPreferences getSharedPreferences() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
        return null;
    }

    public final Toolbar getToolbar() {
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            return toolbar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        return null;
    }

    /**
     * Read by both view model providers on their first access.
     */
    public final ViewModelFactory getViewModelFactory() {
        ViewModelFactory viewModelFactory = this.viewModelFactory;
        if (viewModelFactory != null) {
            return viewModelFactory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        return null;
    }

    /**
     * Closes the whole host activity, not just this dialog; nudges are shown first, and only after
     * a successful send.
     */
    public final void finishScreen(boolean sent) {
        if (sent) {
            showNudges();
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Used from initViews onward; reading it before onCreateView throws.
     */
    public final DrateNorAutoCompleteView getCacvToEmail() {
        DrateNorAutoCompleteView drateNorAutoCompleteView = this.cacvToEmail;
        if (drateNorAutoCompleteView != null) {
            return drateNorAutoCompleteView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cacvToEmail");
        return null;
    }

    /**
     * The setters reject null through checkNotNullParameter, so a field once set is never cleared
     * through them.
     */
    public final void setCacvToEmail(DrateNorAutoCompleteView drateNorAutoCompleteView) {
        Intrinsics.checkNotNullParameter(drateNorAutoCompleteView, "<set-?>");
        this.cacvToEmail = drateNorAutoCompleteView;
    }

    public final void setEtEnterMessage(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.etEnterMessage = editText;
    }

    public final void setEtSubject(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.etSubject = editText;
    }

    public final void setRvAttachments(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "<set-?>");
        this.rvAttachments = recyclerView;
    }

    public final void setToolbar(Toolbar toolbar) {
        Intrinsics.checkNotNullParameter(toolbar, "<set-?>");
        this.toolbar = toolbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.layout_email_export, viewGroup, false);
        ZenviRelUtils.setPrimaryStatusBar(getActivity());
        this.defaultEmail = getEncryptedSharedPreferenceManager().getUserEmail();
        Intrinsics.checkNotNullExpressionValue(view, "view");
        initViews(view);
        readArguments();
        setupRecyclerView();
        String str = this.defaultEmail;
        if (str == null) {
            str = "";
        }
        setupContactsAutoComplete(str);
        // Contact tokens are loaded through the same contacts view model that feeds autocomplete.
        ZenviRelUtils.loadContactTokens(this, getContext(), getShareViewModel());
        getToolbar().setTitle(getString(R.string.email_document_title));
        getToolbar().setNavigationIcon(ZenviRelUtils.getBackArrowIcon(getActivity()));
        // The listeners call static helpers with this fragment, which route back into finishScreen
        // and sendEmail.
        getToolbar().setNavigationOnClickListener(view1 -> onNavigationClick(this, view1));
        // Reuses the request-signature menu; onMenuItemClick reacts to its send action id.
        getToolbar().inflateMenu(R.menu.menu_request_signature);
        getToolbar().setOnMenuItemClickListener(item -> onMenuItemClick(this, item));
        return view;
    }

    /**
     * Resizes on every resume because the dialog window is only sized here, then resets the
     * recipient field and applies the stored email again, or an empty string when none is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        resizeDialog();
        getCacvToEmail().reset();
        DrateNorAutoCompleteView cacvToEmail = getCacvToEmail();
        String str = this.defaultEmail;
        if (str == null) {
            str = "";
        }
        cacvToEmail.updateUserEmail(str);
    }
}
