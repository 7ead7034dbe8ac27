package com.zalvetra.zenvirel.file_listing.search;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;

import java.util.List;

import adapters.ActivityDocumentListAdapter;
import adapters.DocumentListAdapter;
import app.documents.list.SearchViewModel;
import app.documents.sort.DocumentSortDetails;
import app.documents.sort.ListItem;
import app.resource.Result;
import app.ui.DocumentDeleter;

/**
 * The search results list in SearchResultsActivity. It shows the matches of the activity's
 * SearchViewModel (shared through the activity), opens documents as the other lists do and reports
 * selection changes to the activity instead of a pager host.
 */
public class SearchListFragment extends DocumentListFragment implements DocumentDeleter.RefreshableList {

    private SearchViewModel viewModel;
    /** The last query asked for; blank means no results are shown. */
    private String query = "";

    public static SearchListFragment newInstance() {
        return new SearchListFragment();
    }

    @Override
    public DocumentListAdapter createAdapter() {
        if (adapter == null) {
            ActivityDocumentListAdapter searchAdapter =
                    new ActivityDocumentListAdapter(requireActivity(), securePreferences, this, this);
            searchAdapter.setOpenFromSearch(true);
            adapter = searchAdapter;
        }
        return adapter;
    }

    private SearchViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(requireActivity(), getViewModelFactory()).get(SearchViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewModel().getDocumentsLiveData().observe(getViewLifecycleOwner(), result -> handleState((Result) result));
    }

    @SuppressWarnings("unchecked")
    private void handleState(Result result) {
        if (result instanceof Result.Loading) {
            return;
        }
        setLoading(false);
        if (result instanceof Result.Success) {
            List<ListItem> items = (List<ListItem>) ((Result.Success) result).getData();
            setDocuments(items);
            createAdapter().setDocuments(items);
        }
    }

    /**
     * Searches for the text; the view model waits until typing pauses before it queries.
     */
    public void setQuery(String query) {
        this.query = query != null ? query.trim() : "";
        if (isAdded()) {
            getViewModel().setQuery(this.query);
        }
    }

    public String getQuery() {
        return query;
    }

    /**
     * Results are matched by text, so sorting only runs the current query again.
     */
    @Override
    public void onSortChanged(DocumentSortDetails sortDetails) {
        if (query.isEmpty()) {
            setLoading(false);
            return;
        }
        getViewModel().setQuery(query);
    }

    /**
     * Called by DocumentDeleter once a delete from the results has finished.
     */
    @Override
    public void refreshList() {
        refreshDocuments();
    }

    @Override
    public void onSelectionChanged(int selectedCount, DocumentListAdapter adapter) {
        FragmentActivity activity = getActivity();
        if (activity instanceof SearchResultsActivity) {
            ((SearchResultsActivity) activity).onSelectionChanged(selectedCount);
        }
    }

    /**
     * Documents found by search open in a new home screen, as the adapter does for search.
     */
    @Override
    public void openDocument(Bundle bundle) {
        FragmentActivity activity = getActivity();
        if (activity instanceof SearchResultsActivity) {
            ((SearchResultsActivity) activity).openDocument(bundle);
        }
    }
}
