package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.RecipientInfoForRequestSignatureInitiation;
import com.zalvetra.zenvirel.model.remote.document.rs.CreateTransactionResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.CcPayload;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.DocumentsPayload;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.SignersPayload;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.TransactionPayload;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.rs_initiation.TransactionCreationData;
import com.zalvetra.zenvirel.signdoc.PdfUiFragmentConfiguration;
import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationActivity;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsAutoCompleteView;

import java.util.ArrayList;
import java.util.List;

import app.base.ViewModelFactory;
import app.prefs.SecurePreferences;
import app.resource.Result;
import app.settings.contacts.ContactsCallback;
import app.util.SnackbarUtils;
import app.util.ZenviRelUtils;
import app.viewmodel.ContactsViewModel;
import signers.BaseRecipientAdapter;
import signers.ChangeListener;
import signers.DragSignerAdapter;
import signers.DragStarter;
import signers.SignerDragCallback;
import recipient.ui.RecipientAdapter;
import transaction.viewmodel.CreateTransactionViewModel;

/**
 * The signer entry screen of a signature request on one original document: the signers (name and
 * email, each with its role colour, reorderable when a signing order is set), the CC addresses and
 * the signing-order switch. Continue checks the rows, creates the draft transaction and hands the
 * viewer configuration (document + transaction) to the host under {@link #REQUEST_KEY}, where the
 * field editor takes over.
 */
