package com.zalvetra.zenvirel.documents;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;
import com.zalvetra.zenvirel.file_listing.DocumentPagerFragment;
import com.zalvetra.zenvirel.file_listing.LibraryPagerFragment;
import com.zalvetra.zenvirel.in_person.signer_selection.InPersonDocumentWithNextSigner;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.signdoc.LegacyRSWithoutFieldSignFragment;
import com.zalvetra.zenvirel.signdoc.PdfUiFragmentConfiguration;
import com.zalvetra.zenvirel.signdoc.SignDocumentBaseFragment;

import app.base.ViewModelFactory;
import app.document.viewmodel.DocumentFilePresenter;
import app.prefs.SecurePreferences;
import app.signdoc.binding.PdfFragmentFactory;
import app.ui.InjectableFragment;

/**
 * Host of the Documents and Library screens of the bottom navigation. It shows the document lists
 * (DocumentPagerFragment, or LibraryPagerFragment when the "is_library" argument is set) and, over
 * them, the viewer of the document opened from a list.
 */
public class DocumentHostFragment extends InjectableFragment {

    /**
     * Tabs a viewer can ask for when it closes; NONE keeps the current tab.
     */
    public enum DocumentTab {
        NONE(-1), PENDING(0), SIGNED(1), LAPSED(2), DRAFT(3);

        private final int index;

        DocumentTab(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public static final String ARG_IS_LIBRARY = "is_library";
    static final String TAG_LIST = "document_list";
    static final String TAG_VIEWER = "document_viewer";
    static final String ARG_VIEWER_CONFIGURATION = "extra_pdf_ui_fragment_configuration";

    public BaseCredentialsManager credentialsManager;
    public SecurePreferences encryptedSharedPreferenceManager;
    public DocumentFilePresenter appConfig;
    public SharedPreferences preferences;
    public ViewModelFactory viewModelFactory;

    private View listContainer;
    private View viewerContainer;

    public boolean isLibrary() {
        Bundle arguments = getArguments();
        return arguments != null && arguments.getBoolean(ARG_IS_LIBRARY, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_document_host, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listContainer = view.findViewById(R.id.document_host_list);
        viewerContainer = view.findViewById(R.id.document_host_viewer);
        if (getChildFragmentManager().findFragmentByTag(TAG_LIST) == null) {
            BaseDocumentListFragment list = isLibrary() ? new LibraryPagerFragment() : new DocumentPagerFragment();
            // "go_to_tab" and the other arguments of the destination reach the list.
            list.setArguments(getArguments());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.document_host_list, list, TAG_LIST)
                    .commitNow();
        }
        // The signers step of a request hands the field editor's configuration on to the viewer.
        getChildFragmentManager().setFragmentResultListener(app.ui.SignatureRequestFragment.REQUEST_KEY, getViewLifecycleOwner(),
                (key, result) -> openViewer(result.getParcelable(PdfUiFragmentConfiguration.EXTRA_KEY)));
        boolean viewerShown = getChildFragmentManager().findFragmentByTag(TAG_VIEWER) != null;
        setViewerVisible(viewerShown);
        // Opened for a document (from search, the dashboard or a notification): show it at once.
        Bundle arguments = getArguments();
        if (savedInstanceState == null && !viewerShown && arguments != null && arguments.containsKey("DOCUMENT_OBJECT")) {
            handleDocumentArguments(arguments);
        }
    }

    @Override
    public void onDestroyView() {
        listContainer = null;
        viewerContainer = null;
        super.onDestroyView();
    }

    public BaseDocumentListFragment getListFragment() {
        Fragment list = getChildFragmentManager().findFragmentByTag(TAG_LIST);
        return list instanceof BaseDocumentListFragment ? (BaseDocumentListFragment) list : null;
    }

    /**
     * Shows the text (e.g. the search text) as the list's title.
     */
    public void updateTitle(String title) {
        BaseDocumentListFragment list = getListFragment();
        if (list != null && list.toolbar != null) {
            list.toolbar.setTitle(title);
        }
    }

    /**
     * Opens the document of the arguments (DOCUMENT_OBJECT, set by the lists) in the viewer that
     * fits its type.
     */
    public void handleDocumentArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        DocumentItem item = bundle.getParcelable("DOCUMENT_OBJECT");
        if (item == null) {
            return;
        }
        PdfUiFragmentConfiguration configuration = new PdfUiFragmentConfiguration.Builder()
                .setDocumentItem(item)
                .setFromFileList(true)
                .setFileUploaded(bundle.getBoolean("FileUploaded", false))
                .setFromDashboard(bundle.getBoolean("open_doc_from_dashboard", false))
                .setFromSearch(bundle.getBoolean("open_doc_from_search", false))
                .setSource(bundle.getString("source"))
                .setFileImportedFrom(bundle.getString("DocImportFrom"))
                // an in-person request opens in its in-person view, where the signer at the device is picked
                .setViewInPersonDocument(item instanceof com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem && ((com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem) item).isLocked())
                .build();
        Fragment viewer = bundle.getBoolean(app.ui.SignatureRequestFragment.REQUEST_KEY)
                ? app.ui.SignatureRequestFragment.newInstance(item) : PdfFragmentFactory.instance.createFragment(configuration);
        Bundle viewerArguments = new Bundle(bundle);
        viewerArguments.putParcelable(ARG_VIEWER_CONFIGURATION, configuration);
        viewer.setArguments(viewerArguments);
        // Not at once: a viewer that opens its result here (a signed document) goes on with its
        // own work first.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.document_host_viewer, viewer, TAG_VIEWER)
                .commit();
        setViewerVisible(true);
    }

