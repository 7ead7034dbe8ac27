/*
 * Shows a dialog where the user edits the names and emails of signers who have not yet signed a
 * pending document, then resends the signature request. The document comes from the arguments. It
 * is turned into a list of editable items, which the adapter edits and reports back through
 * isPendingSignersUpdated; that callback enables or disables the save item. On save,
 * validateFields marks bad rows and shows a snackbar. If every check passes, a confirmation dialog
 * starts RequestForSignatureService with the edited list. extractBundle must run before
 * initRecyclerView, because the adapter is given pendingSignersList, which is only assigned there.
 */
package com.zalvetra.zenvirel.edit_rs.edit

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvetra.zenvirel.BaseDialogFragment
import com.zalvetra.zenvirel.HomeActivity
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.RequestForSignatureService
import com.zalvetra.zenvirel.SignEasyEventsTracker
import com.zalvetra.zenvirel.edit_rs.EditPendingSignersItem
import com.zalvetra.zenvirel.presentation.common.ViewModelFactory
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.zalvetra.zenvirel.view.settings.DialogHelper
import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationActivity
import com.zalvetra.zenvirel.view.settings.contactIntegration.LinkContactsCallback
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsAutoCompleteView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import java.io.Serializable
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as the adapter's change listener, the contacts-link callback and the add-yourself check for
 * the autocomplete view.
 */
