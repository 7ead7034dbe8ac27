/*
 * Shows the pending list grouped into sections: onSortChanged loads sections through the pending
 * view model, and handleState stores them and sets up the adapter's headers. A sub tab name saved
 * under "go_to_sub_tab" in sharedPref decides what a successful load does. If the name is there,
 * the load expands that header by name. Otherwise it adds the normal pending headers.
 */
package listing.tabs

import adapters.DocumentListAdapter
import adapters.PendingHeaderAdapter as PendingAdapter
import app.documents.sort.ItemListSection
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.documents.list.PendingListViewModel as PendingSubTabListViewModel
import app.documents.sort.DocumentSortDetails
import app.resource.Result
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment

class PendingSubTabFragment : DocumentListFragment() {

    companion object Factory {
        fun newInstance(docType: String): PendingSubTabFragment {
            val fragment = PendingSubTabFragment()
            val args = Bundle()
            args.putString("doc_type", docType)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel: PendingSubTabListViewModel by lazy {
        ViewModelProviders.of(this, getViewModelFactory())[PendingSubTabListViewModel::class.java]
    }

    override fun createAdapter(): DocumentListAdapter? {
        if (adapter == null) {
            // activity!! throws NullPointerException if the fragment is detached and no adapter
            // has been built yet.
            adapter = PendingAdapter(activity!!, securePreferences, this, this)
        }
        return adapter
    }

    private fun handleState(result: Result<List<ItemListSection>>) {
        isLoading = false
        when (result) {
            is Result.Success -> {
                documents = result.data
                // A requested sub tab is opened once, then the request is cleared
                if (sharedPref.contains("go_to_sub_tab")) {
                    // A null from getString becomes an empty name. remove().apply() changes the
                    // preferences in memory at once and writes them to disk later, so a reload
                    // straight after already takes the else branch.
                    val subTabName = sharedPref.getString("go_to_sub_tab", "") ?: ""
                    sharedPref.edit().remove("go_to_sub_tab").apply()
                    (adapter as PendingAdapter).expandHeaderByName(result.data, subTabName)
                } else {
                    (adapter as PendingAdapter).addPendingHeaders(result.data)
                }

            }

            is Result.Failure -> {
                val response = result.error
                print(response)
            }
        }
    }

    /**
     * Read only on a successful load, so it must be assigned before the first success arrives;
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPref: SharedPreferences

    override fun onSortChanged(sortDetails: DocumentSortDetails) {
        viewModel.load(sortDetails).observe(this) {
            handleState(it as Result<List<ItemListSection>>)
        }
    }



}