    /**
     * Replaces the viewer with the one that fits the configuration's document (the in-person
     * hand-overs below come here), opened with that configuration.
     */
    public void openViewer(PdfUiFragmentConfiguration configuration) {
        Fragment viewer = PdfFragmentFactory.instance.createFragment(configuration);
        Bundle viewerArguments = new Bundle();
        viewerArguments.putParcelable(ARG_VIEWER_CONFIGURATION, configuration);
        viewer.setArguments(viewerArguments);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.document_host_viewer, viewer, TAG_VIEWER)
                .commitNow();
        setViewerVisible(true);
    }

    /** Hands the in-person document to the signer who signs next: the editor opens for that signer. */
    public void openInPersonSigning(InPersonDocumentWithNextSigner nextSigner) {
        openViewer(nextSigner.toConfiguration());
    }

    /**
     * After an in-person signer signed and others remain: the document opens again in its in-person
     * view, where the next signer is picked (the document is on the server already).
     */
    public void openPendingInPerson(PendingItem item, boolean fromDashboard, boolean finishOnExit, String sourceName) {
        openViewer(new PdfUiFragmentConfiguration.Builder()
                .setDocumentItem(item)
                .setViewInPersonDocument(true)
                .setFileUploaded(true)
                .setFromDashboard(fromDashboard)
                .setFinishOnExit(finishOnExit)
                .setSourceName(sourceName)
                .build());
    }

    /**
     * True while a document is open in the viewer: its edits would be lost by another import.
     */
    public boolean hasPendingEdits() {
        return getChildFragmentManager().findFragmentByTag(TAG_VIEWER) != null;
    }

    /**
     * Shows the lists again; removeViewer also drops the viewer, refresh reloads the visible tab.
     */
    public void showDocumentList(boolean removeViewer, boolean refresh) {
        if (removeViewer) {
            Fragment viewer = getChildFragmentManager().findFragmentByTag(TAG_VIEWER);
            if (viewer != null) {
                getChildFragmentManager().beginTransaction().remove(viewer).commitNow();
            }
        }
        setViewerVisible(false);
        if (refresh) {
            refreshCurrentTab();
        }
    }

    /**
     * The viewer starts DeclineReasonActivity from here (1105); a sent decline (result 1105) marks
     * the viewed request declined (the in-person editors: their decline hook).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment viewer = getChildFragmentManager().findFragmentByTag(TAG_VIEWER);
        if (requestCode == 1105 && resultCode == 1105 && viewer instanceof LegacyRSWithoutFieldSignFragment) {
            ((LegacyRSWithoutFieldSignFragment) viewer).onDocumentReady();
        } else if (requestCode == 1105 && resultCode == 1105 && viewer instanceof SignDocumentBaseFragment) {
            ((SignDocumentBaseFragment) viewer).onDocumentDeclined();
        }
    }

    public void clearEditMode() {
        BaseDocumentListFragment list = getListFragment();
        if (list != null) {
            list.finishSelectionMode();
        }
    }

    public void refreshCurrentTab() {
        BaseDocumentListFragment list = getListFragment();
        if (list != null && list.isAdded()) {
            list.fetchDocuments();
        }
    }

    public void selectTab(DocumentTab tab) {
        BaseDocumentListFragment list = getListFragment();
        if (list != null && tab != DocumentTab.NONE) {
            list.selectTab(tab.getIndex());
        }
    }

    /** True while the viewer container is shown over the lists. */
    public boolean isViewerOpen() {
        return viewerContainer != null && viewerContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the details ("more info") of the viewed document: the arguments carry DOCUMENT_OBJECT
     * and MORE_INFO. The details screen is the document_detail destination of the home graph.
     */
    public void openMoreInfo(Bundle bundle) {
        androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(R.id.document_detail_dest, bundle);
    }

    public void setViewerVisible(boolean visible) {
        if (viewerContainer != null) {
            viewerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (listContainer != null) {
            listContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }
}
