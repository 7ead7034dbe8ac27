/*
 * Holds the document actions behind the file-listing screens: voiding, sharing template links,
 * deleting, emailing, reminders, in-person template signing and rename/reimport. Most actions
 * first ask for confirmation in an AlertDialog or check the user's subscription through
 * SubscriptionHelper. They then hand the work to a presenter, view model, deleter or another
 * activity, and report back through the caller's success and error lambdas. Paid features fall
 * back to UpgradeLauncher with a FeatureFlag when the plan check fails. The functions keep no
 * state between calls, and each one builds its own dialog and helpers.
 */
package app.document.dialog

import com.zalvetra.zenvirel.model.remote.document.PendingDocumnetReminderResponse
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import app.analytics.AnalyticsTracker
import app.analytics.FeatureFlag
import app.analytics.UpgradeSource
import app.document.viewmodel.DocumentFilePresenter
import app.document.viewmodel.RenameReimportViewModel
import app.iap.upgrade.UpgradeLauncher
import app.ui.DocumentDeleter
import app.ui.SubscriptionHelper
import app.util.DialogHelper
import app.util.ZenviRelUtils
import app.util.SnackbarUtils

import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.analytics.UpgradeEventParams
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase
import com.zalvetra.zenvirel.email_export.AttachmentDetails
import com.zalvetra.zenvirel.email_export.DrateNorActivity
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment
import com.zalvetra.zenvirel.file_listing.search.SearchListFragment
import com.zalvetra.zenvirel.inPersonTemplate.InPersonTemplateReqActivity
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem

import purchase.plan.PurchasePlanMapper

import signatures.SignatureDetails2

object DocumentActions {

    /**
     * Asks the user to confirm voiding a request. Only the confirm choice (onSelected) creates a
     * VoidDocumentPresenter and voids documentId with isForce. The onAction callback does nothing,
     * so dismissing the dialog leaves the document unchanged.
     */
    @JvmStatic
    fun showVoidRequestDialog(
        context: Context?,
        documentId: String?,
        isForce: Boolean,
        pendingViewModel: DocumentFilePresenter,
        handleSuccess: () -> Unit,
        handleError: () -> Unit
    ) {
        DialogHelper.showAlertWithCallback(context, context?.getString(R.string.void_request), context?.getString(R.string.void_request_content), context?.getString(R.string.title_void), context?.getString(R.string.cancel), 1, false, object : DialogHelper.IndexActionCallback {
            override fun onAction(index: Int) = Unit

            override fun onSelected(index: Int) {
                VoidDocumentPresenter(context, pendingViewModel).voidDocument(documentId, isForce, handleSuccess, handleError)
            }
        })
    }

