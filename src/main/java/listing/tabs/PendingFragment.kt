/*
 * Shows the pending tab: onSortChanged loads items through the view model, and handleState stores
 * them and adds the initial headers to the adapter. It also keeps a what's-new link in step with
 * the empty-list placeholder. The link takes the placeholder's visibility once the view exists and
 * again after each setDocuments call, so it shows only while the placeholder does.
 */
package listing.tabs

import adapters.DocumentListAdapter
import adapters.PendingHeaderAdapter as PendingAdapter
import app.documents.sort.ListItem
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.documents.list.PendingListViewModel
import app.documents.sort.DocumentSortDetails
import app.resource.Result
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment
import android.content.SharedPreferences
import android.content.Intent
import android.view.View
import app.ui.WhatsNewFragment
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.WhatsNewActivity
import com.zalvetra.zenvirel.util.ZenviRelUtil

class PendingFragment : DocumentListFragment() {

    companion object Factory {
        fun newInstance(docType: String): PendingFragment {
            val fragment = PendingFragment()
            val args = Bundle()
            args.putString("doc_type", docType)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel: PendingListViewModel by lazy {
        ViewModelProviders.of(this, getViewModelFactory())[PendingListViewModel::class.java]
    }

    override fun createAdapter(): DocumentListAdapter? {
        if (adapter == null) {
            // requireActivity throws IllegalStateException if the fragment isn't attached, so the
            // adapter is only ever built with a live activity.
            adapter = PendingAdapter(requireActivity(), securePreferences, this, this)
        }
        return adapter
    }

    private fun handleState(result: Result<List<ListItem>>) {
        // Loading ends before the branch, so a failure clears it too; on failure only the error is
        // printed and the shown list stays as it was.
        isLoading = false
        when (result) {
            is Result.Success -> {
                documents = result.data
                (adapter as PendingAdapter).addInitialHeaders(result.data)
            }

            is Result.Failure -> {
                val response = result.error
                print(response)
            }
        }
    }

    lateinit var sharedPref: SharedPreferences

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // As the earlier pending list did, the empty list offers what's new: a dialog on tablets,
        // a screen of its own on phones.
        view.findViewById<View>(R.id.tv_whats_new).setOnClickListener {
            if (ZenviRelUtil.isDeviceTablet(activity)) WhatsNewFragment().show(parentFragmentManager, "")
            else startActivity(Intent(activity, WhatsNewActivity::class.java))
        }
        // Syncs right away so the link matches whatever state the placeholder starts in.
        showWhatsNewWhenEmpty()
    }

    override fun setDocuments(documents: List<*>?) {
        super.setDocuments(documents)
        showWhatsNewWhenEmpty()
    }

    private fun showWhatsNewWhenEmpty() {
        // view is null before the view is created or after it is destroyed, and then there is
        // nothing to sync.
        val root = view ?: return
        root.findViewById<View>(R.id.tv_whats_new).visibility = root.findViewById<View>(R.id.document_list_empty).visibility
    }

    override fun onSortChanged(sortDetails: DocumentSortDetails) {
        viewModel.load(sortDetails).observe(this) {
            handleState(it as Result<List<ListItem>>)
        }
    }



}
