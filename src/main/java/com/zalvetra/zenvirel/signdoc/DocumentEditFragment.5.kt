package com.zalvetra.zenvirel.signdoc

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper
import com.zalvetra.zenvirel.credits.CreditsManager
import com.zalvetra.zenvirel.documents.DocumentHostFragment
import com.zalvetra.zenvirel.iab.IAPActivity
import com.zalvetra.zenvirel.iab.IabUpgradeFragment
import com.zalvetra.zenvirel.markers.MarkerEngine
import com.zalvetra.zenvirel.presentation.viewmodel.files.SignedDocumentsViewModel
import com.zalvetra.zenvirel.signdoc.tools.ToolManager
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.soldebex.common.PDFNetException
import com.soldebex.pdf.Annot
import com.soldebex.sdf.SDFDoc

abstract class DocumentEditFragment : DocumentViewFragment(), MarkerEngine.MarkerMenuListener,
        ToolManager.FormFillChangeListener, ToolManager.PreToolManagerListener {

    lateinit var fileHelper: FileHelper
    lateinit var signedDocumentsViewModel: SignedDocumentsViewModel

    // Annotations of each page, keyed by 1-based page number
    @SuppressLint("UseSparseArrays")
    private val mMapAnnots = HashMap<Int, List<Annot>>()

    /**
     * Rebuilds mMapAnnots from scratch. With no document it returns early and the previous map
     * stays as it was.
     */
    private fun storeAllAnnotations() {
        if (mPDFDoc == null) {
            return
        }

        mMapAnnots.clear()
        // If PDFNet throws partway through, the map keeps only the pages read so far.
        try {
            mPDFDoc?.initSecurityHandler()
            val itpdfpage = mPDFDoc?.pageIterator
            var index = 0
            while (itpdfpage != null && itpdfpage.hasNext()) {
                // Incremented before use, so the first page is stored under key 1, matching the
                // 1-based keys of mMapAnnots.
                index++
                val mCurPage = itpdfpage.next()
                val annotations = mutableListOf<Annot>()
                if (mCurPage != null) {
                    // Walks the annotations from last to first, so each page's list is in reverse
                    // document order.
                    for (i in mCurPage.numAnnots - 1 downTo 0) {
                        val annot = mCurPage.getAnnot(i)
                        if (annot != null) {
                            annotations.add(annot)
                        }
                    }
                }
                mMapAnnots[index] = annotations
            }
        } catch (e: PDFNetException) {
            e.printStackTrace()
        }
    }

    protected open fun launchUpgradeFragment() {
        if (ZenviRelUtil.isDeviceTablet(activityContext!!)) {
            val iabUpgradeFragment = IabUpgradeFragment()
            val arguments = Bundle()
            arguments.putString("upgrade_source", "alert_save_draft")
            iabUpgradeFragment.arguments = arguments
            iabUpgradeFragment.show(parentFragmentManager, "")
        }else {
            val intent = Intent(activityContext, IAPActivity::class.java)
            intent.putExtra("upgrade_source", "alert_save_draft")
            startActivity(intent)
        }
    }

    /**
     * Takes a snapshot of the annotations before any dialog can lead to flattening, which would
     * remove them from the pages.
     */
    private fun finishSigning() {
        storeAllAnnotations()
        if (showCreditAlertWhenUserIsOnLowPlan()) {
            val credits = CreditsManager.getCredits(activityContext)
            // Negative credits lead to the upgrade alert. Zero credits show the emergency-credit
            // dialog only while showZeroCreditDialog is set. Any other count, or a user not on a
            // low plan, goes straight to the finalize dialog.
            if (credits <= -1) {
                showUpgradeToStandardAlert()
            } else if (credits == 0 && showZeroCreditDialog) {
                showEmergencyCreditDialog()
            } else {
                showFinalizeDialog()
            }
        } else {
            showFinalizeDialog()
        }
    }

    private fun showEmergencyCreditDialog() {
        val gotItAlert = AlertDialog.Builder(activityContext)
        gotItAlert.setTitle(getString(R.string.credit_alert_zero_title))
        gotItAlert.setMessage(getString(R.string.credit_alert_zero_message))
        gotItAlert.setPositiveButton(R.string.use_an_emergency_credit,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.cancel()
                        showFinalizeDialog()
                    }
                })
        ZenviRelUtil.setDialogButtonSize(gotItAlert.show())
    }

    private fun showUpgradeToStandardAlert() {
        val builder = AlertDialog.Builder(activityContext)
        val upgradeToStandardInsteadButtonString = getString(R.string.upgrade_to_standard_instead)
        val creditAlertTitle = resources.getString(R.string.keep_no_plan)
        val creditAlertMessage = getString(R.string.credit_alert_ineligible_message)
        builder.setTitle(creditAlertTitle)
        builder.setMessage(creditAlertMessage)
        builder.setPositiveButton(upgradeToStandardInsteadButtonString,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.cancel()
                        launchUpgradeFragment()
                    }
                })
        builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        ZenviRelUtil.setDialogButtonSize(builder.show())
    }

    private fun showFinalizeDialog() {
        val builder1 = AlertDialog.Builder(activityContext).setMessage(finalizeMessage).setTitle(getString(R.string.warning))
                .setPositiveButton(getString(R.string.keep_finalize), object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        dialogInterface.dismiss()
                        // Cleared on finalize, so the emergency-credit dialog is not offered again
                        // until something sets this flag back.
                        showZeroCreditDialog = false
                        if (ZenviRelUtil.isConnectingToInternet(activityContext!!)) {
                            flattenAndFinalizeDocument()
                        } else if (fileType == "4") {
                            ZenviRelUtil.showErrorMessage(activity,
                                    getString(R.string.no_internet_connection))
                        } else {
                            showConnectivityErrorForFinalizingDoc()
                        }
                    }
                }).setNegativeButton(getString(R.string.keep_continue_editing),
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }).setCancelable(true)

        // The save-as-draft button appears only when canSaveAsDraft() allows it.
        if (canSaveAsDraft()) {
            builder1.setNeutralButton(getString(R.string.save_as_draft),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            dialogInterface.dismiss()
                            saveDocumentToDraft()
                        }
                    })
        } else {
            builder1.setNeutralButton("", null)
        }

        val dialog = builder1.create()
        dialog.setCanceledOnTouchOutside(true)
        // Skips showing the dialog while the activity is finishing, since a window cannot be shown
        // for it then.
        if (activityContext != null && !activityContext!!.isFinishing) {
            dialog.show()
        }
        ZenviRelUtil.setDialogButtonSize(dialog)
    }

    /**
     * The order matters: flatten first so the saved file holds the flattened content, then save
     * before finalizing so finalizing works on the written file.
     */
    private fun flattenAndFinalizeDocument() {
        flattenDocument(mPDFDoc)
        saveDocument()
        finalizeDocument()
    }

    private fun showConnectivityErrorForFinalizingDoc() {
        val textviewNo: String
        val textviewYes: String
        val titleText: String
        val strDialogMessage: String
        val builder = AlertDialog.Builder(activityContext)
        textviewNo = resources.getString(R.string.cancel)
        textviewYes = resources.getString(R.string.save_as_draft)
        titleText = resources.getString(R.string.no_internet_connection)
        strDialogMessage = resources.getString(R.string.no_internet_finalize_later)
        builder.setMessage(strDialogMessage)
                .setTitle(titleText)
                .setPositiveButton(textviewYes,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, id: Int) {
                                dialog.dismiss()
                                saveDocumentToDraft()
                            }
                        })
                .setNegativeButton(textviewNo, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        val connectivityErrorAlert = builder.create()
        connectivityErrorAlert.show()
        ZenviRelUtil.setDialogButtonSize(connectivityErrorAlert)
    }

    protected fun showUpgradeToAnyPlanDialogToNonPaidUsers() {

        val bldr1 = AlertDialog.Builder(activityContext)
        val textviewYes = resources.getString(R.string.finalize_text)
        val textviewNo = resources.getString(R.string.cancel)
        val upgradeButtonString = resources.getString(R.string.upgrade)
        val messageString = resources.getString(R.string.discard_changes_subtitle)

        bldr1.setMessage(messageString)
                .setNeutralButton(upgradeButtonString,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                dialog.dismiss()
                                launchUpgradeFragment()
                            }
                        })
                .setNegativeButton(textviewNo, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                .setPositiveButton(textviewYes,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, id: Int) {
                                // Takes the same connectivity branches as the finalize dialog, but
                                // does not clear showZeroCreditDialog.
                                if (ZenviRelUtil.isConnectingToInternet(activityContext!!)) {
                                    flattenAndFinalizeDocument()
                                } else if (fileType == "4") {
                                    ZenviRelUtil.showErrorMessage(activity,
                                            getString(R.string.no_internet_connection))
                                } else {
                                    showConnectivityErrorForFinalizingDoc()
                                }
                            }
                        })
        val connectivityErrorAlert = bldr1.create()
        connectivityErrorAlert.show()

        ZenviRelUtil.setDialogButtonSize(connectivityErrorAlert)
    }

    protected open fun saveDocument() {
        if (mPDFDoc == null) {
            return
        }

        // The path comparison ignores case. When the open file already is the temp draft, it is
        // saved incrementally in place. Otherwise the document is written to the draft path using
        // documentSaveMode.
        if (mCurrentFile?.absolutePath.equals(getTempDraftPathWithFile(fileName), ignoreCase = true)) {
            try {
                // The document lock is held around each save.
                mPDFDoc?.lock()
                mPDFDoc?.save(mCurrentFile?.absolutePath, SDFDoc.SaveMode.INCREMENTAL, null)
                mPDFDoc?.unlock()
            } catch (e: PDFNetException) {
                e.printStackTrace()
            }

        } else {
            try {
                val saveMode = documentSaveMode
                mPDFDoc?.lock()
                mPDFDoc?.save(getTempDraftPathWithFile(fileName), saveMode, null)
                mPDFDoc?.unlock()
            } catch (e: PDFNetException) {
                e.printStackTrace()
            }

        }
    }

    protected open fun showExitDialogToNonPaidUsers() {
        // builder.show() throws BadTokenException when the window token is no longer valid. The
        // exception is recorded in Crashlytics instead of crashing.
        try {
            val builder = AlertDialog.Builder(activityContext)
            builder.setTitle(getString(R.string.exit_dialog_title_editor))
            builder.setMessage(getString(R.string.discard_changes_subtitle))
            builder.setPositiveButton(getString(R.string.discard_changes),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.cancel()
                            // Selection is cleared before the annotations are deleted, then the
                            // fragment exits without switching tabs.
                            unselectAllAnnotations()
                            deleteAllAnnotations()
                            exitFragmentGracefully(false, null, DocumentHostFragment.GoToTab.NONE)
                        }
                    })
            builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            builder.setNeutralButton(getString(R.string.upgrade),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            // Same upgrade routing as launchUpgradeFragment: a dialog fragment on
                            // tablets and IAPActivity on phones.
                            if (ZenviRelUtil.isDeviceTablet(activityContext)) {
                                val iabUpgradeFragment = IabUpgradeFragment()
                                val arguments = Bundle()
                                arguments.putString("upgrade_source", "alert_save_draft")
                                iabUpgradeFragment.arguments = arguments
                                iabUpgradeFragment.show(parentFragmentManager, "")
                            } else {
                                val intent = Intent(activityContext, IAPActivity::class.java)
                                intent.putExtra("upgrade_source", "alert_save_draft")
                                activityContext!!.startActivity(intent)
                            }
                        }
                    })
            val alert = builder.show()

            ZenviRelUtil.setDialogButtonSize(alert)

        } catch (ex: WindowManager.BadTokenException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    protected open fun deleteTemporaryFiles() {
        // Shadows the fileName property with the name minus its extension. For example,
        // "contract.pdf" gives "signature_1contract.png".
        val fileName = fileHelper.removeFileExtension(fileName)
        val iframe = activityContext!!.fileList()

        // Deletes every .xml file in the app's private files directory, not only the ones
        // belonging to this document.
        iframe.forEach {
            val extension = fileHelper.getFileExtension(it)
            if (extension.equals("xml", ignoreCase = true)) {
                fileHelper.deletePrivateFileByGetFileStreamPath(it)
            }
        }
        // Removes the signature and initials images saved for this document, in both .jpg and .png
        // for signatures and .png for initials.
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_1" + fileName + ".jpg")
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_2" + fileName + ".jpg")
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_1" + fileName + ".png")
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_2" + fileName + ".png")
        fileHelper.deletePrivateFileByGetFileStreamPath("first_initials" + fileName + ".png")
        fileHelper.deletePrivateFileByGetFileStreamPath("second_initials" + fileName + ".png")
    }


    /**
     * The parent's view models are disposed first, then this fragment's. signedDocumentsViewModel
     * must be assigned by then, or the lateinit access throws.
     */
    override fun disposeViewModels() {
        super.disposeViewModels()
        signedDocumentsViewModel.dispose()
    }
}
