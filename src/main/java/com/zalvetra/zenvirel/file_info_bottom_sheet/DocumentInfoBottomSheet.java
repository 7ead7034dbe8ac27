/*
 * Shows a bottom sheet of details and actions for one document row and carries out the action that
 * is tapped. The constructor fills the public dependency fields through the application component.
 * showDocumentInfo stores the document, its arguments and the current user and builds the dialog,
 * and the action callbacks then work from that stored state, so they must not run before a sheet
 * has been shown. Most actions dismiss the dialog and hand off to DocumentActions, a dialog
 * fragment or another activity. Opening a document goes through the DocumentHostFragment above the
 * host when there is one, and through HomeActivity otherwise; successful changes broadcast a
 * refresh so the lists reload.
 */
package com.zalvetra.zenvirel.file_info_bottom_sheet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.analytics.FeatureFlag;
import app.analytics.UpgradeSource;
import app.base.ErrorHandler;
import app.base.ViewModelFactory;
import app.editsigners.EditPendingSignersFragment;
import app.docinfo.DocumentInfoAdapter;
import app.docinfo.DocumentInfoListener;
import app.document.dialog.DocumentActions;
import app.documentactions.ActionProviderFactory;
import app.iap.upgrade.UpgradeLauncher;
import app.listing.mapper.FileListingMapper;
import app.mapping.TemplateDocumentMapper;
import app.repository.TemplateRepository;
import app.resource.Resource;
import app.ui.SignatureRequestFragment;
import app.util.SnackbarUtils;
import app.util.ZenviRelUtils;
import app.document.viewmodel.DocumentFilePresenter;
import app.document.viewmodel.FileOperationsViewModel;
import app.document.viewmodel.RenameReimportViewModel;
import app.prefs.SecurePreferences;
import app.ui.DocumentDeleter;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.FeatureAvailabilityHelper;
import com.zalvetra.zenvirel.RequestSignatureActivity;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.analytics.UpgradeEventParams;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.DeclineReasonActivity;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.document_detail.DocumentDetailFragment;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;
import com.zalvetra.zenvirel.file_listing.search.SearchListFragment;
import com.zalvetra.zenvirel.model.cache.TemplateDocument;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponseKt;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;

import kotlin.Unit;
import qrcode.TemplateQrCodeDialogFragment;

/**
 * The info sheet of one document row (opened from the list's info button): it is built for the
 * list or search fragment that hosts the row and fills its dependencies from the application's
 * injector (AppInjector.injectDocumentInfoBottomSheet) as soon as it is made, and runs the taps on
 * its action rows (DocumentInfoListener) with them. The fields are
 * public because DocumentInfoBottomSheetInjector, in another package, writes them directly.
 */
public class DocumentInfoBottomSheet implements DocumentInfoListener {

    public BaseCredentialsManager credentialsManager;
    /** Deletes the document from the hosting list. */
    public DocumentDeleter documentDeleter;
    /**
     * Supplies the user's e-mail for template links and, together with database and preferences,
     * feeds the template reload after a link change.
     */
    public SecurePreferences storage;
    /** Pending-document actions: details, reminders, void, finalize. */
    public DocumentFilePresenter documentFilePresenter;
    /** Rename and re-import. */
    public RenameReimportViewModel renameReimportViewModel;
    /**
     * Read only by FileListingMapper when a template is remapped after a link change.
     */
    public SharedPreferences preferences;
    /**
     * The template store, read again after a link change and passed along when a template link is
     * shared.
     */
    public SignEasyDatabase database;
    /** Fetch and delete of single files. */
    public FileOperationsViewModel viewModel;
    public ViewModelFactory viewModelFactory;

    private final Context context;
    private final Fragment hostFragment;
    /**
     * A single adapter for the sheet's lifetime: showActions swaps its items, and it reports taps
     * back to this object.
     */
    private final DocumentInfoAdapter adapter = new DocumentInfoAdapter(this);
    /**
     * Set by showDocumentInfo. document is also replaced after a template link change, so that its
     * rows show the new state.
     */
    private Bundle args;
    private DocumentItem document;
    private String currentUser;
    private BottomSheetDialog dialog;

    public DocumentInfoBottomSheet(Context context, Fragment hostFragment) {
        this.context = context;
        this.hostFragment = hostFragment;
        // Fills the public fields at construction, before showDocumentInfo or any action uses
        // them.
        ZenviRelApplication.getAppComponent().injectDocumentInfoBottomSheet(this);
    }

    public final Context getContext() {
        return context;
    }

    /** The list or search fragment whose row opened the sheet. */
    public final Fragment getHostFragment() {
        return hostFragment;
    }

