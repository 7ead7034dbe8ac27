/*
 * Hosts a search screen whose container shows one of two fragments, chosen by the trimmed query
 * text: a history list (tag "search_history") while the text is blank, or a results list (tag
 * "search_results") that is given each new query. Every keystroke goes through showResults.
 * Submitting also records the query through the SearchViewModel, and so does opening a result. The
 * results list calls back into the activity to open a document in HomeActivity, to start and
 * update a multi-selection action mode, and to confirm deletion of the selected documents.
 * currentQuery and resultsFragment are the shared state, and after recreation both are recovered
 * from the fragment found by its tag.
 */
package com.zalvetra.zenvirel.file_listing.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;

import java.util.List;

import adapters.DocumentListAdapter;
import app.base.ViewModelFactory;
import app.documents.list.SearchViewModel;
import app.prefs.SecurePreferences;
import app.ui.ActionModeCallback;
import app.ui.DocumentDeleter;
import app.ui.Toggleable;
import app.util.SnackbarUtils;
import dagger.android.AndroidInjection;

/**
 * Search over all of the user's documents. While the search text is blank the earlier searches
 * are shown; otherwise the matching documents, which can be opened, or long-pressed to select and
 * delete them.
 */
public class SearchResultsActivity extends AppCompatActivity {

    /**
     * Fragment tags that showResults and onCreate use to find the shown fragment, so they must
     * stay distinct and stable across recreation.
     */
    static final String TAG_HISTORY = "search_history";
    static final String TAG_RESULTS = "search_results";

    /**
     * Set by AndroidInjection.inject at the start of onCreate and null before that.
     */
    public DocumentDeleter documentDeleter;
    public SecurePreferences securePreferences;
    public ViewModelFactory viewModelFactory;

    private SearchView searchView;
    /**
     * Non-null only while the selection action mode is shown; both finishSelection and
     * onDestroyActionMode clear it.
     */
    private ActionMode selectionMode;
    private SearchListFragment resultsFragment;
    /**
     * Trimmed text of the last query and never null; "" means the history is shown.
     */
    private String currentQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the injected fields are set before
        // super.onCreate restores fragments.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);

