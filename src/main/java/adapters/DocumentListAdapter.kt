/*
 * Backs a RecyclerView of document list items; subclasses decide what clicks, long clicks and
 * overlay binding do, and this class supplies the shared behaviour. Items live in documents, which
 * setDocuments refills wholesale; ViewHolderFactory builds the holders, and each holder binds
 * itself to the item at its position. An accepted long press lazily creates a SelectionManager,
 * activates it and hands it to the search activity or the parent list fragment. While it is
 * active, toggleSelection flips items instead of opening them, and applySelectionOverlay copies
 * selected positions into selectedDocuments.
 */
package adapters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock.elapsedRealtime
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.document.dialog.OpenOptions
import app.documents.DocumentFileManager
import app.documents.FileUtilsKt.ensurePdfExtension
import app.documents.sort.ListItem
import app.pending.DocumentSource
import app.prefs.SecurePreferences
import signatures.SignatureDetails2
import app.templateempty.BaseItemViewHolder
import app.templateempty.DocumentViewHolder
import app.ui.SelectionManager
import app.ui.Toggleable
import app.util.ZenviRelUtils
import app.util.SnackbarUtils
import com.zalvetra.zenvirel.HomeActivity
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.file_info_bottom_sheet.DocumentInfoBottomSheet
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment
import com.zalvetra.zenvirel.file_listing.search.SearchListFragment
import com.zalvetra.zenvirel.file_listing.search.SearchResultsActivity
import com.zalvetra.zenvirel.file_service.FetchFilesService
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * Both fragments are nullable: the opening paths choose between them by openFromSearch, and
 * showSnackbar uses whichever one is non-null.
 */
