/*
 * Shows the template tab. A sort change starts a load in the lazily built view model and observes
 * the result. handleState then stops loading, stores the items and passes them to the header
 * adapter's addInitialHeaders. The adapter is cast without a null check, so createAdapter must
 * have built it before data arrives.
 */
package listing.tabs

import adapters.DocumentListAdapter
import adapters.StatusHeaderAdapter as TemplateAdapter
import app.documents.sort.ListItem
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.documents.list.TemplateListViewModel
import app.documents.sort.DocumentSortDetails
import app.resource.Result
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment

class TemplateFragment : DocumentListFragment() {



    companion object Factory {
        fun newInstance(docType: String): TemplateFragment {
            val fragment = TemplateFragment()
            val args = Bundle()
            args.putString("doc_type", docType)
            fragment.arguments = args
            return fragment
        }
    }


    private val viewModel: TemplateListViewModel by lazy {
        ViewModelProviders.of(this, getViewModelFactory())[TemplateListViewModel::class.java]
    }

    override fun createAdapter(): DocumentListAdapter? {
        val ctx = activity

        // With no activity attached, nothing is built and null is returned; a later call with an
        // activity builds the adapter once.
        if (adapter == null && ctx != null) {
            adapter =
                TemplateAdapter(ctx, securePreferences, this, this)
        }
        return adapter
    }

    private fun handleState(result: Result<List<ListItem>>) {
        isLoading = false
        when (result) {
            is Result.Success -> {
                documents = result.data
                (adapter as TemplateAdapter).addInitialHeaders(result.data)
            }

            is Result.Failure -> {
                // A failure only prints the error to standard output; the documents and headers
                // from the last successful load stay in place.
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
