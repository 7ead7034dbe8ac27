/*
 * Loads drafts through DraftListViewModel for the stored sort and filter, and shows them in a
 * SentHeaderAdapter. Each sort change observes the LiveData that fetchDocuments returns. A success
 * stores the list in the base class and expands the adapter's headers. A failure shows the error
 * message in a snackbar, and loading and other states are ignored.
 */
package com.zalvetra.zenvirel.file_listing.fragments

import adapters.DocumentListAdapter
import adapters.SentHeaderAdapter
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.documents.list.DraftListViewModel
import app.documents.sort.DocumentSortDetails
import app.documents.sort.ListItem
import app.resource.Result
import com.zalvetra.zenvirel.model.remote.user.ErrorResponseKt

/**
 * The Drafts tab of the Documents screen: documents saved in the viewer without finishing.
 */
class DraftFragment : DocumentListFragment() {

    companion object Factory {
        /**
         * The doc type goes into the arguments bundle, so it is kept when the system recreates the
         * fragment.
         */
        fun newInstance(docType: String): DraftFragment {
            val fragment = DraftFragment()
            val args = Bundle()
            args.putString("doc_type", docType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The view model is lazy, so the factory field is read on first use, after it has been set,
     * and not while the fragment is being constructed.
     */
    private val viewModel: DraftListViewModel by lazy {
        ViewModelProviders.of(this, getViewModelFactory())[DraftListViewModel::class.java]
    }

    override fun createAdapter(): DocumentListAdapter? {
        if (adapter == null) {
            adapter = SentHeaderAdapter(requireActivity(), securePreferences, this, this)
        }
        return adapter
    }

    private fun handleState(result: Result<List<ListItem>>) {
        when (result) {
            is Result.Success -> {
                // Loading is cleared before the documents are set, so the empty-view check in
                // setDocuments sees loading as over and can show the empty state for an empty
                // list.
                isLoading = false
                documents = result.data
                (adapter as SentHeaderAdapter).addInitialHeaders(result.data)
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
        // The cast treats the view model's result as a list of ListItem.
        viewModel.fetchDocuments(sortDetails).observe(this) {
            handleState(it as Result<List<ListItem>>)
        }
    }
}