abstract class DocumentListAdapter(
    private val context: Context,
    private val preferenceManager: SecurePreferences,
    private var toggleListener: ToggleListener?,
    val userFragment: DocumentListFragment?,
    val searchFragment: SearchListFragment?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Held in the companion, so one highlighted document key is shared by every adapter
         * instance.
         */
        var selectedDocumentId: String = ""
    }

    /**
     * Stays null until the first accepted long press and is then reused; while it is null or
     * inactive, toggleSelection opens documents instead of selecting them.
     */
    private var multiSelector: Toggleable? = null
    /**
     * When true, openDocument launches HomeActivity rather than handing the bundle to the user
     * fragment.
     */
    private var isDashboard = false
    private var documents: MutableList<ListItem> = ArrayList()
    /**
     * Keyed by adapter position, not document id, and filled only as rows are bound through
     * applySelectionOverlay.
     */
    private val selectedDocuments = HashMap<Int, SignatureDetails2>()
    /**
     * elapsedRealtime of the last accepted tap; enterSelectionMode, openDocumentInfo and
     * openDocument all check it against a 600 ms window.
     */
    private var lastClickTime: Long = 0
    var openFromSearch = false
    private val fileStorage = DocumentFileManager(context, preferenceManager)
    /**
     * Read once at construction for the holders; openDocumentInfo reads the email again when it
     * runs.
     */
    private val currentUser = preferenceManager.getUserEmail() ?: ""

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder ViewHolderFactory returns is a BaseItemViewHolder, so this cast holds for
        // holders it creates.
        bindItem(holder as BaseItemViewHolder, position)
    }

    /**
     * The item's own viewType chooses the holder in ViewHolderFactory; a value it does not know
     * throws there.
     */
    override fun getItemViewType(position: Int): Int = documents[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder = ViewHolderFactory.createViewHolder(viewType, parent, this, currentUser)

    open fun bindItem(holder: BaseItemViewHolder, position: Int) {
        holder.bind(position, documents[position])
    }

    override fun getItemCount(): Int = documents.size


    abstract fun onItemClick(holder: DocumentViewHolder, position: Int)

    abstract fun onItemLongClick(position: Int): Boolean

    abstract fun bindSelectionOverlay(holder: DocumentViewHolder, position: Int)

    /**
     * With selection active, pending items and templates that are not required are refused with a
     * snackbar, and any other item flips its selection and reports the new count. Otherwise the
     * item is opened as a DocumentItem.
     */
    fun toggleSelection(holder: DocumentViewHolder, position: Int) {
        val item = documents[position]
        if (multiSelector?.isActive() == true) {
            when {
                item is PendingItem -> showSnackbar(context.getString(R.string.pending_doc_long_press_error))
                item is TemplateItem && !item.isRequired -> showSnackbar(context.getString(R.string.template_long_press_error))
                else -> {
                    if (multiSelector?.isActive() == true) {
                        (multiSelector as SelectionManager).toggleSelected(position)
                        toggleListener?.onSelectionChanged(multiSelector?.getUsageCount() ?: 0, this)
                    }
                }
            }
        } else {
            openDocument(holder, item as DocumentItem)
        }
    }

    /**
     * Consumes the long press, returning true, in every path except when neither fragment is set.
     */
    fun enterSelectionMode(position: Int, document: ListItem): Boolean {
        // Ignore repeated taps within 600 ms
        if (elapsedRealtime() - lastClickTime < 600) return true
        // The timestamp is set before the fragment and item checks, so even a refused press starts
        // a new 600 ms window.
        lastClickTime = elapsedRealtime()

        // With no fragment there is no host to start selection mode in, so the press is left
        // unconsumed.
        if (userFragment == null && searchFragment == null) return false

        when {
            document is PendingItem -> {
                showSnackbar(context.getString(R.string.pending_doc_long_press_error))
                return true
            }

            document is TemplateItem && !document.isRequired -> {
                showSnackbar(context.getString(R.string.template_long_press_error))
                return true
            }
        }

        // Created once and reused for later selection rounds.
        if (multiSelector == null) {
            multiSelector = SelectionManager(this)
        }
        // Only the press that activates the selector notifies the host; presses while it is
        // already active just toggle the item.
        if (multiSelector?.isActive() != true) {
            multiSelector?.setActive(true)
            // openFromSearch assumes the context is a SearchResultsActivity; otherwise the user
            // fragment's parent must be a BaseDocumentListFragment.
            if (openFromSearch) {
                (context as SearchResultsActivity).startMultiSelection(multiSelector)
            } else {
                (userFragment?.parentFragment as BaseDocumentListFragment).startSelectionMode(multiSelector)
            }
        }
        (multiSelector as SelectionManager).toggleSelected(position)
        // The count is reported after the toggle: selecting a third item passes 3.
        multiSelector?.getUsageCount()?.let {
            toggleListener?.onSelectionChanged(it, this@DocumentListAdapter)
        }
        return true
    }

    /**
     * Ignored inside the debounce window or while selection mode is active. Unlike
     * enterSelectionMode, it sets the timestamp only once the request is accepted.
     */
    fun openDocumentInfo(itemView: View, document: DocumentItem) {
        if (elapsedRealtime() - lastClickTime < 600) return

        if (multiSelector?.isActive() == true) return

        if (openFromSearch) (searchFragment?.activity as? SearchResultsActivity)?.onSearchResultClicked()

        lastClickTime = elapsedRealtime()
        // Carries the same document and upload keys that openDocument uses, plus the search and
        // dashboard flags.
        val dialogBargs = Bundle().apply {
            putParcelable("DOCUMENT_OBJECT", document)
            putBoolean("FileUploaded", true)
            putBoolean("open_doc_from_search", openFromSearch)
            putBoolean("IS_DASHBOARD_ADAPTER", isDashboard)
        }

        val currentUser: String = preferenceManager.getUserEmail() ?: ""
        // The sheet is tied to the fragment the list is shown in, chosen by openFromSearch.
        if (openFromSearch) {
            DocumentInfoBottomSheet(itemView.context, searchFragment)
                .showDocumentInfo(dialogBargs, currentUser)
        } else DocumentInfoBottomSheet(itemView.context, userFragment)
            .showDocumentInfo(dialogBargs, currentUser)
    }

    /**
     * Does nothing before any long press has created a selector; the cast to DocumentItem is
     * applied to every bound position.
     */
    fun applySelectionOverlay(holder: DocumentViewHolder, position: Int) {
        val item: DocumentItem = documents[position] as DocumentItem
        multiSelector?.let { selector ->
            if ((selector as SelectionManager).isSelected(position)) {
                // Rebuilt on each bind, so the entry matches the item now at that position; both
                // signatureType and signatureOwner come from type.
                selectedDocuments[position] = SignatureDetails2().apply {
                    signatureId = item.documentId
                    signatureName = item.fileName
                    setSignatureType(item.type)
                    signatureOwner = item.type
                }

                holder.parentView.setBackgroundResource(R.drawable.selection_mode_overlay)
            } else {
                // Dropping unselected positions keeps getSelectedDocuments in step with the
                // highlighted rows.
                selectedDocuments.remove(position)
                holder.parentView.setBackgroundResource(R.drawable.selectable_for_white_gray)
            }
        }
    }

    /**
     * The key is global, so every row is rebound to update its highlight.
     */
    fun selectDocument(documentUniqueId: String) {
        selectedDocumentId = documentUniqueId
        notifyDataSetChanged()
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    fun setToggleListener(toggleListener: ToggleListener) {
        this.toggleListener = toggleListener
    }

    /**
     * Clears only the collected details; the selector's own state is left unchanged.
     */
    fun clearSelection() {
        selectedDocuments.clear()
    }

    /**
     * Returns a copy of the values, ordered by HashMap iteration rather than by list position.
     */
    open fun getSelectedDocuments(): List<SignatureDetails2> = ArrayList(selectedDocuments.values)


    /**
     * Returns the backing list itself, so a held reference sees later setDocuments changes.
     */
    fun getDocuments(): List<ListItem> = documents

    /**
     * Clears and refills the same list instead of replacing it, then rebinds every row.
     */
    fun setDocuments(documentList: List<ListItem>) {
        documents.clear()
        documents.addAll(documentList)
        notifyDataSetChanged()
    }

    /**
     * Offline, it checks that the file is already on the device before opening. Type "4" is always
     * refused. Type "2" with a file name needs a complete local folder. Any other non-null type
     * needs its file at the built path. A null type skips the check.
     */
    open fun openDocument(
        holder: DocumentViewHolder,
        document: DocumentItem,
        options: OpenOptions? = null
    ) {
        if (elapsedRealtime() - lastClickTime < 600) return

        // Offline: only open documents whose files are already stored locally
        if (!ZenviRelUtils.isNetworkConnected(context)) {
            if ("4" == document.type) {
                ZenviRelUtils.showOkDialog(
                    context,
                    context.getResources()
                        .getString(R.string.error_internet_connection_try_again)
                )
                return
            } else {
                if (document.type != null) {
                    // Status "2" with a fileName needs a complete local folder, keyed by documentId
                    // or by fileName when the id is null.
                    if (document.type == "2" && document.fileName != null) {
                        val documentId = document.documentId ?: document.fileName!!
                        val isDocumentFolderComplete =
                            fileStorage.isDocumentFolderComplete(documentId)
                        if (!isDocumentFolderComplete) {
                            ZenviRelUtils.showOkDialog(
                                context,
                                context.getResources()
                                    .getString(R.string.error_internet_connection_try_again)
                            )
                            return
                        }
                    } else {
                        // The third argument is empty; the file name, passed through
                        // ensurePdfExtension, is appended after a slash to form the target.
                        val docPath = fileStorage.getDocumentTypePath(
                            document.type!!,
                            document.documentId,
                            ""
                        )
                        val doc = document.fileName?.let { ensurePdfExtension(it) }

                        val targetFile = "$docPath/${doc}"

                        if (!fileStorage.fileExists(targetFile)
                        ) {
                            ZenviRelUtils.showOkDialog(
                                context,
                                context.getResources()
                                    .getString(R.string.error_internet_connection_try_again)
                            )
                            return
                        }
                    }
                }
            }
        }

        // Caller options supply their own bundle, and the document keys are added to it.
        val bundle = options?.bundle ?: Bundle()

        bundle.putParcelable("DOCUMENT_OBJECT", document)
        bundle.putBoolean("FileUploaded", true)
        // Set only after the offline checks pass, so a refused open does not start the debounce
        // window.
        lastClickTime = elapsedRealtime()

        if (options == null) {
            // Only plain taps move the highlight. The key is the id followed by the type: id "123"
            // with type "2" gives "1232", and a null id becomes "null".
            selectDocument(document.documentId.toString() + document.type)
        }

        // Dashboard and search lists open through HomeActivity. Type "4" also starts
        // FetchFilesService with the PENDING source, and any exception from that call is only
        // printed.
        if (isDashboard || openFromSearch) {
            bundle.putBoolean("open_doc_from_search", openFromSearch)
            val intent = Intent(context, HomeActivity::class.java)
            if ("4" == document.type) {
                try {
                    FetchFilesService.companion.startService(
                        context,
                        DocumentSource.PENDING,
                        (document as? PendingItem)?.isRenewable,
                        document.documentId
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        } else {
            // With no user fragment, nothing is opened on this path.
            userFragment?.let {
                if (document.type == "4") {
                    it.activity?.let { activity ->
                        FetchFilesService.companion.startService(
                            activity,
                            DocumentSource.PENDING,
                            (document as? PendingItem)?.isRenewable,
                            document.documentId
                        )
                    }
                    // Hides this row's unread marker as soon as the fetch is started.
                    holder.unreadIndicator.visibility = View.GONE
                }

                bundle.putString("source", "docs_listing")
                it.openDocument(bundle)
            }
        }
    }

    fun showSnackbar(message: String) {
        // Prefers the user fragment. If the chosen fragment has no view, nothing is shown; a Toast
        // is used only when both fragments are null.
        val fragment: Fragment? = userFragment ?: searchFragment
        if (fragment != null) {
            fragment.view?.let {
                SnackbarUtils.show(
                    it,
                    message,
                    BaseTransientBottomBar.LENGTH_SHORT
                )
            }
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Called after each selection toggle with the new selected count and the adapter it came from.
     */
    interface ToggleListener {
        fun onSelectionChanged(selectedCount: Int, adapter: DocumentListAdapter?)
    }
}
