/*
 * Shows the stored search history in a SearchHistoryAdapter, using the activity-scoped
 * SearchViewModel, so it shares state with the results list in the same activity. onViewCreated
 * builds the adapter, then observes loadPending for the view's lifecycle. Only Success results
 * fill the list and toggle the empty message; loading and failure leave the list unchanged. A tap
 * is passed to the host activity's searchWithText. A delete removes the row locally and calls
 * updateStatus on the view model.
 */
package com.zalvetra.zenvirel.file_listing.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.cache.SearchHistory;

import java.util.List;

import app.base.ViewModelFactory;
import app.documents.list.SearchViewModel;
import app.resource.Result;
import app.ui.InjectableFragment;
import search.history.SearchHistoryAdapter;

/**
 * The earlier searches, shown in SearchResultsActivity while the search text is blank. Tapping one
 * searches for it again; its delete button removes it from the stored history.
 */
public class SearchHistoryListFragment extends InjectableFragment implements SearchHistoryAdapter.SearchHistoryListener {

    /**
     * Must be set before the view is created, because getViewModel reads it the first time it is
     * called.
     */
    public ViewModelFactory viewModelFactory;

    private SearchViewModel viewModel;
    private SearchHistoryAdapter historyAdapter;
    private TextView emptyView;

    public static SearchHistoryListFragment newInstance() {
        return new SearchHistoryListFragment();
    }

    private SearchViewModel getViewModel() {
        if (viewModel == null) {
            // The view model is scoped to the activity, so SearchListFragment in the same activity
            // gets this same instance.
            viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SearchViewModel.class);
        }
        return viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the document list tab layout; its empty text is replaced in onViewCreated.
        return inflater.inflate(R.layout.fragment_document_list_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView listView = view.findViewById(R.id.document_list);
        emptyView = view.findViewById(R.id.document_list_empty);
        emptyView.setText(R.string.search_history_empty);
        historyAdapter = new SearchHistoryAdapter(this);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(historyAdapter);
        // Observing with the view lifecycle owner means a recreated view registers a fresh
        // observer, and the old one is dropped when the view is destroyed.
        getViewModel().loadPending().observe(getViewLifecycleOwner(), result -> showHistory((Result) result));
    }

    @Override
    public void onDestroyView() {
        // Cleared so the destroyed view is not held; showHistory checks it for null before use.
        emptyView = null;
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    private void showHistory(Result result) {
        if (result instanceof Result.Success) {
            // The cast treats the Success data as a list of SearchHistory rows.
            List<SearchHistory> items = (List<SearchHistory>) ((Result.Success) result).getData();
            historyAdapter.setItems(items);
            if (emptyView != null) {
                // For example, an empty stored history shows the search_history_empty message and
                // hides nothing else.
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void searchWithText(String text) {
        FragmentActivity activity = getActivity();
        // Only a SearchResultsActivity host runs the search; in any other activity the tap does
        // nothing.
        if (activity instanceof SearchResultsActivity) {
            ((SearchResultsActivity) activity).searchWithText(text);
        }
    }

    /**
     * The row goes at once; the stored entry is deleted in the background.
     */
    @Override
    public void deleteSearchHistory(long id) {
        // Removing the row first updates the list at once, without waiting for the stored entry to
        // change.
        historyAdapter.removeById(id);
        getViewModel().updateStatus(id);
    }
}
