/*
 * Shows one tab of the document list. A lazily built view model loads items for the chosen sort,
 * and handleState ends the loading state, stores the items and hands them to the header adapter.
 * It casts the adapter without a null check, so createAdapter must have set it before the first
 * result arrives.
 */
package listing.tabs

import adapters.DocumentListAdapter
import adapters.InboxHeaderAdapter as OriginalAdapter
import app.documents.sort.ListItem
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.documents.list.OriginalListViewModel
import app.documents.sort.DocumentSortDetails
import app.resource.Result
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment

class OriginalFragment : DocumentListFragment() {



    /**
     * Stores docType in the arguments bundle under "doc_type", so the system restores it when it
     * recreates the fragment; a constructor parameter would be lost.
     */
    companion object Factory {
        fun newInstance(docType: String): OriginalFragment {
            val fragment = OriginalFragment()
            val args = Bundle()
            args.putString("doc_type", docType)
            fragment.arguments = args
            return fragment
        }
    }


    private val viewModel: OriginalListViewModel by lazy {
        ViewModelProviders.of(this, getViewModelFactory())[OriginalListViewModel::class.java]
    }

    override fun createAdapter(): DocumentListAdapter? {
        val ctx = activity

        // Returns null when no adapter exists yet and no activity is attached; once built, the
        // same adapter is returned on every later call.
        if (adapter == null && ctx != null) {
            adapter = OriginalAdapter(ctx, securePreferences, this, this)
        }
        return adapter
    }

    private fun handleState(result: Result<List<ListItem>>) {
        isLoading = false
        when (result) {
            is Result.Success -> {
                documents = result.data
                (adapter as OriginalAdapter).addInitialHeaders(result.data)
            }

            is Result.Failure -> {
                val response = result.error
                print(response)
            }
        }
    }

    override fun onSortChanged(sortDetails: DocumentSortDetails) {
        viewModel.load(sortDetails).observe(this) {
            handleState(it as Result<List<ListItem>>)
        }
    }



}