    /**
     * Shows the sheet for the DOCUMENT_OBJECT in args: its name, owner (the current user's own
     * documents read "me"), dates and page count, and the rows of its type's actions
     * (ActionProviderFactory through DocumentInfoAdapter), whose taps come back to this listener.
     */
    public void showDocumentInfo(Bundle args, String currentUser) {
        DocumentItem document = args.getParcelable("DOCUMENT_OBJECT");
        // Without a DOCUMENT_OBJECT nothing is shown, and the state from an earlier call is kept.
        if (document == null) {
            return;
        }
        this.args = args;
        this.document = document;
        this.currentUser = currentUser;
        // Each call builds a new dialog and keeps it, so the action callbacks can dismiss it.
        dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_document_info, null);
        ((TextView) view.findViewById(R.id.doc_info_title)).setText(document.getName());
        // Only pending documents carry an owner. For any other type, or when the owner equals the
        // current user ignoring case, the owner line reads as the user's own.
        String owner = document instanceof PendingItem ? ((PendingItem) document).getOwnerEmail() : null;
        TextView ownerView = view.findViewById(R.id.doc_info_owner);
        if (owner == null || owner.equalsIgnoreCase(currentUser)) {
            ownerView.setText(context.getString(R.string.doc_info_owner_me));
        } else {
            ownerView.setText(context.getString(R.string.doc_info_owner, owner));
        }
        ((TextView) view.findViewById(R.id.doc_info_created)).setText(context.getString(R.string.doc_info_created, document.getCreatedDateText()));
        ((TextView) view.findViewById(R.id.doc_info_modified)).setText(context.getString(R.string.doc_info_modified, document.getDateText()));
        ((TextView) view.findViewById(R.id.doc_info_pages)).setText(context.getString(R.string.doc_info_pages, document.getPageCount()));
        // The page count is known once the document has been opened (the viewer stores it).
        view.findViewById(R.id.doc_info_pages).setVisibility(document.getPageCount() == null ? View.GONE : View.VISIBLE);
        RecyclerView actions = view.findViewById(R.id.doc_info_actions);
        actions.setLayoutManager(new LinearLayoutManager(context));
        actions.setAdapter(adapter);
        showActions();
        dialog.setContentView(view);
        dialog.show();
    }

    private void showActions() {
        // The provider is chosen by the document's type and builds the rows from the document and
        // the current user. This is called again after a template link change to rebuild the rows.
        adapter.setItems((List) ActionProviderFactory.instance.getProvider(document.getType()).buildActions(context, document, currentUser));
    }

    /** The home's document host above the list, or null (search results). */
    private DocumentHostFragment documentHost() {
        // Walks up from the host through its parent fragments and returns the first
        // DocumentHostFragment it finds; a search host with none above it gives null.
        for (Fragment fragment = hostFragment; fragment != null; fragment = fragment.getParentFragment()) {
            if (fragment instanceof DocumentHostFragment) {
                return (DocumentHostFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Opens the document in the viewer of its type, with the extra arguments: through the home's
     * document host, or (search results) through the home screen, which opens it from the same
     * arguments.
     */
    private void open(Bundle extras) {
        dialog.dismiss();
        // The new Bundle copies the arguments the sheet was opened with, and the extras are then
        // laid over them. An extra with the same key replaces the original value, and args itself
        // is left unchanged.
        Bundle arguments = new Bundle(args);
        arguments.putAll(extras);
        DocumentHostFragment host = documentHost();
        if (host != null) {
            host.handleDocumentArguments(arguments);
        } else {
            // HomeActivity receives the merged arguments as intent extras.
            context.startActivity(new Intent(context, HomeActivity.class).putExtras(arguments));
        }
    }

    private void refreshLists() {
        // A single local broadcast with the action broadcast_refresh_all asks the lists to reload.
        ZenviRelUtils.sendLocalBroadcast(context, new Intent().setAction("broadcast_refresh_all"));
    }

    private void showMessage(int message) {
        showMessage(context.getString(message));
    }

    private void showMessage(String message) {
        // Without a host fragment, or when the host has no view, the message is dropped.
        View view = hostFragment != null ? hostFragment.getView() : null;
        if (view != null) {
            SnackbarUtils.showSnackbar(view, message, 0);
        }
    }

    private FragmentActivity activity() {
        return hostFragment != null ? hostFragment.getActivity() : null;
    }

    private FragmentManager fragmentManager() {
        // Goes through the host's activity, so the dialogs opened from here attach to the
        // activity's fragment manager rather than to the host's child manager.
        return activity().getSupportFragmentManager();
    }

    private Bundle documentArguments() {
        // A bundle holding only the document, for screens that need nothing else from the sheet's
        // arguments.
        Bundle arguments = new Bundle();
        arguments.putParcelable("DOCUMENT_OBJECT", document);
        return arguments;
    }

    @Override
    public void onDetailsAndActivityClicked() {
        DocumentHostFragment host = documentHost();
        // Search results have no document host, so their details open the way any document opens.
        // Under the home screen, the host shows the more-info screen with FileUploaded and
        // MORE_INFO set.
        if (host == null) {
            open(new Bundle());
            return;
        }
        dialog.dismiss();
        Bundle arguments = documentArguments();
        arguments.putBoolean("FileUploaded", true);
        arguments.putBoolean("MORE_INFO", true);
        host.openMoreInfo(arguments);
    }

    @Override
    public void onRemindClicked() {
        dialog.dismiss();
        // Success and failure each show one snackbar on the host. The lambdas return Unit because
        // DocumentActions takes Kotlin function types.
        DocumentActions.sendReminder(activity(), documentFilePresenter, document, UpgradeSource.DOC_LISTING, response -> {
            showMessage(R.string.document_detail_reminder_sent);
            return Unit.INSTANCE;
        }, () -> {
            showMessage(R.string.document_detail_action_failed);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onRenameClicked() {
        renameOrReimport(false);
    }

    @Override
    public void onReimportClicked() {
        renameOrReimport(true);
    }

    /** The rename dialog; isMerge imports the signed document again under the confirmed name. */
    private void renameOrReimport(boolean isMerge) {
        dialog.dismiss();
        // isMerge picks re-import over rename. Success reloads the lists, and failure shows the
        // error text that ErrorResponseKt.message takes from the error.
        DocumentActions.sendRenameReimport(context, renameReimportViewModel, currentUser, isMerge, document, response -> {
            refreshLists();
            return Unit.INSTANCE;
        }, error -> {
            showMessage(ErrorResponseKt.message(error));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onEmailClicked() {
        dialog.dismiss();
        DocumentActions.INSTANCE.emailDocument(context, document, fragmentManager(), "document_info");
    }

    @Override
    public void delete() {
        dialog.dismiss();
        // isSearch tells DocumentActions which kind of host the delete comes from; the result
        // callback ignores the outcome.
        boolean isSearch = hostFragment instanceof SearchListFragment;
        DocumentActions.INSTANCE.confirmDelete(context, document, documentDeleter, isSearch, (DocumentListFragment) hostFragment,
                isSearch ? (SearchListFragment) hostFragment : null, deleted -> Unit.INSTANCE);
    }

    @Override
    public void onVoidClicked() {
        dialog.dismiss();
        // On success the lists reload; on failure a snackbar shows.
        DocumentActions.showVoidRequestDialog(context, document.getDocumentId(), false, documentFilePresenter, () -> {
            refreshLists();
            return Unit.INSTANCE;
        }, () -> {
            showMessage(R.string.document_detail_action_failed);
            return Unit.INSTANCE;
        });
    }

    /** Decline asks for the reason (DeclineReasonActivity), as the details screen does. */
    @Override
    public void onDeclineClicked() {
        dialog.dismiss();
        Intent intent = new Intent(context, DeclineReasonActivity.class);
        intent.putExtra("user_path", "document_info");
        // The pending item is converted by DocumentDetailFragment.declineDocument, the same
        // converter the details screen uses.
        intent.putExtra("DOCUMENT_OBJECT", DocumentDetailFragment.declineDocument((PendingItem) document));
        context.startActivity(intent);
    }

    @Override
    public void onViewInPersonDocumentClicked() {
        // Viewing and signing go through open with no extra arguments; the viewer is chosen by the
        // document's type.
        open(new Bundle());
    }

    @Override
    public void onSignInPersonPendingClicked() {
        open(new Bundle());
    }

    @Override
    public void onViewTemplateClicked() {
        open(new Bundle());
    }

    @Override
    public void onSignYourselfOriginalClicked() {
        open(new Bundle());
    }

    @Override
    public void onSignInPersonOriginalClicked() {
        open(new Bundle());
    }

    /** The home's host opens the signers step of a request with fields for the original. */
    @Override
    public void onRequestSignatureOriginalClicked() {
        Bundle extras = new Bundle();
        // REQUEST_KEY set to true is the only extra laid over the sheet's arguments.
        extras.putBoolean(SignatureRequestFragment.REQUEST_KEY, true);
        open(extras);
    }

    /** Edit signers of a pending request. */
    @Override
    public void onEditSignersClicked() {
        dialog.dismiss();
        // The edit-signers fragment gets only the document, not the sheet's other arguments.
        EditPendingSignersFragment.Companion.newInstance(documentArguments()).show(fragmentManager(), "EditPendingSignersFragment");
    }

    @Override
    public void edit() {
        open(new Bundle());
    }

    /** With a template plan the request screen opens for the template, otherwise the upgrade screen. */
    @Override
    public void onRequestSignatureTemplateClicked() {
        dialog.dismiss();
        // A new helper decides on each tap. With the plan, the request screen starts for result
        // with request code 1100 and no markers; without it, the upgrade screen opens for the
        // template-request feature.
        if (new FeatureAvailabilityHelper(context).isTemplateRSAllowed()) {
            Bundle bundle = documentArguments();
            bundle.putBoolean("IS_FROM_PREVIEW_SCREEN", true);
            bundle.putBoolean("hasMarkers", false);
            bundle.putInt("markerCount", 0);
            // The page count is passed as the document holds it, which can be null while the
            // document has not been opened.
            bundle.putString("page_cnt", document.getPageCount());
            bundle.putString("doc_file_id", document.getFileId());
            activity().startActivityForResult(new Intent(context, RequestSignatureActivity.class).putExtras(bundle), 1100);
        } else {
            UpgradeLauncher.showUpgrade(activity(), new UpgradeEventParams(UpgradeSource.DOC_LISTING, FeatureFlag.FEATURE_TEMPLATE_RS));
        }
    }

    @Override
    public void onSignInPersonTemplateClicked() {
        dialog.dismiss();
        DocumentActions.INSTANCE.startInPersonTemplateFlow(activity(), fragmentManager(), document, UpgradeSource.DOC_LISTING);
    }

    @Override
    public void onSignPendingClicked() {
        open(new Bundle());
    }

    /** The template's link is made public (FileOperationsViewModel.deleteFile, make_public). */
    @Override
    public void enableTemplateLink() {
        // The sheet stays open here, so its rows can be rebuilt when the callback reports success.
        viewModel.deleteFile(document.getDocumentId(), templateLinkCallback(R.string.message_template_link_state_enabled));
    }

    /** The template's link is turned off (FileOperationsViewModel.fetchFile). */
    @Override
    public void disableTemplateLink() {
        viewModel.fetchFile(document.getDocumentId(), templateLinkCallback(R.string.message_template_link_state_disabled));
    }

    @Override
    public void copyTemplateLink() {
        dialog.dismiss();
        // The link is built for the stored user e-mail, and the confirmation shows once the copy
        // callback runs.
        DocumentActions.shareTemplateLink(context, storage.getUserEmail(), document, database, () -> {
            showMessage(R.string.document_detail_link_copied);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void generateQrCode() {
        dialog.dismiss();
        TemplateQrCodeDialogFragment.Companion.newInstance(documentArguments()).show(fragmentManager(), "TemplateQrCodeDialogFragment");
    }

    /** On success the template is read again from the store (its public state and link) and its rows shown anew. */
    private ErrorHandler.Callback2 templateLinkCallback(int successMessage) {
        // onDone does nothing, onItem reports the failure with a snackbar, and writeTo handles
        // success.
        return new ErrorHandler.Callback2() {
            @Override
            public void onDone() {
            }

            @Override
            public void onItem(Resource resource) {
                showMessage(R.string.document_detail_action_failed);
            }

            @Override
            public void writeTo(Resource resource) {
                // Reloads every template synchronously on the calling thread and keeps the one
                // whose file id matches the document id, remapped through FileListingMapper. If
                // several match, the last one wins; with no match the old document stays.
                for (Object template : (List<?>) new TemplateRepository(storage, database, new TemplateDocumentMapper()).templatesAll().blockingGet()) {
                    if (document.getDocumentId().equals(((TemplateDocument) template).getFileId())) {
                        document = (DocumentItem) new FileListingMapper(context, preferences, storage).mapTemplateDocument((TemplateDocument) template);
                    }
                }
                // The rows are rebuilt from the updated document before the message shows and the
                // lists refresh.
                showActions();
                showMessage(successMessage);
                refreshLists();
            }
        };
    }

    // Callbacks that no row of this sheet reports.
    @Override
    public void onPreviewClicked() {
    }

    @Override
    public void onInfoClicked() {
    }

    @Override
    public void onSaveClicked() {
    }

    @Override
    public void onTagClicked() {
    }

    @Override
    public void onHistoryClicked() {
    }

    @Override
    public void onFavoriteClicked() {
    }

    @Override
    public void onSendClicked() {
    }

    @Override
    public void onOpenClicked() {
    }

    @Override
    public void onCopyClicked() {
    }

    @Override
    public void onPrintClicked() {
    }

    @Override
    public void onExportClicked() {
    }

    @Override
    public void onUnlockClicked() {
    }

    @Override
    public void onLockClicked() {
    }

    @Override
    public void onCloseClicked() {
    }

    @Override
    public void onRefreshClicked() {
    }

    @Override
    public void onViewClicked() {
    }

    @Override
    public void onMoveClicked() {
    }

    @Override
    public void onSignClicked() {
    }

    @Override
    public void onDuplicateClicked() {
    }

    @Override
    public void onDownloadClicked() {
    }
}