        Toolbar toolbar = findViewById(R.id.search_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow closes this screen rather than navigating to a parent activity.
        toolbar.setNavigationOnClickListener(view -> finish());

        searchView = findViewById(R.id.search_view);
        // Expanded from the start so the field is ready for input.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit runs the same search as typing, then records the query and drops focus
                // from the field.
                showResults(query);
                saveQuery();
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change runs the query again, so results follow the typing; only submit
                // saves to history.
                showResults(newText);
                return true;
            }
        });

        // On first launch the blank query shows the history. After recreation the fragment manager
        // restores whichever fragment was shown, and only the results fragment needs its reference
        // and query picked back up.
        if (savedInstanceState == null) {
            showResults("");
        } else {
            Fragment results = getSupportFragmentManager().findFragmentByTag(TAG_RESULTS);
            if (results instanceof SearchListFragment) {
                resultsFragment = (SearchListFragment) results;
                // The activity's own field resets on recreation, so the query is taken back from
                // the restored fragment.
                currentQuery = resultsFragment.getQuery();
            }
        }
    }

    /**
     * Blank text shows the history, any other text the results for it.
     */
    void showResults(String query) {
        // Trimming makes whitespace-only text count as blank; for example " tax " searches for
        // "tax".
        currentQuery = query != null ? query.trim() : "";
        if (currentQuery.isEmpty()) {
            // Leaving the results ends any selection, because its action mode acts on the results
            // fragment.
            finishSelection();
            // The history is added only when it is not already present, so repeated blank text
            // doesn't recreate it.
            if (getSupportFragmentManager().findFragmentByTag(TAG_HISTORY) == null) {
                // replace removes the results fragment, so the reference is dropped and the next
                // non-blank query creates a new one.
                resultsFragment = null;
                // commitNow applies the swap at once, so a later findFragmentByTag already sees
                // it.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.search_container, SearchHistoryListFragment.newInstance(), TAG_HISTORY)
                        .commitNow();
            }
            return;
        }
        // One results fragment is reused across queries; only a switch from history creates one.
        if (resultsFragment == null) {
            resultsFragment = SearchListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.search_container, resultsFragment, TAG_RESULTS)
                    .commitNow();
        }
        // Runs on every non-blank call, including right after creation, since commitNow has
        // already attached the fragment.
        resultsFragment.setQuery(currentQuery);
    }

    public String getCurrentQuery() {
        return currentQuery;
    }

    /**
     * A tap on an earlier search puts its text in the search box, which runs it.
     */
    public void searchWithText(String text) {
        // Passing true submits, so this goes through onQueryTextSubmit: the results are shown, the
        // query is saved and focus is cleared.
        searchView.setQuery(text, true);
    }

    /**
     * Opening a result keeps its query in the search history.
     */
    public void onSearchResultClicked() {
        // Saves the query that was shown when the result was opened.
        saveQuery();
    }

    private void saveQuery() {
        // Blank text is never saved. The view model is scoped to this activity, so each call gets
        // the same instance.
        if (!currentQuery.isEmpty()) {
            ViewModelProviders.of(this, viewModelFactory).get(SearchViewModel.class).search(currentQuery);
        }
    }

    /**
     * Documents open in the home screen, which gets the document's arguments.
     */
    public void openDocument(Bundle bundle) {
        // The bundle from the results list is passed on unchanged; the extra flag marks the open
        // as coming from search.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("open_doc_from_search", true);
        startActivity(intent);
    }

    /**
     * The first long press on a result starts the action mode for the selection.
     */
    public void startMultiSelection(Toggleable selection) {
        // The returned mode is kept so that onSelectionChanged can set its title and
        // finishSelection can close it.
        selectionMode = startSupportActionMode(new ActionModeCallback(selection) {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                getMenuInflater().inflate(R.menu.menu_search_selection, menu);
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Delete only asks for confirmation here; the mode stays open until the user
                // confirms or the selection becomes empty.
                if (item.getItemId() == R.id.action_delete) {
                    confirmDelete();
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // After the base callback's own handling, the reference is dropped and the
                // adapter's selection is cleared, however the mode was closed (back, delete or
                // blank query).
                super.onDestroyActionMode(mode);
                selectionMode = null;
                // resultsFragment is null when the history has replaced the results.
                DocumentListAdapter adapter = resultsFragment != null ? resultsFragment.getDocumentAdapter() : null;
                if (adapter != null) {
                    adapter.clearSelection();
                }
            }
        });
    }

    /**
     * No selection left ends the action mode; otherwise its title shows the count.
     */
    public void onSelectionChanged(int selectedCount) {
        // Selection changes that arrive before the action mode exists are ignored.
        if (selectionMode == null) {
            return;
        }
        // Deselecting the last item closes the mode; with 3 selected, the title is the plural
        // string for 3.
        if (selectedCount == 0) {
            finishSelection();
        } else {
            selectionMode.setTitle(getResources().getQuantityString(R.plurals.number_of_documents_selected, selectedCount, selectedCount));
        }
    }

    private void finishSelection() {
        // The null check makes repeated calls harmless; finish also triggers onDestroyActionMode,
        // which clears the adapter's selection.
        if (selectionMode != null) {
            selectionMode.finish();
            selectionMode = null;
        }
    }

    private void confirmDelete() {
        // There is nothing to delete without a results list, for example after the history
        // replaced it.
        if (resultsFragment == null || resultsFragment.getDocumentAdapter() == null) {
            return;
        }
        // Read once when delete is tapped, and that list is handed to the deleter on confirmation.
        final List selected = resultsFragment.getDocumentAdapter().getSelectedDocuments();
        // An empty selection just closes the mode without asking.
        if (selected.isEmpty()) {
            finishSelection();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.delete_dialog_title))
                .setMessage(getString(R.string.delete_document_confirmation))
                .setNegativeButton(getString(android.R.string.no), (dialog, which) -> dialog.dismiss())
                .setPositiveButton(getString(android.R.string.yes), (dialog, which) -> {
                    // "No" only dismisses and leaves the selection as it is; "Yes" requests the
                    // delete and then closes the mode.
                    documentDeleter.deleteFromSearchList(resultsFragment, this, selected);
                    finishSelection();
                })
                .show();
    }

    /**
     * Result of an in-person or template signing flow started from a search result: on success
     * the results are loaded again and the outcome is shown.
     */
    public void handleResult(int resultCode, boolean isInPerson, Intent data) {
        // A cancelled or failed flow changes nothing on this screen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (resultsFragment != null) {
            // Reloads the results list after a completed flow, then shows which kind of flow
            // finished.
            resultsFragment.refreshDocuments();
        }
        SnackbarUtils.show(findViewById(R.id.search_container),
                getString(isInPerson ? R.string.in_person_signing_completed : R.string.request_signature_sent), 0);
    }

    /**
     * Same as handleResult, for callers that have no result data.
     */
    public void handleResultForRequestSignature(int resultCode, boolean isInPerson) {
        handleResult(resultCode, isInPerson, null);
    }
}
