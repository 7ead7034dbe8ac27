package com.zalvetra.zenvirel.file_listing.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;

import java.util.Collections;
import java.util.List;

import adapters.DocumentListAdapter;
import app.base.ViewModelFactory;
import app.document.dialog.PendingAction;
import app.document.dialog.SendReminderPresenter;
import app.document.viewmodel.DocumentFilePresenter;
import app.documents.sort.DocumentSortDetails;
import app.documents.sort.SortCriteriaLookup;
import app.prefs.SecurePreferences;
import app.templateempty.PendingViewHolder;
import app.ui.InjectableFragment;
import kotlin.Unit;

/**
 * Base of the document list tabs (pending, signed, drafts, originals, templates) that a
 * BaseDocumentListFragment holds in its pager. A tab supplies its adapter and loads its documents
 * for the sort and filter stored in the preferences; this class holds the list, the empty state,
 * the reload flag and the calls from the adapter (selection, open, pending quick actions).
 */
public abstract class DocumentListFragment extends InjectableFragment implements DocumentListAdapter.ToggleListener {

    /** Same keys and default as BaseDocumentListFragment, which writes them. */
    static final String PREFS_SORT_CRITERIA = "PREFS_SORT_CRITERIA";
    static final String PREFS_FILTER_CRITERIA = "PREFS_FILTER_CRITERIA";

    public ViewModelFactory viewModelFactory;
    public DocumentFilePresenter presenter;
    public SecurePreferences securePreferences;
    public BaseCredentialsManager credentialsManager;
    public SharedPreferences preferences;

    /** Set by the tab's createAdapter the first time it is asked for. */
    protected DocumentListAdapter adapter;

    private List<?> documents = Collections.emptyList();
    private boolean loading;
    /** Starts set, so the first time the tab is resumed it loads. */
    private boolean needsReload = true;

    private RecyclerView listView;
    private TextView emptyView;

    /**
     * Returns the tab's adapter, building it on the first call.
     */
    public abstract DocumentListAdapter createAdapter();

    /**
     * Loads the tab's documents for the given sort and filter.
     */
    public abstract void onSortChanged(DocumentSortDetails sortDetails);

    public ViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }

    public DocumentListAdapter getDocumentAdapter() {
        return adapter;
    }

    public List<?> getDocuments() {
        return documents;
    }

    /**
     * Keeps the loaded items, hands them to the adapter (the tabs then expand its headers with
     * addInitialHeaders) and shows the empty state when there are none.
     */
    @SuppressWarnings("unchecked")
    public void setDocuments(List<?> documents) {
        this.documents = documents != null ? documents : Collections.emptyList();
        if (adapter != null) {
            adapter.setDocuments((List<app.documents.sort.ListItem>) this.documents);
        }
        updateEmptyView();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Clearing it also stops the parent's pull-to-refresh indicator.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading) {
            BaseDocumentListFragment parent = getListHost();
            if (parent != null) {
                parent.setRefreshing(false);
            }
        }
    }

    public void setNeedsReload(boolean needsReload) {
        this.needsReload = needsReload;
    }

    public boolean getNeedsReload() {
        return needsReload;
    }

    /**
     * Loads only when flagged and attached; the flag is cleared before loading.
     */
    public void reloadIfNeeded() {
        if (needsReload && isAdded()) {
            needsReload = false;
            loadDocuments();
        }
    }

    /**
     * Reloads now, whatever the flag says.
     */
    public void refreshDocuments() {
        needsReload = true;
        reloadIfNeeded();
    }

    /**
     * Reads the stored sort and filter and asks the tab to load with them.
     */
    protected void loadDocuments() {
        SharedPreferences prefs = getPreferences();
        SortCriteriaLookup.SortCriteria sortCriteria = SortCriteriaLookup.fromIndex(
                prefs.getInt(PREFS_SORT_CRITERIA, SortCriteriaLookup.SortCriteria.SORT_BY_MODIFIED_DATE_DSC.getIndex()));
        int filterCriteria = prefs.getInt(PREFS_FILTER_CRITERIA, -1);
        setLoading(true);
        onSortChanged(new DocumentSortDetails(sortCriteria, filterCriteria));
    }

    /**
     * The injected preferences, or the app's default ones before injection has run.
     */
    protected SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        }
        return preferences;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_document_list_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.document_list);
        emptyView = view.findViewById(R.id.document_list_empty);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(createAdapter());
        updateEmptyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadIfNeeded();
    }

    @Override
    public void onDestroyView() {
        listView = null;
        emptyView = null;
        super.onDestroyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(documents.isEmpty() && !loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The pager's host, or null while the tab is not inside one.
     */
    protected BaseDocumentListFragment getListHost() {
        Fragment parent = getParentFragment();
        return parent instanceof BaseDocumentListFragment ? (BaseDocumentListFragment) parent : null;
    }

    /**
     * No selection left ends the action mode; otherwise the title shows the count, and rename is
     * offered only for a single document.
     */
    @Override
    public void onSelectionChanged(int selectedCount, DocumentListAdapter adapter) {
        BaseDocumentListFragment parent = getListHost();
        if (parent == null) {
            return;
        }
        if (selectedCount == 0) {
            parent.finishSelectionMode();
        } else {
            parent.updateSelectionTitle(selectedCount, selectedCount == 1);
        }
    }

    /**
     * Hands the document's arguments to the document host, which opens the viewer.
     */
    public void openDocument(Bundle bundle) {
        BaseDocumentListFragment parent = getListHost();
        if (parent != null) {
            parent.forwardBundleToHost(bundle);
        }
    }

    /**
     * The quick action on a pending row: sign opens the document, remind sends a reminder to the
     * signers and reports the result on the list.
     */
    public void onPendingAction(PendingAction action, PendingViewHolder holder, int position, PendingItem item) {
        if (action == null || item == null || adapter == null) {
            return;
        }
        switch (action) {
            case SIGN_PENDING:
                adapter.openDocument(holder, item, null);
                break;
            case SEND_REMINDER:
                new SendReminderPresenter(requireActivity(), presenter, item.isRenewable()).sendReminder(item,
                        response -> {
                            adapter.showSnackbar(getString(R.string.reminder_sent_successfully));
                            return Unit.INSTANCE;
                        },
                        () -> {
                            adapter.showSnackbar(getString(R.string.reminder_send_failed));
                            return Unit.INSTANCE;
                        });
                break;
        }
    }

    /**
     * After a rename the list is loaded again so the new name and order show.
     */
    public void onFileRenamed(String newFileName) {
        refreshDocuments();
        if (adapter != null && newFileName != null) {
            adapter.showSnackbar(getString(R.string.document_renamed_to, newFileName));
        }
    }
}
