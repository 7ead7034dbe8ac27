/*
 * Builds the screen where a template's roles are filled in for an in-person signing request.
 * onCreateView reads the TemplateItem argument, then initView builds a flat list of typed rows,
 * hands it to InPersonTemplateSignerAdapter and attaches drag support. The send menu item reads
 * the adapter's edited rows, checks names and emails, and starts
 * TemplateRequestForSignatureService with a TemplateRequestForSignature before closing. Closing
 * either dismisses the dialog and reports to the host activity, or sets an activity result and
 * finishes it. Back asks for confirmation first when the name or the form has changed.
 */
package com.zalvetra.zenvirel.inPersonTemplate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.BaseDialogFragment;
import com.zalvetra.zenvirel.DragDropRecyclerView.AddSignersListAdapter;
import com.zalvetra.zenvirel.DragDropRecyclerView.OnStartDragListener;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.RS2.AddCcRecyclerViewAdapter;
import com.zalvetra.zenvirel.SignEasyEventsTracker;
import com.zalvetra.zenvirel.TemplateRequestForSignatureService;
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import com.zalvetra.zenvirel.file_listing.search.SearchResultsActivity;
import com.zalvetra.zenvirel.model.RequestSignatureAdapterModel;
import com.zalvetra.zenvirel.model.requests.TemplateRequestForSignature;
import com.zalvetra.zenvirel.presentation.common.ViewModelFactory;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateRoleItem;
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationActivity;
import com.zalvetra.zenvirel.view.settings.contactIntegration.LinkContactsCallback;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsAutoCompleteView;
import com.pushwoosh.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

/**
 * Serves as its own callback for the adapter and touch helper, so drag starts, rename and CC
 * actions, the add-yourself check and the link-contacts row all come back to this class.
 */
