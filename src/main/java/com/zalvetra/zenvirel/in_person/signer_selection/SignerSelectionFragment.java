/*
 * Shows a document's signers as a list and turns a tap into one of three results for in-person
 * signing: pick a signer, view the document, or void it. The fragment reads the document and
 * origin flags from its arguments, builds the rows with SignersListCreator, and receives taps
 * through SignerSelectionListener. Each outcome takes one of two paths. Shown as a dialog, it
 * calls the host MainActivity and dismisses. Embedded in an activity, it sets a result code with
 * an Intent extra and finishes that activity. The signer and view actions, and confirmed voids,
 * first check the connection.
 */
package com.zalvetra.zenvirel.in_person.signer_selection;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalvetra.zenvirel.MainActivity;
import com.zalvetra.zenvirel.model.adapter.Document;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.adapter.RecipientInfo;
import com.zalvetra.zenvirel.util.AlertDialogHelper;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.pushwoosh.R;

import java.util.List;

public class SignerSelectionFragment extends DialogFragment implements SignerSelectionListener {

    private Document document;
    private boolean isFromDashBoard, isFromSearch;
    private String viewSource;
    private FragmentActivity parentActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // parentActivity is cached here and used by every later handler, so it is set before
        // onStart or any tap can read it.
        parentActivity = getActivity();
        View view = inflater.inflate(2131492973, container, false);
        // setStatusBarColor exists only from API 21 onward.
        if (Build.VERSION.SDK_INT >= 21) {
            parentActivity.getWindow().setStatusBarColor(parentActivity.getResources().getColor(2131099687));
        }
        // extractDocument must run first because initToolBar and the list setup both read
        // document, which requires the arguments to carry it.
        extractDocument();
        initToolBar(view);
        intiRecyclerView(view);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // A window feature must be requested before content is set, so the title bar is
            // removed while the dialog is still being created.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key is consumed on both down and up, so the dialog's default cancel
                    // never runs; onBackPressed fires once, on release.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            onBackPressed();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only tablets resize the dialog; on phones the default window size stays.
        if (!isTablet()) return;
        // 600 dp converted to pixels, for example 1200 px at density 2, gives a fixed width at
        // full screen height.
        int width = (int) ZenviRelUtil.convertDpToPixel(600, parentActivity);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the fragment pauses, so it does not linger over the next
        // screen.
        ZenviRelUtil.hide_keyboard(parentActivity);
    }

    private void initToolBar(View view) {
        Toolbar toolBar = (Toolbar) view.findViewById(R.id.toolbar);
        // The title is the document's file name with its extension removed.
        toolBar.setTitle(ZenviRelUtil.removeFileExtension(document.getFileName()));
        toolBar.setTitleTextColor(getResources().getColor(2131100117));

        // Tablets get one fixed navigation icon, while phones get the back-button icon the utility
        // class picks for the activity.
        if (ZenviRelUtil.isDeviceTablet(parentActivity)) {
            toolBar.setNavigationIcon(getResources().getDrawable(2131231270));
        } else {
            toolBar.setNavigationIcon(ZenviRelUtil.getBackButtonResource(parentActivity));
        }

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void extractDocument() {
        Bundle extras = getArguments();
        if (extras != null) {
            // The document and flags come from fixed argument keys; a missing flag defaults to
            // false and a missing source to null.
            document = extras.getParcelable("DOCUMENT_OBJECT");
            isFromDashBoard = extras.getBoolean("import_doc_from_dashboard", false);
            isFromSearch = extras.getBoolean("open_doc_from_search", false);
            viewSource = extras.getString("source");
        }
    }

    private boolean isTablet() {
        // The answer comes from a boolean resource, so it follows the active resource
        // configuration.
        return getResources().getBoolean(2131034122);
    }

    public void onBackPressed() {
        exitFragment();
    }

    private void exitFragment() {
        // In dialog mode the fragment only dismisses; in activity mode it reports RESULT_CANCELED
        // and finishes the activity.
        if (getShowsDialog()) {
            dismiss();
        } else {
            if (parentActivity != null) {
                parentActivity.setResult(Activity.RESULT_CANCELED);
                parentActivity.finish();
            }
        }
    }

    private void intiRecyclerView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(com.zalvetra.zenvirel.R.id.recyclerView_signerSelection);
        // A divider thickness of 1 dp is used for every row that asks for a line.
        recyclerView.addItemDecoration(new InPersonItemDecoration(view.getContext(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cast requires the argument document to be a PendingDocument; the item list, null
        // when the document has no recipient list, goes to the adapter unchanged.
        List<SignerSelectionItem> signerSelectionItems = new SignersListCreator(parentActivity.getApplicationContext()).mapDocumentToSignerSelectionItems((PendingDocument) document);
        recyclerView.setAdapter(new SignerSelectionAdapter(signerSelectionItems, this));
    }

    @Override
    public void onSignerSelected(RecipientInfo selectedRecipient) {
        // The offline check comes first, so without a connection no result is set and nothing is
        // dismissed.
        if (alertIfOffline()) return;
        SelectedSigner signerData = new SelectedSigner().setDocument(document)
                .setRecipient(selectedRecipient)
                .setFromDashBoard(isFromDashBoard)
                .setFromSearch(isFromSearch)
                .setViewSource(viewSource);
        // Dialog mode requires the host activity to be MainActivity, which receives the bundled
        // selection directly.
        if (getShowsDialog()) {
            ((MainActivity) parentActivity).handleInPersonSignerSelection(signerData);
            dismiss();
        } else {
            if (parentActivity != null) {
                Intent intent = new Intent();
                intent.putExtra("extra_selected_signer", signerData);
                // Result code 100 marks a signer choice; the view and void paths below use 101 and
                // 102 with the document under their own extra key.
                parentActivity.setResult(100, intent);
                parentActivity.finish();
            }
        }
    }

    @Override
    public void onViewDocument() {
        if (alertIfOffline()) return;
        if (getShowsDialog()) {
            ((MainActivity) parentActivity).handleInPersonViewDocument(document, false);
            dismiss();
        } else {
            if (parentActivity != null) {
                Intent intent = new Intent();
                intent.putExtra("extra_document", document);
                parentActivity.setResult(101, intent);
                parentActivity.finish();
            }
        }
    }

    @Override
    public void onVoidDocument() {
        // Voiding asks for confirmation first; the offline check runs only after the positive
        // click, and a negative click does nothing.
        AlertDialogHelper.showAlertDialog(getActivity(), getString(2131821641), getString(2131821642),
                getString(2131821593),
                getString(2131820724), 1, false, new AlertDialogHelper.DialogDoubleActionListener() {
            @Override
            public void onPositiveClick(int from) {
                if (alertIfOffline()) return;
                if (getShowsDialog()) {
                    ((MainActivity) parentActivity).handleInPersonVoidDocument(document);
                    dismiss();
                } else {
                    if (parentActivity != null) {
                        Intent intent = new Intent();
                        intent.putExtra("extra_document", document);
                        parentActivity.setResult(102, intent);
                        parentActivity.finish();
                    }
                }
            }

            @Override
            public void onNegativeClick(int from) {

            }
        });
    }

    private boolean alertIfOffline() {
        // With no connection it shows an error and returns true, so every caller returns early.
        if (!(ZenviRelUtil.isConnectingToInternet(parentActivity))) {
            ZenviRelUtil.showErrorMessage(parentActivity, getString(2131820893));
            return true;
        }
        return false;
    }
}