class EditPendingSignersFragment : BaseDialogFragment(),
    EditPendingSignersAdapter.PendingSignersUpdateListener,
    LinkContactsCallback,
    ContactsAutoCompleteView.AddYourselfItemListener {

    private lateinit var toolbar: MaterialToolbar
    private lateinit var rvEditPendingSigners: RecyclerView
    /**
     * Each item holds two name/email pairs that start out equal; validation and the resend read
     * the underscored pair, and change detection compares the two pairs.
     */
    private lateinit var pendingSignersList: ArrayList<EditPendingSignersItem>
    /**
     * Stays null when no arguments were supplied.
     */
    private var document: DocumentItem? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sharedPref: SharedPreferences

    private var adapter: EditPendingSignersAdapter? = null
    /**
     * Set only by isPendingSignersUpdated; decides whether leaving asks for confirmation.
     */
    private var areSignersUpdated = false
    private lateinit var parentContainer: CoordinatorLayout

    private var isTablet = false

    override fun onResume() {
        super.onResume()
        // Done in onResume because the dialog's window exists by then.
        if (isTablet) {
            increaseDialogWidth()
        }
    }

    private fun increaseDialogWidth() {
        val dialog: Dialog? = dialog
        val fragmentWindow: Window? = dialog?.window
        val display = Point()
        fragmentWindow?.windowManager?.defaultDisplay?.getSize(display)
        // Three quarters of the display width, e.g. 1600 px gives 1200 px.
        val dialogWindowWidth = (display.x * 0.75).toInt()
        fragmentWindow?.setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        fragmentWindow?.setGravity(Gravity.CENTER)
    }

    /**
     * Created on first access in onCreateView, so viewModelFactory must already be injected; the
     * same instance is shared with the adapter.
     */
    private val contactsViewModel: ContactsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ContactsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 2131952616)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131492986, container, false)
        // Builds pendingSignersList, which initRecyclerView hands to the adapter just after.
        extractBundle()
        initToolbar(view)
        initRecyclerView(view)
        // Loads contacts through the same view model the adapter receives.
        ZenviRelUtil.getContactsFromRemote(this, contactsViewModel)
        return view
    }

    private fun extractBundle() {
        arguments?.let { bundle ->
            document = bundle.getParcelable("DOCUMENT_OBJECT")
        }
        // Runs even without arguments, giving an empty list.
        pendingSignersList = createInitialPendingDocumentItems()
    }

    private fun initToolbar(view: View) {
        parentContainer = view.findViewById(R.id.parent_container)
        toolbar = view.findViewById(com.pushwoosh.R.id.toolbar)
        toolbar.title = getString(2131886437)
        toolbar.setNavigationIcon(ZenviRelUtil.getBackButtonResource(activity))
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.inflateMenu(2131558418)
        // Every click is consumed, but only the save item acts.
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_item_save) onFinishEditing()
            return@setOnMenuItemClickListener true
        }
        // Save starts disabled until an edit differs from the original values.
        invalidateTickMenuItem(false)
    }

    private fun initRecyclerView(view: View) {
        // The list is bound only while the fragment has a context.
        context?.let { context ->
            rvEditPendingSigners = view.findViewById(R.id.rv_edit_pending_signers)
            adapter = EditPendingSignersAdapter(this, contactsViewModel)
            rvEditPendingSigners.layoutManager = LinearLayoutManager(context)
            rvEditPendingSigners.adapter = adapter
            adapter?.setItems(pendingSignersList)
        }
    }

    /**
     * Switches both the enabled state and the icon, so the look matches whether save can be
     * tapped.
     */
    private fun invalidateTickMenuItem(visible: Boolean) {
        toolbar.menu?.findItem(R.id.menu_item_save)?.let {
            it.isEnabled = visible
            it.icon = AppCompatResources.getDrawable(
                context!!,
                if (visible) {
                    2131231250
                } else {
                    2131231249
                }
            )
        }
    }

    private fun createInitialPendingDocumentItems(): ArrayList<EditPendingSignersItem> {
        val pendingSignersList = ArrayList<EditPendingSignersItem>()
        // Only type "4" documents are read as pending; any other type yields an empty list.
        if (document?.type == "4") {
            val pendingItem = document as PendingItem
            // Recipients are ordered by numeric orderId, so "2","1","3" become 1,2,3 and rows
            // follow the signing order.
            pendingItem.recipients?.takeIf { it.isNotEmpty() }?.sortedBy { it.orderId?.toInt() }
                ?.forEachIndexed loop@{ _: Int, currentRecipient: RecipientItem ->
                    currentRecipient.signedStatus?.let { signedStatus ->
                        when (signedStatus) {
                            "not_viewed", "viewed" -> {
                                // The decline check reads the document's pendingStatus rather than
                                // the recipient's, so a declined document adds no rows at all.
                                if (pendingItem.pendingStatus != null && pendingItem.pendingStatus != "recipient_declined") {
                                    // A null or empty full name becomes "", which validateFields
                                    // later rejects.
                                    val name: String =
                                        ZenviRelUtil.getFullName(
                                            currentRecipient.firstName,
                                            currentRecipient.lastName
                                        )
                                            .takeIf { !it.isNullOrEmpty() } ?: ""
                                    val email: String = currentRecipient.email ?: ""
                                    // Both pairs get the same values, so no row counts as changed
                                    // at first.
                                    pendingSignersList.add(
                                        EditPendingSignersItem(
                                            name,
                                            email,
                                            name,
                                            email
                                        )
                                    )
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
        }
        // Returns a fresh copy of the collected items.
        return ArrayList(pendingSignersList)
    }

    private fun onFinishEditing() {
        // On failure the rows are redrawn so they show the nameValid and emailValid flags just
        // set.
        if (validateFields()) {
            ZenviRelUtil.hide_keyboard(activity, rvEditPendingSigners)
            // Confirming resends the list; discarding dismisses the dialog and drops all edits.
            DialogHelper.showAlertDialog(
                activity = activity!!,
                title = getString(R.string.confirm_changes),
                message = getString(R.string.edit_signers_confirm_content),
                missedRecipients = false,
                themeId = 2131951945,
                positiveBtnText = getString(R.string.resend).toUpperCase(
                    Locale.getDefault()
                ),
                positiveCallback = { triggerEditPendingSignersApi() },
                negativeCB = true,
                negativeText = getString(R.string.discard).toUpperCase(Locale.getDefault()),
                negativeCallback = { dismiss() })
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The service receives the whole list and the file id, and the action string selects the edit
     * path.
     */
    private fun triggerEditPendingSignersApi() {
        val service = Intent(context, RequestForSignatureService::class.java)
        service.putExtra("INTENT_PENDING_SIGNERS_LIST", pendingSignersList as Serializable)
        service.putExtra("pending_file_id", document?.fileId)
        service.action = "BROADCAST_FILTER_EDIT_RS"
        activity?.startService(service)
        // The dialog is dismissed only when hosted by HomeActivity; otherwise it stays open after
        // the service starts.
        if (activity is HomeActivity) {
            val homeActivity = activity as HomeActivity
            homeActivity.handleResultForEditRequestSignature()
            dismiss()
        }
    }

    private fun validateFields(): Boolean {
        // Checks run in stages: reset flags, single-signer self check, duplicates, then empty
        // names and email format; a failing stage returns before later ones run.
        var validInput = true
        for (item in pendingSignersList) {
            item.nameValid = true
            item.emailValid = true
        }

        // a single signer must not be the signed-in user
        val currentUserEmail = sharedPref.getString("SessionUser", "")
        // Counts the document's recipients, not the editable rows, and compares emails
        // case-sensitively.
        if ((document as PendingItem).recipients?.size == 1) {
            if (pendingSignersList[0]._email == currentUserEmail) {
                pendingSignersList[0].emailValid = false
                validInput = false
                Snackbar.make(parentContainer, 2131886476, Snackbar.LENGTH_SHORT).show()
                return validInput
            }
        }

        //validate duplicate emails
        for (i in pendingSignersList.indices) {
            for (j in pendingSignersList.indices) {
                if (i != j && pendingSignersList[j]._email != null && pendingSignersList[j]._email == pendingSignersList[i]._email) {
                    pendingSignersList[i].emailValid = false
                    pendingSignersList[j].emailValid = false
                    validInput = false
                }
            }
        }

        if (!validInput) {
            Snackbar.make(parentContainer, 2131886480, Snackbar.LENGTH_SHORT).show()
            return validInput
        }

        // Loops over every row without stopping, so all empty names and malformed emails are
        // flagged at once.
        for (pendingSignersItem in pendingSignersList) {
            if (pendingSignersItem._name.isNullOrEmpty()) {
                pendingSignersItem.nameValid = false
                validInput = false
            }
            if (!ZenviRelUtil.checkEmailValidity(pendingSignersItem._email)) {
                pendingSignersItem.emailValid = false
                validInput = false
            }
        }

        if (!validInput) {
            Snackbar.make(parentContainer, 2131887471, Snackbar.LENGTH_LONG).show()
        }

        return validInput
    }

    /**
     * Called by the adapter after edits; stops at the first changed row, and reverting every edit
     * disables save again.
     */
    override fun isPendingSignersUpdated() {
        var hasChangedSigners = false
        for (editPendingItem in pendingSignersList) {
            if (editPendingItem.name != editPendingItem._name || editPendingItem.email != editPendingItem._email) {
                hasChangedSigners = true
                break
            }
        }
        areSignersUpdated = hasChangedSigners
        invalidateTickMenuItem(areSignersUpdated)
    }

    /**
     * Opens contacts integration tagged with the "add_RS_signer" path and logs the same path.
     */
    override fun onLinkContactsClicked() {
        val bundle = Bundle().apply {
            putString("mixpannel_path", "add_RS_signer")
        }
        val intent = Intent(activity, ContactsIntegrationActivity::class.java).apply {
            putExtras(bundle)
        }
        startActivity(intent)
        SignEasyEventsTracker.logEventViewContactsIntegrationScreen(activity, "add_RS_signer")
    }

    private fun onBackPressed() {
        // With unsaved changes, only the "yes" button's callback dismisses the dialog.
        if (areSignersUpdated) {
            DialogHelper.showAlertDialog(activity = activity!!,
                title = getString(R.string.cancel_changes),
                message = getString(R.string.cancel_to_loose_changes),
                missedRecipients = false,
                themeId = 2131951945,
                positiveBtnText = getString(R.string.no).toUpperCase(Locale.getDefault()),
                negativeCB = true,
                negativeText = getString(R.string.yes).toUpperCase(Locale.getDefault()),
                negativeCallback = { dismiss() })
        } else {
            dismiss()
        }
    }

    /**
     * Matches the session user's email case-insensitively against the edited emails; unlike
     * validateFields, it falls back to "NA" when no session email is stored.
     */
    override fun isAddYourselfItemAlreadyUsed(): Boolean {
        var itemAlreadyUsed = false
        val currentUserEmail = sharedPref.getString("SessionUser", "NA")
        for (i in 0 until pendingSignersList.size) {
            if (pendingSignersList[i]._email.equals(currentUserEmail, ignoreCase = true)) {
                itemAlreadyUsed = true
                break
            }
        }
        return itemAlreadyUsed
    }

    companion object {
        /**
         * The bundle should carry the document under "DOCUMENT_OBJECT", which extractBundle reads.
         */
        fun getInstance(bundle: Bundle): EditPendingSignersFragment {
            val fragment = EditPendingSignersFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
