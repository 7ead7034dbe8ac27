/*
 * Lets the user fill in a signer name and email for each role of a template, add CC addresses,
 * reorder and rename, then send an in-person signature request. buildItems turns the template into
 * a flat list of typed ListItem rows, and that same list object is handed to RecipientAdapter.
 * Adapter callbacks then add, remove and rename rows by their position in that list. On send,
 * buildRequest reads the rows back by view type and validates them. It passes the resulting
 * TemplateRequestForSignature to TemplateRequestForSignatureService, and the screen finishes with
 * code 1101; back and discard finish with 1102.
 */
package app.inperson;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TemplateRequestForSignatureService;
import com.zalvetra.zenvirel.file_listing.search.SearchResultsActivity;
import com.zalvetra.zenvirel.model.RecipientInfoForRequestSignatureInitiation;
import com.zalvetra.zenvirel.model.requests.TemplateRequestForSignature;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateRoleItem;
import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationActivity;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsAutoCompleteView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.analytics.AnalyticsTracker;
import app.base.ViewModelFactory;
import app.documents.DocumentFileManager;
import app.prefs.SecurePreferences;
import app.settings.contacts.ContactsCallback;
import app.ui.InjectableDialogFragment;
import app.util.ZenviRelUtils;
import app.util.SnackbarUtils;
import app.viewmodel.ContactsViewModel;
import signers.BaseRecipientAdapter;
import signers.DragStarter;

public class InPersonRequestFragment extends InjectableDialogFragment implements DragStarter, InPersonListener, ContactsCallback, ContactsAutoCompleteView.ContactsAutoCompleteListener {

    private RecipientAdapter adapter;
    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;

    private TemplateItem templateItem;
    private FragmentActivity activity;
    /**
     * True when the header name differs from the template's file name. Only updateChanged sets it;
     * it is sent as the request's renamed flag and counts as an unsaved change.
     */
    private boolean changed;

    /**
     * onAddRecipientClicked and onItemRemoved edit this list and then notify the adapter by index,
     * so they rely on its positions matching the adapter's positions.
     */
    private List<ListItem> items = new ArrayList<>();

    /**
     * Filled by InPersonInjector together with preferences and userRepository; all three are read
     * in setupViews.
     */
    ViewModelFactory viewModelFactory;
    private ContactsViewModel viewModel;

    SecurePreferences preferences;

    DocumentFileManager userRepository;

    /**
     * Builds rows in a fixed order: a header (type 0) with the sanitized file name, an expiry row
     * (6), an add row (2), one role row (1) per template role, a recipient row (3), and a message
     * row (5) last. For a two-role template that gives types 0,6,2,1,1,3,5, which is seven rows.
     */
    private List<ListItem> buildItems() {

        List<ListItem> items = new ArrayList<>();
        ListItem name = new ListItem();
        name.setViewType(0);
        name.setHeaderItem(new TextHolder(userRepository.sanitizeFileName(templateItem.getFileName())));
        items.add(name);

        ListItem expires = new ListItem();

        // If the preference is missing, the literal "x" is used and formatted into the expiry
        // text.
        String days = preferences.getPlainPreferences().getString("RS_EXPIRES_IN_DAYS", "x");

        expires.setViewType(6);
        expires.setDetailsItem(new SignerRow(getString(R.string.expiry), getString(R.string.ips_expires_in, days), getResources().getColor(R.color.color_8c8c8c)));

        items.add(expires);

        List<TemplateRoleItem> selectedRoles = templateItem.getRoles();

        ListItem header = new ListItem();

        header.setViewType(2);
        // The second flag is true only when the template has exactly one role.
        header.setAddItem(new AddItem(templateItem.isSequential(), selectedRoles.size() == 1));
        items.add(header);


        for (int i = 0; i < selectedRoles.size(); i++) {
            TemplateRoleItem selectedRole = selectedRoles.get(i);

            ListItem roleItem = new ListItem();

            roleItem.setViewType(1);
            roleItem.setRoleItem(new SignerRow2(selectedRole));
            items.add(roleItem);

        }

        // Types 3 and 5 carry no payload. The message row has to stay last, because
        // onAddRecipientClicked inserts CC rows just before the final item.
        ListItem recipient = new ListItem();
        recipient.setViewType(3);
        items.add(recipient);

        ListItem message = new ListItem();
        message.setViewType(5);
        items.add(message);

        return items;
    }

