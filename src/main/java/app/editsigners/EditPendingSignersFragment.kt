/*
 * Shows a dialog where the user edits the names and emails of signers who have not yet signed a
 * pending document, then hands the edited list to a background service. onCreateView reads the
 * document from the arguments, builds one editable row per eligible recipient, wires the toolbar
 * and list, and loads contact tokens. Row edits come back through onSignersChanged, which turns
 * the finish button on only while some name or email differs from its original. Finish runs
 * validateSigners, then a confirmation dialog, and only then submitEdits starts the service. Back
 * navigation asks before discarding edits.
 */
package app.editsigners

import advancedsettings.DialogHelper
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.base.ViewModelFactory
import app.prefs.SecurePreferences
import app.settings.contacts.ContactsCallback
import app.ui.InjectableDialogFragment
import app.util.ZenviRelUtils
import app.util.SnackbarUtils
import app.viewmodel.ContactsViewModel
import com.zalvetra.zenvirel.HomeActivity
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.RequestForSignatureService
import com.zalvetra.zenvirel.edit_rs.EditPendingSignersItem
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem
import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationActivity
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsAutoCompleteView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import javax.inject.Inject

/**
 * The fragment is the adapter's SignerChangeListener, so edits made in list rows reach
 * onSignersChanged here.
 */
