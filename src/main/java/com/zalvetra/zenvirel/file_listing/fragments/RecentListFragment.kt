/*
 * Loads the recent documents through RecentListViewModel for the stored sort and filter, and shows
 * them flat in a ListItemAdapter with no headers. A success clears loading, then stores the list.
 * The base class passes the list to the adapter and updates the empty view. A failure shows the
 * error message in a snackbar; loading and other states are ignored.
 */
package com.zalvetra.zenvirel.file_listing.fragments

import adapters.DocumentListAdapter
import adapters.ListItemAdapter
import androidx.lifecycle.ViewModelProviders
import app.documents.list.RecentListViewModel
import app.documents.sort.DocumentSortDetails
import app.documents.sort.ListItem
import app.resource.Result
import com.zalvetra.zenvirel.model.remote.user.ErrorResponseKt

/**
 * The recently changed documents of every kind in one flat list, newest first unless another sort
 * is stored.
 */
class RecentListFragment : DocumentListFragment() {

    companion object Factory {
        fun newInstance(): RecentListFragment = RecentListFragment()
    }

    private val viewModel: RecentListViewModel by lazy {
        ViewModelProviders.of(this, getViewModelFactory())[RecentListViewModel::class.java]
    }

    /**
     * The adapter is built once; later calls return the same instance.
     */
    override fun createAdapter(): DocumentListAdapter? {
        if (adapter == null) {
            adapter = ListItemAdapter(requireActivity(), securePreferences, this, this)
        }
        return adapter
    }

    private fun handleState(result: Result<List<ListItem>>) {
        when (result) {
            is Result.Success -> {
                // Loading is cleared first, so an empty result shows the empty view instead of
                // hiding it.
                isLoading = false
                documents = result.data
                adapter?.setDocuments(result.data)
            }

            is Result.Failure -> {
                isLoading = false
                adapter?.showSnackbar(ErrorResponseKt.message(result.error))
            }

            else -> Unit
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSortChanged(sortDetails: DocumentSortDetails) {
        // load returns a LiveData that is observed for the fragment's lifecycle, and each result
        // goes through handleState.
        viewModel.load(sortDetails).observe(this) {
            handleState(it as Result<List<ListItem>>)
        }
    }
}
