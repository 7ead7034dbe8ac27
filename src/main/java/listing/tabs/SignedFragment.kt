/*
 * Shows the signed tab. onSortChanged asks the lazily built view model to load items for the given
 * sort and observes the result, with this fragment as the lifecycle owner. handleState then clears
 * the loading flag, stores the items and adds the initial headers to the adapter.
 */
package listing.tabs

import adapters.DocumentListAdapter
import adapters.CompletedHeaderAdapter as SignedAdapter
import app.documents.sort.ListItem
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.documents.list.SignedListViewModel
import app.documents.sort.DocumentSortDetails
import app.resource.Result
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment

class SignedFragment : DocumentListFragment() {


    companion object Factory {
        fun newInstance(docType: String): SignedFragment {
            val fragment = SignedFragment()
            val args = Bundle()
            args.putString("doc_type", docType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The provider scopes the view model to this fragment, so it survives configuration changes;
     * being lazy, it is first built on the first sort change.
     */
    private val viewModel: SignedListViewModel by lazy {
        ViewModelProviders.of(this, getViewModelFactory())[SignedListViewModel::class.java]
    }

    override fun createAdapter(): DocumentListAdapter? {
        if (adapter == null) {
            adapter = SignedAdapter(activity!!, securePreferences, this, this)
        }
        return adapter
    }

    private fun handleState(result: Result<List<ListItem>>) {
        isLoading = false
        when (result) {
            is Result.Success -> {
                documents = result.data
                (adapter as SignedAdapter).addInitialHeaders(result.data)
            }

            is Result.Failure -> {
                val response = result.error
                print(response)
            }
        }
    }

    override fun onSortChanged(sortDetails: DocumentSortDetails) {
        viewModel.load(sortDetails).observe(this) {
            // The cast is unchecked: erasure means the list's element type isn't verified here,
            // only later when the items are used.
            handleState(it as Result<List<ListItem>>)
        }
    }



}