class EditPendingSignersFragment : InjectableDialogFragment(), ContactsCallback,
    ContactsAutoCompleteView.ContactsAutoCompleteListener, PendingSignersAdapter.SignerChangeListener {

    // Dependencies
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    var sharedPreferences: SharedPreferences? = null
    @Inject
    lateinit var encryptedSharedPreferenceManager: SecurePreferences

    // Views
    private lateinit var parentContainer: CoordinatorLayout
    private lateinit var toolbar: MaterialToolbar
    private lateinit var rvEditPendingSigners: RecyclerView
    private var adapter: PendingSignersAdapter? = null

    // State
    private var hasWindowSizeOverride = false
    /**
     * Set only in readArguments; it stays null when the bundle has no "DOCUMENT_OBJECT", and then
     * buildEditableSigners returns an empty list.
     */
    private var document: DocumentItem? = null
    /**
     * Assigned in readArguments, which onCreateView runs before setupRecyclerView, so the adapter
     * and all later callbacks find it initialised.
     */
    private lateinit var pendingSignersList: ArrayList<EditPendingSignersItem>

    /**
     * Decides both whether the finish button is enabled and whether cancelling asks for
     * confirmation.
     */
    private var hasUnsavedChanges = false

    /**
     * Lazy, so the injected factory is read only at first use in onCreateView, after injection.
     */
    private val viewModel: ContactsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ContactsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_fragment_theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_edit_pending_signers, container, false)
        // This has to come before setupRecyclerView, because the adapter is filled from
        // pendingSignersList.
        readArguments()
        setupToolbar(view)
        setupRecyclerView(view)
        ZenviRelUtils.loadContactTokens(this, context, viewModel)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The window exists only once the dialog is shown, so the size is applied on resume rather
        // than at creation.
        if (hasWindowSizeOverride) {
            setDialogWindowSize()
        }
    }

    /**
     * Opens the contacts integration screen; the same "add_RS_signer" path is put in the extras
     * and sent with the analytics event.
     */
    override fun onRefresh() {
        val bundle = Bundle()
        bundle.putString("mixpannel_path", "add_RS_signer")
        startActivity(
            Intent(
                activity,
                ContactsIntegrationActivity::class.java
            ).putExtras(bundle)
        )
        AnalyticsTracker.INSTANCE.trackContactsIntegrationViewed(
            activity,
            "add_RS_signer"
        )
    }

    /**
     * compareValues puts null before any number, so recipients with no order come first: orders 2,
     * null, 1 sort as null, 1, 2.
     */
    class RecipientComparator : Comparator<RecipientItem> {
        override fun compare(a: RecipientItem, b: RecipientItem): Int = compareValues(a.order?.toInt(), b.order?.toInt())
    }

    /**
     * Sets window size, so the dialog is not full screen.
     */
    private fun setDialogWindowSize() {
        // Every call here is null-safe, so nothing changes when the dialog has no window yet.
        val deviceDisplay = dialog?.window
        val size = Point()
        val display = deviceDisplay?.windowManager?.defaultDisplay
        display?.getSize(size)
        val width = size.x
        // Width is three quarters of the display width: a 1080 px display gives an 810 px wide
        // dialog, with the height fitting its content.
        deviceDisplay?.setLayout(
            (width * 0.75).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        deviceDisplay?.setGravity(Gravity.CENTER);
    }

    private fun setupRecyclerView(view: View) {
        context?.let {
            rvEditPendingSigners = view.findViewById(R.id.rv_edit_pending_signers)
            // When no user email is stored, the adapter gets an empty string.
            adapter =
                PendingSignersAdapter(this, viewModel, encryptedSharedPreferenceManager.userEmail.orEmpty())
            rvEditPendingSigners.layoutManager = LinearLayoutManager(it)
            rvEditPendingSigners.adapter = adapter
            adapter?.replaceItems(pendingSignersList)
        }
    }

    private fun setupToolbar(view: View) {
        parentContainer = view.findViewById(R.id.parent_container)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.title = getString(R.string.edit_pending_signers_title)
        toolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(activity))
        toolbar.setNavigationOnClickListener { onNavigationClick() }
        toolbar.inflateMenu(R.menu.menu_edit_signers)
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_finish_editing) {
                onFinishClicked()
            }
            // Returning true marks every menu click as consumed, including items other than
            // finish.
            true
        }
        // Finish starts disabled; only onSignersChanged turns it on.
        updateFinishButton(false)
    }

    private fun updateFinishButton(isEnabled: Boolean) {
        // Returns without effect when the inflated menu lacks the finish item.
        val finishItem = toolbar.menu?.findItem(R.id.action_finish_editing) ?: return
        finishItem.isEnabled = isEnabled
        finishItem.icon = AppCompatResources.getDrawable(
            requireContext(),
            if (isEnabled) R.drawable.ic_check_green else R.drawable.ic_check_disabled
        )
    }

    /**
     * With no unsaved changes the dialog closes at once. Otherwise "no" leaves it open and "yes"
     * dismisses it, dropping the edits.
     */
    private fun confirmCancel() {
        if (hasUnsavedChanges) {
            DialogHelper.showDialog(
                requireActivity(),
                getString(R.string.cancel_changes),
                getString(R.string.cancel_to_loose_changes),
                false,
                R.style.NegativeButtonRedAlertDialogTheme,
                getString(R.string.no).uppercase(Locale.getDefault()),
                { },
                true,
                getString(R.string.yes).uppercase(Locale.getDefault()),
                { dismiss() }
            )
        } else {
            dismiss()
        }
    }

    private fun onNavigationClick() {
        confirmCancel()
    }

    private fun onFinishClicked() {
        if (validateSigners()) {
            ZenviRelUtils.hideKeyboardForView(activity, rvEditPendingSigners)
            // "Resend" submits the edits; "discard" closes the dialog without sending anything.
            DialogHelper.showDialog(
                requireActivity(),
                getString(R.string.confirm_changes),
                getString(R.string.edit_signers_confirm_content),
                false,
                R.style.NegativeButtonRedAlertDialogTheme,
                getString(R.string.resend).uppercase(Locale.getDefault()),
                { submitEdits() },
                true,
                getString(R.string.discard).uppercase(Locale.getDefault()),
                { dismiss() }
            )
        } else {
            // Redraws the rows so they can show the nameValid and emailValid flags that validation
            // has just set.
            adapter?.notifyDataSetChanged()
        }
    }

    private fun submitEdits() {
        // The list, the document id and an IS_LEGACY_FILE flag go to the service under the action
        // "BROADCAST_FILTER_EDIT_RS". The flag is the PendingItem's isRenewable, and false for any
        // other document.
        val intent = Intent(context, RequestForSignatureService::class.java).apply {
            putExtra("INTENT_PENDING_SIGNERS_LIST", pendingSignersList)
            putExtra("pending_file_id", document?.id)
            putExtra(
                "IS_LEGACY_FILE",
                document.let { (it as? PendingItem)?.isRenewable } ?: false
            )
            action = "BROADCAST_FILTER_EDIT_RS"
        }
        activity?.startService(intent)
        // The host is notified and the dialog closed only when that host is HomeActivity; under
        // any other activity the service still starts but the dialog stays open.
        if (activity is HomeActivity) {
            (activity as HomeActivity).onPendingSignersEdited()
            dismiss()
        }
    }

    /**
     * Flags are reset first so marks from an earlier attempt vanish. Checks run in order: sole
     * recipient being the user, duplicate emails, empty names and bad email formats, then
     * already-finalized recipients.
     */
    private fun validateSigners(): Boolean {
        var status = true
        pendingSignersList.forEach {
            it.nameValid = true
            it.emailValid = true
        }
        val currentUserEmail = encryptedSharedPreferenceManager.userEmail
        // Applies when the document has exactly one recipient and the first row's email equals the
        // user's email exactly, case included. Only that row is flagged.
        if ((document as PendingItem).recipients?.size == 1
            && pendingSignersList[0].email == currentUserEmail
        ) {
            pendingSignersList[0].emailValid = false
            SnackbarUtils.showSnackbar(parentContainer, R.string.error_add_recipient, Snackbar.LENGTH_LONG)
            return false
        }
        // Every pair is compared both ways, and both entries of a duplicate pair are flagged. For
        // emails [a, b, a], rows 0 and 2 are marked invalid. The match ignores case, and a
        // null email never matches anything.
        pendingSignersList.forEachIndexed { index, recipient ->
            pendingSignersList.forEachIndexed { nestedIndex, nestedRecipient ->
                if (index != nestedIndex && nestedRecipient.email?.equals(recipient.email, ignoreCase = true) == true) {
                    pendingSignersList[index].emailValid = false
                    pendingSignersList[nestedIndex].emailValid = false
                    status = false
                }
            }
        }
        // Returns before the field checks, so only the duplicate message is shown.
        if (!status) {
            SnackbarUtils.showSnackbar(parentContainer, R.string.rs_validation_error_duplicate_email, Snackbar.LENGTH_LONG)
            return status
        }
        pendingSignersList.forEach {
            if (it.name.isNullOrEmpty()) {
                it.nameValid = false
                status = false
            }
            if (!ZenviRelUtils.isValidEmail(it.email)) {
                it.emailValid = false
                status = false
            }
        }
        // Field errors do not return early, so the finalized check below still runs and may show a
        // second snackbar; status stays false either way.
        if (!status) {
            SnackbarUtils.showSnackbar(parentContainer, R.string.rs_edit_field_validation_error, Snackbar.LENGTH_LONG)
        }
        // Only non-renewable PendingItems are checked against recipients who have already
        // finalized.
        if (document is PendingItem && (document as? PendingItem)?.isRenewable == false && hasFinalizedMatchingRecipient()) {
            ZenviRelUtils.hideKeyboardForActivity(activity)
            SnackbarUtils.showSnackbar(
                parentContainer,
                getString(R.string.edited_signers_already_signed),
                Snackbar.LENGTH_LONG
            )
            status = false
        }
        return status
    }

    private fun hasFinalizedMatchingRecipient(): Boolean {
        val pendingDoc = document as PendingItem
        for (pending in pendingSignersList) {
            val match = (pendingDoc.recipients as List<RecipientItem>?)?.firstOrNull { recipient ->
                pending.email == recipient.email && recipient.status == "finalized"
            }
            if (match != null) {
                return true
            }
        }
        return false
    }

    private fun buildEditableSigners(): ArrayList<EditPendingSignersItem> {
        val editableRecipients = ArrayList<EditPendingSignersItem>()
        // Rows are built only for documents whose type equals "4"; a null document or type yields
        // none.
        if (document?.type.equals("4")) {
            val doc = document as PendingItem
            val recipientList = doc.recipients as List<RecipientItem>?
            if (!recipientList.isNullOrEmpty()) {
                val sortedRecipients = recipientList.sortedWith(RecipientComparator())
                // Keeps recipients whose status is "not_viewed" or "viewed", and only when
                // envelopeId is non-null and not "recipient_declined". They are added in the
                // comparator's order.
                sortedRecipients.forEachIndexed { _, recipient ->
                    if ((recipient.status == "not_viewed" || recipient.status == "viewed")
                        && doc.envelopeId != null && doc.envelopeId != "recipient_declined"
                    ) {
                        // The name joins first and last name; it falls back to "" when the join is
                        // null or empty.
                        val recipientName =
                            ZenviRelUtils.concatNonEmpty(recipient.firstName, recipient.lastName)
                                ?.takeIf { it.isNotEmpty() } ?: ""
                        // Each original field starts equal to its editable twin, so
                        // onSignersChanged finds no change until the user edits a row.
                        val recipientItem = EditPendingSignersItem(
                            originalName = recipientName,
                            originalEmail = recipient.email ?: "",
                            name = recipientName,
                            email = recipient.email ?: "",
                            originalNumber = recipient.phoneNumber ?: "",
                            number = recipient.phoneNumber ?: "",
                            originalUserRoll = recipient.countryCode ?: "",
                            userRoll = recipient.countryCode ?: ""
                        )
                        editableRecipients.add(recipientItem)
                    }
                }
            }
        }
        return ArrayList(editableRecipients)
    }

    private fun readArguments() {
        // Gives null when the bundle lacks the key.
        document = arguments?.getParcelable("DOCUMENT_OBJECT")
        pendingSignersList = buildEditableSigners()
    }

    override fun isAddYourselfHidden(): Boolean {
        val currentUserEmail = encryptedSharedPreferenceManager.userEmail
        return pendingSignersList.any { it.email.equals(currentUserEmail, ignoreCase = true) }
    }

    override fun onSignersChanged() {
        // Recomputed from every row on each call, so undoing an edit turns finish off again. Only
        // name and email count, both ignoring case: "Ann" changed to "ANN" counts as unchanged,
        // and number edits never count.
        hasUnsavedChanges = pendingSignersList.any { pendingSigner ->
            !pendingSigner.originalName.equals(
                pendingSigner.name,
                ignoreCase = true
            ) || !pendingSigner.originalEmail.equals(pendingSigner.email, ignoreCase = true)
        }
        updateFinishButton(hasUnsavedChanges)
    }

    companion object {
        /**
         * The bundle becomes the arguments, and readArguments later reads "DOCUMENT_OBJECT" from
         * it.
         */
        fun newInstance(bundle: Bundle): EditPendingSignersFragment {
            val dialog = EditPendingSignersFragment().apply {
                arguments = bundle
            }
            return dialog
        }
    }
}