public class SignatureRequestFragment extends InjectableFragment implements ContactsCallback,
        ContactsAutoCompleteView.ContactsAutoCompleteListener, ChangeListener, DragStarter {

    /** Fragment result key; the bundle holds the viewer configuration under PdfUiFragmentConfiguration.EXTRA_KEY. */
    public static final String REQUEST_KEY = "signature_request_created";
    public static final String ARG_DOCUMENT = "DOCUMENT_OBJECT";

    /** Colour of every row until the role colours have loaded. */
    static final int[] DEFAULT_SIGNER_COLORS = {0x33FF65E6};

    public ViewModelFactory viewModelFactory;
    public SecurePreferences preferences;

    /** Quick-add field: an address typed here and not yet added still counts as content. */
    public EditText emailInput;

    private DragSignerAdapter signersAdapter;
    private RecipientAdapter ccAdapter;
    private RecyclerView signersList;
    private ItemTouchHelper touchHelper;
    private SwitchCompat signingOrderSwitch;
    private ProgressBar progress;
    private View continueButton;
    private DocumentItem document;
    private String userEmail = "";
    private ContactsViewModel contactsViewModel;
    private CreateTransactionViewModel transactionViewModel;

    public static SignatureRequestFragment newInstance(DocumentItem document) {
        SignatureRequestFragment fragment = new SignatureRequestFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signature_request, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        document = getArguments() != null ? (DocumentItem) getArguments().getParcelable(ARG_DOCUMENT) : null;
        if (preferences != null && preferences.getUserEmail() != null) {
            userEmail = preferences.getUserEmail();
        }
        contactsViewModel = ViewModelProviders.of(this, viewModelFactory).get(ContactsViewModel.class);
        ZenviRelUtils.loadContactTokens(this, getContext(), contactsViewModel);
        transactionViewModel = ViewModelProviders.of(this, viewModelFactory).get(CreateTransactionViewModel.class);

        signersList = view.findViewById(R.id.rv_rs_signers);
        signersList.setLayoutManager(new LinearLayoutManager(getContext()));
        touchHelper = new ItemTouchHelper(new SignerDragCallback(this::onSignerMoved));
        touchHelper.attachToRecyclerView(signersList);
        setSignerColors(DEFAULT_SIGNER_COLORS);
        signersAdapter.addRecipient(new RecipientInfoForRequestSignatureInitiation("", ""));

        RecyclerView ccList = view.findViewById(R.id.rv_rs_cc);
        ccList.setLayoutManager(new LinearLayoutManager(getContext()));
        ccAdapter = new RecipientAdapter(this, contactsViewModel, userEmail);
        ccList.setAdapter(ccAdapter);

        emailInput = view.findViewById(R.id.et_rs_quick_email);
        emailInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                addTypedSigner();
                return true;
            }
            return false;
        });
        signingOrderSwitch = view.findViewById(R.id.sw_rs_signing_order);
        signingOrderSwitch.setOnCheckedChangeListener((button, checked) -> {
            signersAdapter.setDragEnabled(checked);
            signersAdapter.notifyDataSetChanged();
        });
        progress = view.findViewById(R.id.pb_rs_progress);
        continueButton = view.findViewById(R.id.btn_rs_continue);
        continueButton.setOnClickListener(v -> onContinue());
        view.findViewById(R.id.btn_rs_add_signer).setOnClickListener(v ->
                signersAdapter.addRecipient(new RecipientInfoForRequestSignatureInitiation("", "")));
        view.findViewById(R.id.btn_rs_add_cc).setOnClickListener(v ->
                ccAdapter.addRecipient(new RecipientInfoForRequestSignatureInitiation("", "")));

        transactionViewModel.getColorCodeResult().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Result.Success) {
                int[] colors = ((Result.Success<int[]>) result).getData();
                if (colors != null && colors.length > 0) {
                    setSignerColors(colors);
                }
            }
        });
        transactionViewModel.getTransactionResult().observe(getViewLifecycleOwner(), this::onTransactionResult);
        transactionViewModel.loadColorCodes();
    }

    /**
     * Builds a signer adapter on the given palette and moves the rows of the current one over, so
     * the role colours can arrive after the user has started typing.
     */
    private void setSignerColors(int[] colors) {
        DragSignerAdapter adapter = new DragSignerAdapter(this, colors, contactsViewModel, this, userEmail);
        if (signersAdapter != null) {
            adapter.recipients.addAll(signersAdapter.recipients);
            adapter.setDragEnabled(signingOrderSwitch != null && signingOrderSwitch.isChecked());
        }
        signersAdapter = adapter;
        signersList.setAdapter(adapter);
    }

    private boolean onSignerMoved(int from, int to) {
        return signersAdapter.onItemMove(from, to);
    }

    /** The address in the quick-add field becomes a signer row (filling an empty last row first). */
    void addTypedSigner() {
        String email = emailInput.getText().toString().trim();
        if (!email.isEmpty()) {
            signersAdapter.addOrFillLastRecipient(new RecipientInfoForRequestSignatureInitiation("", email));
            emailInput.setText("");
        }
    }

    public DragSignerAdapter getSignersAdapter() {
        return signersAdapter;
    }

    public RecipientAdapter getCcAdapter() {
        return ccAdapter;
    }

    /**
     * Checks every row, and shows the first problem; when all pass, sends the draft transaction.
     * Returns the message shown, or 0 when the request went out.
     */
    int onContinue() {
        addTypedSigner();
        int message = validateRows();
        signersAdapter.notifyDataSetChanged();
        if (message != 0) {
            showMessage(message);
            return message;
        }
        ZenviRelUtils.hideKeyboardForActivity(getActivity());
        transactionViewModel.createTransaction(buildTransactionPayload());
        return 0;
    }

    /**
     * Signers first (empty or unusable names and emails, then format, duplicates and count), then
     * the CC addresses against the signers and the user. Returns the string of the first failure,
     * 0 when every row passes.
     */
    int validateRows() {
        int fields = signersAdapter.validateSigners();
        if (fields == BaseRecipientAdapter.ERROR_EMPTY_FIELD) {
            return R.string.rs_validation_error_generic_message;
        }
        if (fields == BaseRecipientAdapter.ERROR_SPECIAL_CHARS) {
            return R.string.rs_error_special_characters;
        }
        int result = signersAdapter.validate();
        if (result == BaseRecipientAdapter.ERROR_NO_RECIPIENTS || result == BaseRecipientAdapter.ERROR_INVALID_COUNT) {
            return R.string.rs_error_add_signer;
        }
        if (result == BaseRecipientAdapter.ERROR_DUPLICATE_EMAIL) {
            return R.string.rs_validation_error_duplicate_email;
        }
        if (result > 0) {
            return R.string.rs_validation_error_valid_email;
        }
        int cc = ccAdapter.validateRecipients(signerEmails());
        if (cc == RecipientAdapter.SELF_EMAIL) {
            return R.string.rs_error_cc_self;
        }
        if (cc == RecipientAdapter.DUPLICATE_EMAIL) {
            return R.string.rs_error_cc_is_signer;
        }
        if (cc > 0) {
            return R.string.rs_validation_error_valid_email;
        }
        return 0;
    }

    private List<String> signerEmails() {
        List<String> emails = new ArrayList<>();
        for (Object row : signersAdapter.recipients) {
            emails.add(((RecipientInfoForRequestSignatureInitiation) row).getEmail().trim());
        }
        return emails;
    }

    public boolean isOrdered() {
        return signingOrderSwitch != null && signingOrderSwitch.isChecked();
    }

    /**
     * The draft transaction: the document as its only original, the signers in row order (order
     * numbers from 1), the CC addresses that are filled in, and the ordering flag. Fields are placed
     * afterwards in the editor, so the state stays "draft".
     */
    TransactionPayload buildTransactionPayload() {
        List<DocumentsPayload> documents = new ArrayList<>();
        long fileId = document != null && document.getFileId() != null ? Long.parseLong(document.getFileId()) : 0L;
        documents.add(new DocumentsPayload(fileId, 1, "original", null));
        List<SignersPayload> signers = new ArrayList<>();
        for (int index = 0; index < signersAdapter.recipients.size(); index++) {
            RecipientInfoForRequestSignatureInitiation row = (RecipientInfoForRequestSignatureInitiation) signersAdapter.recipients.get(index);
            signers.add(new SignersPayload(row.getName().trim(), row.getEmail().trim(), "signer", index + 1));
        }
        List<CcPayload> cc = new ArrayList<>();
        for (Object row : ccAdapter.recipients) {
            String email = ((RecipientInfoForRequestSignatureInitiation) row).getEmail();
            if (!TextUtils.isEmpty(email)) {
                cc.add(new CcPayload(email.trim()));
            }
        }
        String name = document != null && document.getName() != null ? document.getName() : "";
        return new TransactionPayload(name, "rs", documents, cc, signers, "", "", "draft", isOrdered() ? 1 : 0);
    }

    private void onTransactionResult(Result<CreateTransactionResponse> result) {
        boolean loading = result instanceof Result.Loading;
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        continueButton.setEnabled(!loading);
        if (result instanceof Result.Success) {
            CreateTransactionResponse response = ((Result.Success<CreateTransactionResponse>) result).getData();
            PdfUiFragmentConfiguration configuration = new PdfUiFragmentConfiguration.Builder()
                    .setDocumentItem(document)
                    .setTransactionData(new TransactionCreationData(response.getId(), response.is_ordered() == 1))
                    .setRemoteSign(true)
                    .setFileUploaded(true)
                    .build();
            Bundle bundle = new Bundle();
            bundle.putParcelable(PdfUiFragmentConfiguration.EXTRA_KEY, configuration);
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
        } else if (result instanceof Result.Failure) {
            showMessage(R.string.error_something_went_wrong);
        }
    }

    private void showMessage(int message) {
        View view = getView();
        if (view != null) {
            SnackbarUtils.showSnackbar(view, message, Snackbar.LENGTH_LONG);
        }
    }

    /** Called by the signer adapter when a row would pass its limit of signers. */
    public void onMaxRecipientsReached() {
        showMessage(R.string.rs_error_max_signers);
    }

    /** The link-accounts row of a contact field: opens the contacts integration screen. */
    @Override
    public void onRefresh() {
        Intent intent = new Intent(getActivity(), ContactsIntegrationActivity.class);
        intent.putExtra("mixpannel_path", "request_signature");
        startActivity(intent);
    }

    /** The add-yourself row is hidden once the user is among the signers. */
    @Override
    public boolean isAddYourselfHidden() {
        if (signersAdapter == null || TextUtils.isEmpty(userEmail)) {
            return false;
        }
        for (Object row : signersAdapter.recipients) {
            if (userEmail.equalsIgnoreCase(((RecipientInfoForRequestSignatureInitiation) row).getEmail())) {
                return true;
            }
        }
        return false;
    }

    /** Row edits clear the stale error messages shown by the last check. */
    @Override
    public void onRecipientsChanged() {
        signersAdapter.errorPositions.clear();
        if (ccAdapter != null) {
            ccAdapter.invalidPositions.clear();
        }
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (isOrdered()) {
            touchHelper.startDrag(viewHolder);
        }
    }
}