    /**
     * Looks up the stored link for this template by file name and document id in the local
     * database. If no link is found, nothing happens. If one is found, it is copied to the
     * clipboard, a share chooser opens and the share is tracked. Any exception is printed and
     * swallowed, so the caller gets no error callback.
     */
    @JvmStatic
    fun shareTemplateLink(context: Context?, fileName: String?, documentItem: DocumentItem?, signEasyDatabase: SignEasyDatabase, handleSuccess: () -> Unit) {
        try {
            val templateId = documentItem?.documentId
            if (fileName != null && templateId != null) {
                val link = signEasyDatabase.templateDocumentDao().getTemplateLink(fileName, templateId)
                if (link != null) {
                    // handleSuccess fires here, once the copy succeeds, before the chooser opens.
                    // A null context skips the copy, the callback, the chooser and the tracking.
                    copyToClipboard(context, link, handleSuccess)
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, documentItem?.name)
                        putExtra(Intent.EXTRA_TEXT, link)
                    }
                    context?.startActivity(Intent.createChooser(shareIntent, "Share Template Link"))
                    rememberSharedTemplate(context)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calls onCopied only after the clip is set. A null context or url makes this a no-op, and the
     * callback does not run.
     */
    private fun copyToClipboard(context: Context?, url: String?, onCopied: () -> Unit) {
        if (context != null && url != null) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(context.getString(R.string.title_template_link), url)
            clipboard.setPrimaryClip(clip)
            onCopied()
        }
    }

    /**
     * Confirms deletion of a single document. When offline, it shows a snackbar instead of
     * deleting. When online, it wraps the item in a one-element SignatureDetails2 list and deletes
     * it through the search or list path chosen by isSearch. The deletion result reaches
     * handleResponse.
     */
    fun confirmDelete(context: Context, documentItem: DocumentItem, deleteDocument: DocumentDeleter, isSearch: Boolean, documentListFragment: DocumentListFragment?, searchListFragment: SearchListFragment?, handleResponse: (Boolean) -> Unit) {
        ZenviRelUtils.adjustDialogButtonSizes(AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.delete_dialog_title))
                .setMessage(context.getString(R.string.delete_document_confirmation))
                .setNegativeButton(context.getString(android.R.string.no)) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(context.getString(android.R.string.yes)) { dialog, _ ->
                    if (!ZenviRelUtils.isNetworkConnected(context)) {
                        // Prefers the document list fragment's view and falls back to the search
                        // fragment. If neither has a view, no message is shown.
                        val rootView = (documentListFragment ?: searchListFragment)?.view
                        rootView?.let {
                            SnackbarUtils.showSnackbar(it, context.getString(R.string.error_internet_connection_try_again), 0)
                        }
                    } else {
                        val signatureDetailsList = ArrayList<SignatureDetails2>()
                        val signatureDetails = SignatureDetails2().apply {
                            signatureOwner = documentItem.type
                            signatureId = documentItem.documentId
                            signatureName = documentItem.name
                        }
                        signatureDetailsList.add(signatureDetails)
                        // The listener is registered before the delete call so that this
                        // deletion's result is forwarded to handleResponse.
                        deleteDocument.setDeleteListener { response -> handleResponse.invoke(response) }
                        if (isSearch) deleteDocument.deleteFromSearchList(searchListFragment, context, signatureDetailsList) else
                            deleteDocument.deleteFromListFragment(documentListFragment, context, signatureDetailsList)
                        dialog.dismiss()
                    }
                }
        .show())
    }

    /**
     * Records the template-link share together with the user's current plan name. Both branches
     * return Unit, so a null context is silently skipped.
     */
    private fun rememberSharedTemplate(context: Context?) = if (context != null) {
        AnalyticsTracker.INSTANCE.trackTemplateLinkShared(context, PurchasePlanMapper.INSTANCE.getPlanName(context))
    } else Unit

    /**
     * A null item returns at once. A missing activity, or a plan that cannot create a signature,
     * opens the upgrade flow tagged FEATURE_TEMPLATE_IPS. Otherwise the template request screen
     * starts for a result with request code 1100, and the tap is tracked.
     */
    fun startInPersonTemplateFlow(activity: FragmentActivity?, fragmentManager: FragmentManager?, itemClicked: DocumentItem?, userPath: UpgradeSource) {
        if (itemClicked == null) return
        if (activity != null && SubscriptionHelper(activity).canCreateSignature(false)) {
            // The receiving activity reads the item from the "DOCUMENT_OBJECT" extra.
            val bundle = Bundle().apply { putParcelable("DOCUMENT_OBJECT", itemClicked) }
            activity?.startActivityForResult(Intent(activity, InPersonTemplateReqActivity::class.java).apply { putExtras(bundle) }, 1100)
            AnalyticsTracker.INSTANCE.trackInPersonSignTapped(activity, "template", userPath.key)
        } else {
            UpgradeLauncher.showUpgrade(activity, UpgradeEventParams(userPath, FeatureFlag.FEATURE_TEMPLATE_IPS))
        }
    }

    /**
     * Opens the email screen for one document. It returns silently if the context, document id or
     * type is missing, and a missing name becomes an empty string.
     */
    fun emailDocument(context: Context?, item: DocumentItem?, manager: FragmentManager?, source: String) {
        if (context == null) return
        val documentId = item?.documentId ?: return
        val documentName = (item.name ?: "")
        val signatureId = item.type ?: return
        val bundle = Bundle().apply {
            val files = item.fileSize
            // With a fileSize of "2.4", size becomes "2.4 " followed by the MB unit string. A null
            // or empty fileSize shows the not-applicable text instead.
            val size = if (files.isNullOrEmpty()) context.resources.getString(R.string.not_applicable) else "$files " + context.getString(R.string.file_size_in_mb)
            // Type "1" marks a signed document
            val documentImage = if (item.type == "1") R.drawable.ic_signed else R.drawable.ic_original
            // This path always sends a single attachment.
            putBoolean("multipleFiles", false)
            putParcelable("attachment_details", AttachmentDetails(documentId, documentName, size, signatureId, documentImage, item.type == "1"))
            if (item.type == "1") AnalyticsTracker.INSTANCE.trackSignedDocumentSent(context, "email", "document_info")
        }
        context.startActivity(Intent(context, DrateNorActivity::class.java).apply { putExtras(bundle) })
    }

    /**
     * Only plans that pass isNotFreeOrEssential see the confirmation dialog. Other plans get the
     * upgrade flow tagged FEATURE_SEND_REMINDER.
     */
    @JvmStatic
    fun sendReminder(activity: FragmentActivity?, pendingViewModel: DocumentFilePresenter, item: DocumentItem?, userPath: UpgradeSource, handleSuccess: (PendingDocumnetReminderResponse) -> Unit, handleError: () -> Unit) {
        if (activity != null && SubscriptionHelper(activity).isNotFreeOrEssential()) {
            // The hard cast expects item to be a PendingItem. The message depends on whether the
            // item is shared.
            val message = if ((item as PendingItem).isShared()) activity?.getString(R.string.reminder_email_will_be_sent) else activity?.getString(R.string.reminder_will_be_sent_to_all)
            ZenviRelUtils.adjustDialogButtonSizes(AlertDialog.Builder(activity)
                    .setTitle(activity?.getString(R.string.are_you_sure_confirmation))
                    .setMessage(message)
                    .setPositiveButton(activity?.getString(android.R.string.ok)) { _, _ -> SendReminderPresenter(activity, pendingViewModel, (item as? PendingItem)?.isRenewable() ?: false).sendReminder(item, handleSuccess, handleError)
                    }
                    .setNegativeButton(activity?.getString(android.R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                    .show())
        } else {
            UpgradeLauncher.showUpgrade(activity, UpgradeEventParams(userPath, FeatureFlag.FEATURE_SEND_REMINDER))
        }
    }

    /**
     * A null context makes this a no-op. handleError defaults to an empty lambda, so callers can
     * omit it.
     */
    @JvmStatic
    fun sendRenameReimport(context: Context?, renameReimportViewModel: RenameReimportViewModel, currentUser: String, isRenameAction: Boolean, item: DocumentItem?, handleResponse: (Any?) -> Unit, handleError: (ErrorResponse) -> Unit = {}) {
        if (context != null) RenameDocumentDialog(context, renameReimportViewModel).show(currentUser, isRenameAction, item, handleResponse, handleError)
    }
}