    /**
     * The order of steps matters: items must exist before the adapter is built, the view model
     * must exist before contact tokens are loaded and the adapter is created, and the adapter must
     * exist before the drag helper that wraps it.
     */
    private void setupViews(View rootView) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_in_person_template);
        items = buildItems();
        this.viewModel = ViewModelProviders.of(this, viewModelFactory).get(ContactsViewModel.class);
        ZenviRelUtils.loadContactTokens(this, getContext(), viewModel);
        this.adapter = new RecipientAdapter(this, items, this.templateItem.isSequential(), this, this, viewModel, preferences.getUserEmail());
        this.adapter.setSignerCount(templateItem.getRoles().size());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ZenviRelUtils.setPrimaryStatusBar(activity);

        toolbar.setTitle(getString(R.string.title_sign_in_person));
        toolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(activity));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });


        toolbar.inflateMenu(R.menu.menu_request_signature);
        // Returns true for every menu item, but only the send action does anything.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                if (menuItem.getItemId() == R.id.action_send_request) {

                    sendRequest();
                }

                return true;
            }
        });

        // The adapter is the callback's move target, so drag moves are reported to it.
        final RecipientSwipeCallback swipeCallback = new RecipientSwipeCallback(adapter);
        this.itemTouchHelper = new ItemTouchHelper(swipeCallback);

        itemTouchHelper.attachToRecyclerView(recyclerView);
    }


    /**
     * Rejects a name that fails the path check first, then a blank one; each case shows an error
     * and leaves the row unchanged. On success the untrimmed name is stored in the row at
     * position, and that same name is compared in updateChanged.
     */
    final void renameSigner(int position, String name) {

        if (!userRepository.isValidPath(name)) {
            showError(getString(R.string.error_special_chars_not_allowed));
            return;
        } else if (name.trim().isEmpty()) {
            showError(getString(R.string.error_nothing_entered));
            return;
        }
        final ListItem signer = items.get(position);

        signer.getHeaderItem().setText(name);
        adapter.notifyItemChanged(position);
        updateChanged(name);
    }

    /**
     * Renaming back to exactly the original file name resets changed to false. A null template or
     * a null file name also gives false.
     */
    private void updateChanged(String name) {
        changed = templateItem != null && templateItem.getFileName() != null && !templateItem.getFileName().equals(name);
    }

    /**
     * OK discards the edits and finishes with the same 1102 code that handleBack uses when nothing
     * changed. Cancel only closes this dialog.
     */
    private void showDiscardDialog() {
        AlertDialog.Builder discardDialog = new AlertDialog.Builder(getContext());
        discardDialog.setTitle(getString(R.string.alert_message_discard_changes_title));
        discardDialog.setMessage(getString(R.string.alert_message_discard_rs_changes_lost_subtitle));

        discardDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finishWithResult(1102);
            }
        });

        discardDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog sdialog = discardDialog.show();
        ZenviRelUtils.adjustDialogButtonSizes(sdialog);
    }

    /**
     * Either a header rename or fields that the adapter reports as filled will trigger the discard
     * prompt.
     */
    private boolean hasUnsavedChanges() {
        return changed || adapter.hasFilledFields();
    }

    /**
     * Uses a snackbar while the fragment has a view and a short toast otherwise.
     */
    private void showError(String error) {

        if (getView() != null) {
            // -1: short snackbar duration
            SnackbarUtils.show(getView(), error, -1);
        } else {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks connectivity before validating. A null from buildRequest means validation failed and
     * an error is already shown, so nothing is sent and the screen stays open. Any exception while
     * building is caught and reported with the generic validation message.
     */
    private void sendRequest() {
        ZenviRelUtils.hideKeyboardForActivity(activity);

        if (ZenviRelUtils.isNetworkConnected(getActivity())) {
            try {
                TemplateRequestForSignature signatureRequest = buildRequest();

                if (signatureRequest != null) {

                    // The request goes out through the service with the "request_object" extra and
                    // this action. The screen finishes right after starting the service and does
                    // not wait for a result.
                    Intent intent = new Intent(activity, TemplateRequestForSignatureService.class);
                    intent.putExtra("request_object", signatureRequest);
                    intent.setAction("BROADCAST_FILTER_CREATE_TEMPLATE_RS");
                    activity.startService(intent);
                    finishWithResult(1101);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError(getString(R.string.rs_validation_error_generic_message));
            }
        } else {
            showError(getString(R.string.no_internet_available));
        }
    }

    /**
     * Reads rows back from the adapter, grouped by view type in list order, so the signer order
     * follows any drag reordering. Returns null after flagging the first invalid row; otherwise
     * returns a request built from the signer rows and CC rows.
     */
    private TemplateRequestForSignature buildRequest() {

        List<ListItem> allItems = adapter.getItems();

        List<ListItem> headers = filterByType(allItems, 0);
        List<ListItem> signers = filterByType(allItems, 1);
        List<ListItem> additionals = filterByType(allItems, 2);
        List<ListItem> ccReceipts = filterByType(allItems, 4);


        // The file name comes from the first header row, so it is the possibly renamed text.
        String fileName = headers.get(0).getHeaderItem().getText();
        List<RecipientInfoForRequestSignatureInitiation> recipientList = new ArrayList<>();
        List<String> signerEmailsForRequestSignatureInitiation = new ArrayList<>();

        for (int j = 0; j < signers.size(); j++) {

            RecipientInfoForRequestSignatureInitiation recipientInfoForRequestSignatureInitiation = new RecipientInfoForRequestSignatureInitiation();

            final SignerRow2 signer = signers.get(j).getRoleItem();

            String name = signer.getName().trim();
            String email = signer.getEmail().trim();


            // Old errors are cleared first, so after the refresh only the current failure is
            // flagged.
            signer.setNameError(null);
            signer.setEmailError(null);

            // Each signer is checked in this order: blank name, special characters in the name,
            // blank email. The first failure ends the whole build. For example, if signer one is
            // valid and signer two has a blank email, only signer two's email error is shown.
            if (TextUtils.isEmpty(name)) {

                signer.setNameError(getString(R.string.rs_error_empty_name_field));
                showError(getString(R.string.error_in_person_request_add_name_for_all_roles));
                adapter.notifyDataSetChanged();
                return null;

            } else if (ZenviRelUtils.containsSpecialChars(name)) {

                signer.setNameError(getString(R.string.rs_error_special_characters));
                showError(getString(R.string.rs_validation_error_generic_message));
                adapter.notifyDataSetChanged();
                return null;

            } else if (TextUtils.isEmpty(email)) {

                signer.setEmailError(getString(R.string.rs_error_empty_email_field));
                showError(getString(R.string.error_in_person_request_add_email_for_all_roles));
                adapter.notifyDataSetChanged();
                return null;

            }

            // Email format is not checked here; validateRecipients checks it later using this
            // list. Index i of this list matches index i of signers, because every signer reaches
            // this point before validation runs.
            signerEmailsForRequestSignatureInitiation.add(signer.getEmail());

            recipientInfoForRequestSignatureInitiation.setRole(signer.getRole());
            recipientInfoForRequestSignatureInitiation.setEmail(signer.getEmail());
            recipientInfoForRequestSignatureInitiation.setName(signer.getName());

            recipientList.add(recipientInfoForRequestSignatureInitiation);
        }

        boolean isSequential = false;


        // Sequential order is taken from the first add row; if there is no such row, the request
        // is unordered.
        if (additionals.size() > 0) isSequential = additionals.get(0).getAddItem().isSequential();


        List<String> ccList = new ArrayList<>();

        // CC rows keep their address in the NameHolder name. Empty ones are dropped before
        // validation.
        for (int j = 0; j < ccReceipts.size(); j++) {
            String email = ccReceipts.get(j).getNameItem().getName();

            if (!TextUtils.isEmpty(email)) {
                ccList.add(email);
            }
        }

        int result = validateRecipients(signers, signerEmailsForRequestSignatureInitiation, ccList);

        if (result != BaseRecipientAdapter.RESULT_OK) {
            showValidationError(result);
            adapter.notifyDataSetChanged();
            return null;
        }

        // The message is always empty. The renamed flag mirrors changed, and the shared flag
        // mirrors the template's locked state.
        return new TemplateRequestForSignature().setFileId(templateItem.getFileId())
                .setIsOrdered(isSequential)
                .setRecipients(recipientList)
                .setCcList(ccList)
                .setMessage("")
                .setFileName(fileName)
                .setIsRenamed(changed)
                .setIsShared(templateItem.isLocked())
                .setIsInPerson(true);

    }

    /**
     * When shown as a dialog, it dismisses and passes the result straight to a hosting
     * HomeActivity or SearchResultsActivity; any other host receives nothing. When shown as a full
     * screen, it sets the result code and the in-person extra on the activity, which then
     * finishes.
     */
    private void finishWithResult(int result) {
        if (getShowsDialog()) {
            dismiss();

            if(activity instanceof HomeActivity) {
                ((HomeActivity) activity).handleResult(result, true, null);
            } else if(activity instanceof SearchResultsActivity) {
                ((SearchResultsActivity) activity).handleResult(result, true, null);
            }

        } else {
            Intent data = new Intent();
            data.putExtra("EXTRA_IS_IN_PERSON_REQUEST", true);
            getActivity().setResult(result, data);
            getActivity().finish();
        }
    }

    /**
     * buildItems and setupViews dereference templateItem, so the DOCUMENT_OBJECT argument has to
     * be supplied before onCreateView.
     */
    private void readArguments() {
        Bundle extras = getArguments();
        if (extras != null) {
            this.templateItem = extras.getParcelable("DOCUMENT_OBJECT");
        }
    }

    /**
     * True when the user's own email matches any role email or CC address in the adapter's current
     * rows, ignoring case; null entries are skipped. The loops do not stop at the first match,
     * which leaves the result unchanged.
     */
    @Override
    public boolean isAddYourselfHidden() {

        final String email = this.preferences.getUserEmail();
        List<ListItem> items = adapter.getItems();
        List<ListItem> roles = filterByType(items, 1);
        List<ListItem> cc = filterByType(items, 4);

        boolean included = false;

        for (int i = 0; i < roles.size(); i++) {
            final String roleEmail = roles.get(i).getRoleItem().getEmail();
            if (roleEmail != null && roleEmail.equalsIgnoreCase(email)) {
                included = true;
            }
        }

        for (int i = 0; i < cc.size(); i++) {
            final String ccEmail = cc.get(i).getNameItem().getName();
            if (ccEmail != null && ccEmail.equalsIgnoreCase(email)) {
                included = true;
            }
        }

        return included;
    }

    /**
     * Returns a new list of the items with the given view type, keeping their order; the input
     * list is left unchanged.
     */
    List<ListItem> filterByType(List<ListItem> items, int type) {

        List<ListItem> filtered = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {

            ListItem item = items.get(i);

            if (item.getViewType() == type) {
                filtered.add(item);
            }

        }

        return filtered;

    }

    /**
     * Maps validateRecipients codes to messages. Any other non-negative code falls back to the
     * invalid-email message and refreshes the rows so that the per-row error shows. Negative codes
     * that match nothing show no message.
     */
    void showValidationError(int result) {

        if (result == BaseRecipientAdapter.ERROR_NO_RECIPIENTS || result == BaseRecipientAdapter.ERROR_INVALID_COUNT) {
            showError(getString(R.string.error_add_recipient));
        } else if (result == BaseRecipientAdapter.ERROR_DUPLICATE_EMAIL) {
            showError(getString(R.string.rs_validation_error_duplicate_email));
        } else if (result == recipient.ui.RecipientAdapter.SELF_EMAIL) {
            showError(getString(R.string.cant_add_yourself_as_cc));
        } else if (result == recipient.ui.RecipientAdapter.DUPLICATE_EMAIL) {
            showError(getString(R.string.alert_cc_recipient_already_added));
        } else if (result >= 0) {
            String message = getString(R.string.rs_validation_error_valid_email);
            adapter.notifyDataSetChanged();
            showError(message);
        }

    }

    /**
     * Prompts only when hasUnsavedChanges is true; otherwise it finishes with 1102 directly.
     */
    public void handleBack() {

        if (hasUnsavedChanges()) {
            showDiscardDialog();
        } else {
            finishWithResult(1102);
        }
    }

    /**
     * Runs checks in a fixed order and returns the first failure. First, signer email format (2,
     * with the row flagged). Then each CC address for format (2), for the user's own email
     * (SELF_EMAIL), and for a clash with a signer (DUPLICATE_EMAIL). Then repeated signer emails,
     * repeated CC addresses, and finally a lone signer who is the user (ERROR_INVALID_COUNT).
     * items and emails must share the same indices.
     */
    public int validateRecipients(List<ListItem> items, List<String> emails, List<String> ccList) {

        final String userEmail = preferences.getUserEmail();

        for (int i = 0; i < emails.size(); i++) {
            boolean isEmailValid = ZenviRelUtils.isValidEmail(emails.get(i));

            if (!isEmailValid) {
                items.get(i).getRoleItem().setEmailError(getString(R.string.rs_error_invalid_email_address));
                return 2;
            }
        }

        // A CC format error returns 2 without flagging any row.
        for (int i = 0; i < ccList.size(); i++) {
            String email = ccList.get(i);
            boolean isEmailValid = ZenviRelUtils.isValidEmail(email);
            if (!isEmailValid) {
                return 2;
            } else if (email.equalsIgnoreCase(userEmail)) {
                return recipient.ui.RecipientAdapter.SELF_EMAIL;
            } else if (containsIgnoreCase(emails, email)) {
                return recipient.ui.RecipientAdapter.DUPLICATE_EMAIL;
            }
        }

        // Each signer email may appear only once
        Set<String> unique = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < emails.size(); i++) {
            String current = emails.get(i);
            if (unique.contains(current)) {
                items.get(i).getRoleItem().setEmailError(getString(R.string.rs_error_duplicate_email));
                return BaseRecipientAdapter.ERROR_DUPLICATE_EMAIL;
            } else {
                unique.add(current);
            }
        }

        Set<String> ccSet = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

        ccSet.addAll(ccList);

        if (ccSet.size() != ccList.size()) {
            return BaseRecipientAdapter.ERROR_DUPLICATE_EMAIL;
        }

        // A single signer who is the current user is refused, but the user may still be one of
        // several signers.
        if (emails.size() == 1 && emails.get(0).equalsIgnoreCase(userEmail)) {
            return BaseRecipientAdapter.ERROR_INVALID_COUNT;
        }

        return BaseRecipientAdapter.RESULT_OK;

    }

    /**
     * Linear scan that compares each entry using equalsIgnoreCase.
     */
    private static boolean containsIgnoreCase(List<String> list, String value) {
        for (String item : list) {
            if (item.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works only after setupViews has created itemTouchHelper.
     */
    @Override
    public void startDrag(RecyclerView.ViewHolder holder) {

        this.itemTouchHelper.startDrag(holder);
    }

    /**
     * index is a position in items, which matches the adapter position as long as both hold the
     * same rows.
     */
    @Override
    public void onItemRemoved(int index) {
        this.items.remove(index);
        adapter.notifyItemRemoved(index);
    }

    /**
     * Adds an empty CC row just before the last row. For example, with 7 rows it goes in at index
     * 6, the size becomes 8, and 8 - 2 = 6 is the position notified.
     */
    @Override
    public void onAddRecipientClicked() {

        ListItem item = new ListItem();
        item.setViewType(4);
        item.setNameItem(new NameHolder());

        this.items.add(this.items.size() - 1, item);
        adapter.notifyItemInserted(this.items.size() - 2);
    }

    /**
     * activity is captured and the template is read before setupViews, which uses both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.activity = getActivity();
        readArguments();
        View rootView = inflater.inflate(R.layout.layout_inperson_template_req, container, false);

        setupViews(rootView);
        return rootView;
    }

    /**
     * Opens the contacts integration screen with the "add_RS_signer" path in its extras, and logs
     * the view under the same path.
     */
    @Override
    public void onRefresh() {

        Bundle bundle = new Bundle();
        bundle.putString("mixpannel_path", "add_RS_signer");

        Intent intent = new Intent(activity, ContactsIntegrationActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

        AnalyticsTracker.instance.trackContactsIntegrationViewed(activity, "add_RS_signer");
    }

    /**
     * Shows a rename dialog prefilled with name, with the cursor at the end. The OK handler is
     * attached by RenameDialogListener once the dialog is shown, because AlertDialog buttons only
     * exist from then on. The keyboard Done action does the same as OK.
     */
    @Override
    public void onRenameRequested(final int position, String name) {


        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View renameView = inflater.inflate(R.layout.rename_document, null);

        final EditText input = (EditText) renameView.findViewById(R.id.rename_doc);
        input.setTextColor(getResources().getColor(R.color.text_signup_gray));
        input.setText(name);

        input.setSelection(input.getText().length());
        input.setBackgroundResource(R.drawable.apptheme_textfield_default_holo_light);

        // The null listener is a placeholder; the real OK handler comes from RenameDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setPositiveButton(getString(R.string.ok), null)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ZenviRelUtils.hideKeyboard(getActivity(), input);
                        dialog.dismiss();
                    }
                }).setCancelable(true);
        builder.setView(renameView);
        builder.setTitle(getString(R.string.title_document_name));
        builder.setMessage(R.string.title_enter_name_for_document);

        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new RenameDialogListener(this, dialog, position, input));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ZenviRelUtils.adjustDialogButtonSizes(dialog);

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {

                // The dialog closes even when renameSigner rejects the name, and the error then
                // appears as a snackbar or toast.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    renameSigner(position, input.getText().toString());
                    ZenviRelUtils.hideKeyboard(getActivity(), input);
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });

    }


}