public class InPersonTemplateReqFragment extends BaseDialogFragment implements OnStartDragListener,
        InPersonActionsCallback, ContactsAutoCompleteView.AddYourselfItemListener,
        LinkContactsCallback {

    /**
     * Both injected fields must be set before onCreateView, since initView uses viewModelFactory
     * and generateInPersonTemplateModel uses fileHelper.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    @Inject
    FileHelper fileHelper;
    private RecyclerView mRvInPersonTemplate;
    /**
     * Comes from the "DOCUMENT_OBJECT" argument and stays null without arguments, so that argument
     * must be supplied before the view is created, because initView reads it directly.
     */
    private TemplateItem document;
    /**
     * Rows in display order; the CC add and delete callbacks change this list and then notify the
     * adapter at the same positions.
     */
    private List<InPersonTemplateDetails> dataSet = new ArrayList<>();
    private InPersonTemplateSignerAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;
    private FragmentActivity mParentActivity;
    /**
     * Changed only through setFileNameChanged after an accepted rename; it feeds the discard check
     * and the request's renamed flag.
     */
    private boolean isFileNameChanged;
    private ContactsViewModel contactsViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity and document are read before inflating because initView needs both.
        mParentActivity = getActivity();
        extractDocument();
        View rootView = inflater.inflate(2131493132,
                container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        mRvInPersonTemplate = (RecyclerView) rootView.findViewById(R.id.rv_inPersonTemplate);
        // Built before the adapter, which is given this list.
        dataSet = generateInPersonTemplateModel();
        contactsViewModel = ViewModelProviders.of(this, viewModelFactory).
                get(ContactsViewModel.class);
        ZenviRelUtil.getContactsFromRemote(this, contactsViewModel);
        adapter = new InPersonTemplateSignerAdapter(this, dataSet, document.isOrdered(), this,
                this, contactsViewModel);
        // The adapter is given the role count, which equals the number of signer rows.
        adapter.setRoleSize(document.getRoles().size());
        mRvInPersonTemplate.setAdapter(adapter);
        mRvInPersonTemplate.setLayoutManager(new LinearLayoutManager(getActivity()));

        ZenviRelUtil.setStatusBarColor(mParentActivity);
        toolbar.setTitle(getString(2131887663));
        toolbar.setNavigationIcon(ZenviRelUtil.getBackButtonResource(mParentActivity));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        toolbar.inflateMenu(2131558427);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.send_signature) {
                    createInPersonTemplateSignatureRequest();
                }

                // Every menu item is reported as handled, including ids other than send.
                return true;
            }
        });

        // The touch helper wraps the adapter; onStartDrag later hands it the view holder to begin
        // a drag.
        InPersonItemTouchHelperCallback callback = new InPersonItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRvInPersonTemplate);
    }

    private void extractDocument() {
        Bundle args = getArguments();
        if (args != null) {
            document = args.getParcelable("DOCUMENT_OBJECT");
        }
    }

    /**
     * Row order is fixed: one rename row (type 0), one signer row (type 1) per role in role order,
     * a signing-order row (type 2), an add-CC row (type 3) and a link-contacts row (type 5). A
     * template with two roles gives types [0, 1, 1, 2, 3, 5], six rows.
     */
    private List<InPersonTemplateDetails> generateInPersonTemplateModel() {
        List<InPersonTemplateDetails> dataSet = new ArrayList<>();

        InPersonTemplateDetails renameDoc = new InPersonTemplateDetails();
        renameDoc.setViewType(0);
        // The field starts with the name minus its extension, as setFileNameChanged compares.
        renameDoc.setRenameDocument(new RenameDocument(fileHelper.removeFileExtension(document.getName())));
        dataSet.add(renameDoc);

        List<TemplateRoleItem> roleItemList = document.getRoles();
        for (int i = 0; i < roleItemList.size(); i++) {
            TemplateRoleItem item = roleItemList.get(i);
            InPersonTemplateDetails signerDetails = new InPersonTemplateDetails();
            signerDetails.setViewType(1);
            signerDetails.setSignerDetails(new SignerDetails(item));
            dataSet.add(signerDetails);
        }

        InPersonTemplateDetails signingOrder = new InPersonTemplateDetails();
        signingOrder.setViewType(2);
        // The signing-order row gets the template's ordered flag and whether there is exactly one
        // role.
        signingOrder.setSigningOrder(new SigningOrder(document.isOrdered(), roleItemList.size() == 1));
        dataSet.add(signingOrder);

        // This row holds no data; CC entries of type 4 are inserted later, just before the final
        // row.
        InPersonTemplateDetails addCc = new InPersonTemplateDetails();
        addCc.setViewType(3);
        dataSet.add(addCc);

        InPersonTemplateDetails linkContact = new InPersonTemplateDetails();
        linkContact.setViewType(5);
        dataSet.add(linkContact);

        return dataSet;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Called from the toolbar's navigation icon; it exits with code 1102 straight away unless the
     * name or the adapter's form has changed.
     */
    public void onBackPressed() {
        if (showDiscardDialog()) {
            showDiscardChangesDialog();
        } else {
            exitFragment(1102);
        }
    }

    private boolean showDiscardDialog() {
        return isFileNameChanged || adapter.isFormModified();
    }

    /**
     * The positive button closes the dialog and exits with 1102; the negative button only closes
     * the dialog, so the user stays on the screen.
     */
    private void showDiscardChangesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(2131886173));
        builder.setMessage(getString(2131886174));
        builder.setPositiveButton(getString(2131887010),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        exitFragment(1102);
                    }
                });
        builder.setNegativeButton(2131886262, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.show();
        ZenviRelUtil.setDialogButtonSize(alertDialog);
    }

    /**
     * As a dialog, it dismisses itself and passes the code to HomeActivity or
     * SearchResultsActivity; any other host gets no call. When embedded, it returns the code as
     * the activity result with EXTRA_IS_IN_PERSON_REQUEST set to true and finishes the host.
     */
    private void exitFragment(int resultCode) {
        if (getShowsDialog()) {
            dismiss();
            if (mParentActivity instanceof HomeActivity) {
                ((HomeActivity) mParentActivity).handleResultForRequestSignature(resultCode, true);
            } else if (mParentActivity instanceof SearchResultsActivity) {
                ((SearchResultsActivity) mParentActivity).handleResultForRequestSignature(
                        resultCode, true);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_IS_IN_PERSON_REQUEST", true);
            getActivity().setResult(resultCode, intent);
            getActivity().finish();
        }
    }

    /**
     * Shows a rename dialog prefilled with the current title; OK and the keyboard's Done key both
     * call renameDocumentTitle and then close the dialog, whether or not the name was accepted.
     */
    @Override
    public void onEditDocumentNameClicked(final int position, String title) {
        View alertDialogView = LayoutInflater.from(getActivity()).inflate(
                2131493326, null);
        final EditText tvNewName = (EditText) alertDialogView
                .findViewById(R.id.tvNewName);
        tvNewName.setTextColor(getResources().getColor(2131100277));
        tvNewName.setText(title);
        // The cursor is placed at the end of the prefilled text.
        tvNewName.setSelection(tvNewName.getText().length());
        tvNewName.setBackgroundResource(2131230947);
        AlertDialog.Builder alertDialogDefault = new AlertDialog.Builder(getActivity()).setPositiveButton(getString(2131887010), null).setNegativeButton(getString(2131886262), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ZenviRelUtil.hideKeyboard(getActivity(), tvNewName);
                dialog.dismiss();
            }
        }).setCancelable(true);

        alertDialogDefault.setView(alertDialogView);
        alertDialogDefault.setTitle(getString(2131887622));
        alertDialogDefault.setMessage(2131887623);

        final AlertDialog dialog = alertDialogDefault.create();
        // The positive button exists only once the dialog is shown, so its click listener is
        // attached in onShow and replaces the null one given to the builder.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        renameDocumentTitle(position, tvNewName.getText().toString());

                        ZenviRelUtil.hideKeyboard(getActivity(), tvNewName);
                        dialogInterface.dismiss();
                    }
                });
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        ZenviRelUtil.setDialogButtonSize(dialog);

        tvNewName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    renameDocumentTitle(position, tvNewName.getText().toString());

                    ZenviRelUtil.hideKeyboard(getActivity(), tvNewName);
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The filename check runs before the blank check, so a name that fails both shows only the
     * first toast. On success the untrimmed text is stored in the row at position, that row is
     * redrawn and the renamed flag is recomputed.
     */
    private void renameDocumentTitle(int position, String newName) {
        if (!fileHelper.isValidFilename(newName)) {
            Toast.makeText(getActivity(), 2131886503, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newName.trim().isEmpty()) {
            dataSet.get(position).getRenameDocument().setName(newName);
            adapter.notifyItemChanged(position);
            setFileNameChanged(newName);
        } else {
            Toast.makeText(getActivity(), getString(2131886495),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts a type 4 CC row before the last row, after the add-CC row and any earlier CCs. With
     * two roles the list has six rows, so the new row goes in at index 5; the size then becomes 7,
     * and 7 - 2 = 5 is the index reported to the adapter.
     */
    @Override
    public void onAddCcBtnClicked() {
        InPersonTemplateDetails addCcOption = new InPersonTemplateDetails();
        addCcOption.setViewType(4);
        AddCc addCc = new AddCc();
        addCcOption.setAddCc(addCc);
        dataSet.add(dataSet.size() - 1, addCcOption);
        adapter.notifyItemInserted(dataSet.size() - 2);
    }

    /**
     * The position comes from the adapter and indexes this same list; the removal and the
     * notification use that one index.
     */
    @Override
    public void onDeleteCcBtnClicked(int position) {
        dataSet.remove(position);
        adapter.notifyItemRemoved(position);
    }

    /**
     * Renaming back to the starting text clears the flag again, so the discard prompt and the
     * request depend only on the current name.
     */
    private void setFileNameChanged(String newName) {
        // Compared with the document's name minus its extension, as prefilled in the field.
        isFileNameChanged = document != null && document.getName() != null
                && !fileHelper.removeFileExtension(document.getName()).equals(newName);
    }

    /**
     * The keyboard is hidden and connectivity is checked first. A null request means a toast has
     * already been shown, so the screen stays open. On success the service is started with the
     * create-template action and the screen exits with 1101. Any exception is only printed and the
     * screen stays open.
     */
    private void createInPersonTemplateSignatureRequest() {
        ZenviRelUtil.hide_keyboard(mParentActivity);
        if (ZenviRelUtil.isConnectingToInternet(getActivity())) {
            try {
                TemplateRequestForSignature requestObject = createRequestObject();
                if (requestObject != null) {
                    Intent service = new Intent(mParentActivity, TemplateRequestForSignatureService.class);
                    service.putExtra("request_object", requestObject);
                    service.setAction("BROADCAST_FILTER_CREATE_TEMPLATE_RS");
                    mParentActivity.startService(service);
                    exitFragment(1101);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(mParentActivity, getString(2131886998),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the adapter's updated rows rather than dataSet, so signer order follows any dragging.
     * Exactly one rename row is expected. Signers are checked in list order, name before email,
     * and the first blank value stops with its own toast and returns null.
     */
    private TemplateRequestForSignature createRequestObject() {
        List<InPersonTemplateDetails> itemsDetails = adapter.getUpdatedDataSet();
        List<InPersonTemplateDetails> renameDocument = findByViewType(itemsDetails, 0);
        List<InPersonTemplateDetails> allSigners = findByViewType(itemsDetails, 1);
        List<InPersonTemplateDetails> signingOrder = findByViewType(itemsDetails, 2);
        List<InPersonTemplateDetails> addCc = findByViewType(itemsDetails, 4);
        String newName = renameDocument.get(0).getRenameDocument().getName();

        List<RequestSignatureAdapterModel> allSignersList = new ArrayList<>();
        List<String> emailsToBeChecked = new ArrayList<>();
        for (int i = 0; i < allSigners.size(); i++) {
            RequestSignatureAdapterModel model = new RequestSignatureAdapterModel();
            SignerDetails details = allSigners.get(i).getSignerDetails();
            if (TextUtils.isEmpty(details.getName().trim())) {
                Toast.makeText(mParentActivity, 2131886489,
                        Toast.LENGTH_SHORT).show();
                return null;
            } else if (TextUtils.isEmpty(details.getEmail().trim())) {
                Toast.makeText(mParentActivity, 2131886488,
                        Toast.LENGTH_SHORT).show();
                return null;
            }
            emailsToBeChecked.add(details.getEmail());
            model.setRole(details.getRole());
            model.setEmail(details.getEmail());
            model.setName(details.getName());
            allSignersList.add(model);
        }

        // With no signing-order row the request is unordered.
        boolean isInOrder = false;
        if (signingOrder.size() > 0) {
            isInOrder = signingOrder.get(0).getSigningOrder().isSequentialSign();
        }

        // Blank CC emails are skipped, so an empty CC row does not block sending.
        List<String> ccList = new ArrayList<>();
        for (int i = 0; i < addCc.size(); i++) {
            String email = addCc.get(i).getAddCc().getEmail();
            if (!TextUtils.isEmpty(email)) {
                ccList.add(email);
            }
        }

        // Email checks run only after every signer has both a name and an email.
        int status = validateAllEmails(emailsToBeChecked, ccList);

        if (status != AddSignersListAdapter.VALIDATION_PASSED) {
            handleValidationErrorMessages(status);
            return null;
        }

        // The message is always empty and the in-person flag is always set; the file name is the
        // rename row's current text.
        return new TemplateRequestForSignature()
                .setFileId(document.getFileId())
                .setIsOrdered(isInOrder)
                .setRecipients(allSignersList)
                .setCcList(ccList)
                .setMessage("")
                .setFileName(newName)
                .setIsRenamed(isFileNameChanged)
                .setIsShared(document.isShared())
                .setIsInPerson(true);

    }

    /**
     * Keeps the input order and returns a new list each call, which is empty when no row has that
     * type.
     */
    List<InPersonTemplateDetails> findByViewType(List<InPersonTemplateDetails> itemsDetails,
                                                 int viewType) {
        List<InPersonTemplateDetails> filteredList = new ArrayList<>();
        for (int i = 0; i < itemsDetails.size(); i++) {
            InPersonTemplateDetails details = itemsDetails.get(i);
            if (details.getViewType() == viewType) {
                filteredList.add(details);
            }
        }
        return filteredList;
    }

    /**
     * Checks run in order and the first failure wins. First every signer's format is checked, then
     * each CC in turn for format, the session user and signer-as-CC, then duplicates, then the
     * signer being only the session user. Signers [a, b] with CC [a] give VALIDATION_SIGNER_AS_CC,
     * not duplicate. All comparisons here ignore letter case.
     */
    public int validateAllEmails(List<String> signersList, List<String> ccList) {
        // The session user's email is read from the default shared preferences on each call.
        String myEmail = PreferenceManager.getDefaultSharedPreferences(
                getActivity()).getString(
                "SessionUser", "");
        for (int i = 0; i < signersList.size(); i++) {
            String email = signersList.get(i);
            if (!ZenviRelUtil.checkEmailValidity(email)) {
                return 2;
            }
        }
        for (int i = 0; i < ccList.size(); i++) {
            String email = ccList.get(i);
            if (!ZenviRelUtil.checkEmailValidity(email)) {
                return 2;
            } else if (email.equalsIgnoreCase(myEmail)) {
                return AddCcRecyclerViewAdapter.VALIDATION_ERROR_ADDED_SELF;
            }else if (containsIgnoreCase(signersList, ccList.get(i))) {
                return AddCcRecyclerViewAdapter.VALIDATION_SIGNER_AS_CC;
            }
        }
        Set<String> set = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        set.addAll(signersList);
        set.addAll(ccList);
        if (set.size() != (signersList.size() + ccList.size())) {
            return AddSignersListAdapter.VALIDATION_ERROR_DUPLICATE;
        } else if (signersList.size() == 1 && signersList.get(0).equalsIgnoreCase(myEmail)) {
            return AddSignersListAdapter.VALIDATION_ERROR_ONLY_ME;
        }
        return AddSignersListAdapter.VALIDATION_PASSED;
    }

    /**
     * A linear, case-insensitive scan that returns at the first match.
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
     * Maps each status to a toast; the empty and only-me codes share one message. Any other code
     * that is zero or more redraws every row and shows a general message, while negative codes
     * show nothing.
     */
    void handleValidationErrorMessages(int status) {
        if (status == AddSignersListAdapter.VALIDATION_ERROR_EMPTY
                || status == AddSignersListAdapter.VALIDATION_ERROR_ONLY_ME) {
            Toast.makeText(mParentActivity, 2131886476,
                    Toast.LENGTH_SHORT).show();
        } else if (status == AddSignersListAdapter.VALIDATION_ERROR_DUPLICATE) {
            Toast.makeText(mParentActivity, 2131886480,
                    Toast.LENGTH_SHORT).show();
        } else if (status == AddCcRecyclerViewAdapter.VALIDATION_ERROR_ADDED_SELF) {
            Toast.makeText(mParentActivity, 2131886266,
                    Toast.LENGTH_SHORT).show();
        } else if (status == AddCcRecyclerViewAdapter.VALIDATION_SIGNER_AS_CC) {
            Toast.makeText(mParentActivity, 2131886170,
                    Toast.LENGTH_SHORT).show();
        } else if (status >= 0) {
            String errorMsg = getString(2131887475);
            adapter.notifyDataSetChanged();
            Toast.makeText(mParentActivity, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the contacts-integration screen and logs the view event, using the same
     * "add_RS_signer" path tag for both.
     */
    @Override
    public void onLinkContactsClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("mixpannel_path", "add_RS_signer");
        Intent intent = new Intent(mParentActivity, ContactsIntegrationActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        SignEasyEventsTracker.INSTANCE.logEventViewContactsIntegrationScreen(mParentActivity, "add_RS_signer");
    }

    /**
     * Compares the session user's email, ignoring case, with every signer and CC row in the
     * adapter's current rows. The scan always runs to the end instead of stopping at the first
     * match. When no session user is stored, the comparison is made against "NA".
     */
    @Override
    public boolean isAddYourselfItemAlreadyUsed() {
        String userEmail = PreferenceManager.getDefaultSharedPreferences(
                mParentActivity).getString(
                "SessionUser", "NA");
        boolean used = false;
        List<InPersonTemplateDetails> itemsDetails = adapter.getUpdatedDataSet();
        List<InPersonTemplateDetails> allSigners = findByViewType(itemsDetails, 1);
        for (int i = 0; i < allSigners.size(); i++) {
            SignerDetails signerDetails = allSigners.get(i).getSignerDetails();
            if (signerDetails.getEmail().equalsIgnoreCase(userEmail)) {
                used = true;
            }
        }
        List<InPersonTemplateDetails> addCcList = findByViewType(itemsDetails, 4);
        for (int i = 0; i < addCcList.size(); i++) {
            AddCc addCc = addCcList.get(i).getAddCc();
            if (addCc.getEmail().equalsIgnoreCase(userEmail)) {
                used = true;
            }
        }
        return used;
    }
}
