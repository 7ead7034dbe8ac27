/*
 * Lists the entries of one Dropbox folder and imports a chosen file from it. A background thread
 * builds the Dropbox client and lists the folder, and the result fills the adapter on the main
 * thread. Tapping a subfolder opens a nested instance of the same activity for result. Tapping a
 * supported file selects it, and downloadSelectedItem then fetches it on another thread into a
 * ".part" file behind a progress dialog. A finished download is either returned as a FileName
 * result or handed to the home screen. mDbxClient is assigned by the listing thread and read by
 * the download thread, and downloadCancelled is written by the dialog's cancel button and read
 * when the download finishes.
 */
package com.zalvetra.zenvirel.view.integrations.dropbox

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View
import android.widget.ProgressBar
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.FolderMetadata
import app.decoration.DocumentAdapter
import app.decoration.ImportItem
import app.decoration.ItemType
import app.documents.PdfStorage
import app.prefs.SecurePreferences
import dropbox.DropboxClientFactory
import app.importdialog.ImportType
import app.importdialog.ImportTypeKt.getImportFile
import app.importdialog.ImportTypeKt.hasOriginalFile
import app.ui.AppLogger
import app.ui.MixpanelTracker
import app.util.SnackbarUtils
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.UserHome
import com.zalvetra.zenvirel.view.integrations.base.BaseImportActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Serves as its own item click listener: the adapter built in createAdapter reports taps back to
 * onItemClick.
 */
class DropboxImport : BaseImportActivity(), DocumentAdapter.OnItemClickListener {

    /**
     * Decides whether a file name can be imported, resolves its local target file, and copies
     * files into the temp directory.
     */
    lateinit var originalFileHelper: PdfStorage

    lateinit var sharedPref : SharedPreferences
    /**
     * An empty string lists the Dropbox root; a nested instance receives the tapped folder's
     * display path through the folder_path extra.
     */
    private var folderPath = ""
    /**
     * Read from ACCESS_TOKEN; when it is null the activity finishes before any listing thread
     * starts.
     */
    private var accessToken: String? = null
    private var importFromDashboard = false
    private var importType = ImportType.IMPORT_ORIGINAL_DOCUMENT
    /**
     * Marks results coming back from nested folder instances in onActivityResult.
     */
    private val requestCode = 10

    /**
     * Assigned on the listing thread in loadFolderItems and read on the download thread, so a
     * download depends on that assignment having run first.
     */
    private lateinit var mDbxClient: DbxClientV2
    /**
     * Reset before each download and checked only in onDownloadSuccess, after the transfer has
     * finished.
     */
    private var downloadCancelled = false

    override fun createAdapter(): DocumentAdapter {
        return DocumentAdapter(this)
    }

    override fun getTitleText(): String {
        return getString(R.string.add_from_dropbox)
    }

    /**
     * Sends one FILE_IMPORT_ERROR event; the file_type key carries the formatted file name passed
     * in by onDownloadFailure.
     */
    private fun reportImportError(fileName: String) {
        val map = HashMap<String, Any>()
        map["error_type"] = "3rd_party_failure"
        map["error_source"] = "Dropbox"
        map["file_type"] = fileName
        MixpanelTracker.trackEvent(this, "FILE_IMPORT_ERROR", map)
    }

    /**
     * Preferences are resolved first because both the helper and the token read from them; a
     * missing token ends the activity before the listing starts.
     */
    override fun initialize() {
        // Without the application injector the fields are built here from the default preferences.
        if (!::sharedPref.isInitialized) sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        if (!::originalFileHelper.isInitialized) originalFileHelper = PdfStorage(this, SecurePreferences(this, sharedPref))
        accessToken = sharedPref.getString("ACCESS_TOKEN", null)
        if (accessToken == null) {
            val view = getSnackbarView()
            if (view != null) SnackbarUtils.show(view, getString(R.string.message_not_logged_in), -1)
            finish()
            return
        }
        folderPath = ""
        val extras = intent.extras
        if (extras != null) {
            importFromDashboard = extras.getBoolean("import_doc_from_dashboard", false)
            val typeName = extras.getString("import_doc_type")
            // valueOf throws IllegalArgumentException for a name that matches no constant; a
            // missing extra falls back to importing the original document.
            importType = if (typeName != null) ImportType.valueOf(typeName)
            else ImportType.IMPORT_ORIGINAL_DOCUMENT
            if (extras.containsKey("folder_path")) {
                folderPath = extras.getString("folder_path") ?: ""
            }
        }
        // The progress bar stays visible until showItems or the listing's error path hides it.
        fetchFileList()
    }

    override fun downloadSelectedItem() {
        val item = getAdapter().getSelectedItem()
        // With no selection the method returns without any message.
        if (item == null) return
        if (!hasOriginalFile(importType, originalFileHelper, item.title)) {
            val view = getSnackbarView()
            if (view != null) SnackbarUtils.show(view, "File format is not yet supported.", -1)
            return
        }
        // The !! throws NullPointerException if the selected item has no title.
        val fileName = item.title!!
        val destinationFile = getImportFile(importType, originalFileHelper, fileName)
        val tempFile = getImportFile(importType, originalFileHelper, fileName)
        // Decides which copy runs before the download: copyToTempDirectory when a file already
        // exists at the destination and this is not an attachment upload, otherwise copyFile.
        val copyFromTemp = originalFileHelper.fileExists(destinationFile.absolutePath) && importType != ImportType.UPLOAD_ATTACHMENT

        // setCancelable(false) blocks back-button dismissal, so only the Cancel button closes the
        // dialog, through dismissProgressOnCancel.
        val progress = ProgressDialog(this).apply {
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            // Matches the 0 to 100 percentage computed in downloadFile.
            max = 100
            setCancelable(false)
            setMessage("${getString(R.string.downloading)}${item.title}")
            setButton(getString(R.string.cancel)) { dialogInterface, which ->
                dismissProgressOnCancel(this, dialogInterface, which)
            }
        }
        // Cleared here so that a cancel from an earlier dialog does not suppress this download's
        // result.
        downloadCancelled = false
        progress.show()

        try {
            if (copyFromTemp) {
                originalFileHelper.copyToTempDirectory(fileName, tempFile)
            } else {
                originalFileHelper.copyFile(tempFile, destinationFile)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // The activity and dialog are passed explicitly, and every UI change from that thread goes
        // back through runOnUiThread.
        Thread { downloadFile(destinationFile, this@DropboxImport, item, progress, fileName) }.start()
    }

    private fun dismissProgressOnCancel(progressDialog: ProgressDialog, dialogInterface: DialogInterface, which: Int) {
        downloadCancelled = true
        progressDialog.dismiss()
    }

    /**
     * Runs on a background thread. Any exception, including a failed rename, deletes the part file
     * and reports failure on the main thread. The finally block closes the stream whether or not
     * the earlier close ran.
     */
    private fun downloadFile(
        destinationFile: File,
        activity: DropboxImport,
        item: ImportItem,
        progressDialog: ProgressDialog,
        fileName: String
    ) {
        var outputStream: FileOutputStream? = null
        val partFile = File(destinationFile.path + ".part")
        try {
            outputStream = FileOutputStream(partFile)
            // The download is written to a side file that replaces the destination file only once
            // it is complete. Only file items reach here, and they carry the checksum taken from
            // their metadata.
            val downloader = activity.mDbxClient.files().download(item.path, item.checksum)
            // The size comes from the download result's metadata before any bytes are copied. The
            // listener multiplies before dividing: 512 of 2048 bytes gives 512*100/2048 = 25,
            // whereas 512/2048*100 would give 0. A size of 0 skips updates to avoid dividing by
            // zero.
            val size = downloader.result.size
            // The dialog shows the share of the file's bytes written so far.
            downloader.download(outputStream) { written ->
                if (size > 0) activity.runOnUiThread { progressDialog.progress = (written * 100 / size).toInt() }
            }
            // Closed before the rename so that every byte is in the part file when it takes the
            // destination's place.
            outputStream.close()
            // A false result from renameTo becomes an exception, so the catch path deletes the
            // part file and reports the failure.
            if (!partFile.renameTo(destinationFile)) throw IOException("Could not store ${destinationFile.name}")
            activity.runOnUiThread {
                onDownloadSuccess(progressDialog, activity, fileName, destinationFile, item)
            }
        } catch (e: Exception) {
            // Only partial bytes are removed; the destination keeps whatever it held before the
            // download.
            partFile.delete()
            activity.runOnUiThread {
                // After a cancel the dialog is already dismissed, so the dismiss is skipped; it is
                // also skipped while the activity is finishing.
                if (!activity.isFinishing && progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                onDownloadFailure(activity, fileName)
            }
            e.printStackTrace()
        } finally {
            try {
                outputStream?.apply {
                    flush()
                    close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs on the main thread after the rename. Original-document imports are also copied into the
     * temp directory, attachment uploads return the file name to the caller, and all other types
     * go to the home screen.
     */
    private fun onDownloadSuccess(
        progressDialog: ProgressDialog,
        activity: DropboxImport,
        fileName: String,
        destinationFile: File,
        item: ImportItem
    ) {
        if (!activity.isFinishing && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        // A cancelled download is neither imported nor handed back.
        if (activity.downloadCancelled) return

        // A failed copy is only logged and does not stop the hand-off below.
        try {
            if (activity.importType == ImportType.IMPORT_ORIGINAL_DOCUMENT) {
                activity.originalFileHelper.copyToTempDirectory(fileName, destinationFile)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val isAttachment = activity.importType == ImportType.UPLOAD_ATTACHMENT
        // The FileName result is forwarded by each parent folder instance in onActivityResult, so
        // it passes back through every nesting level.
        if (isAttachment) {
            val data = Intent()
            data.putExtra("FileName", fileName)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
            return
        }
        // Go to the home screen which holds the contents
        val intent = Intent("zenvirel.home").apply {
            `package` = activity.packageName
            // These are static fields of UserHome rather than intent extras, and they are assigned
            // before the activity starts.
            UserHome.isFileImportNeeded = true
            UserHome.importFileName = item.title
            UserHome.importFileFrom = "dropbox"
            UserHome.importFileSource = "inapp_import"
            // If a home instance is already in the task, CLEAR_TOP closes the activities above it
            // rather than stacking a new one.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("DocImport", true)
            putExtra("import_doc_from_dashboard", activity.importFromDashboard)
            putExtra("FileOpen", item.title)
        }
        activity.startActivity(intent)
        activity.finish()
    }

    private fun onDownloadFailure(activity: DropboxImport, fileName: String) {
        // The name is formatted through the storage helper before it is sent for tracking.
        val errorSafeFileName = activity.originalFileHelper.formatFileName(fileName)
        activity.reportImportError(errorSafeFileName)
        val view = activity.getSnackbarView()
        if (view != null) SnackbarUtils.show(view, activity.getString(R.string.doc_download_error_message), 0)
    }

    private fun fetchFileList() {
        Thread { loadFolderItems(this@DropboxImport) }.start()
    }

    /**
     * Builds the client from the token, lists the direct children of folderPath with one
     * listFolder call, maps each entry to an ImportItem, and publishes the list on the main
     * thread. On any exception the progress bar is hidden and the error snackbar is shown.
     */
    private fun loadFolderItems(activity: DropboxImport) {
        val entries = ArrayList<ImportItem>()
        try {
            activity.mDbxClient = DropboxClientFactory.getClient(activity.accessToken)
            val result = activity.mDbxClient.files().listFolder(activity.folderPath).entries
            for (metadata in result) {
                // Every other metadata kind is cast to FileMetadata; a ClassCastException there
                // ends the whole listing through the catch block.
                if (metadata is FolderMetadata) {
                    val item = ImportItem().apply {
                        title = metadata.name
                        type = ItemType.TYPE_FOLDER
                        // modified holds the lower-case path; path keeps the display path that
                        // later feeds folder_path and the download call.
                        modified = metadata.pathLower
                        path = metadata.pathDisplay
                        created = ""
                        checksum = null
                    }
                    entries.add(item)
                } else {
                    val fileMetadata = metadata as FileMetadata
                    val item = ImportItem().apply {
                        title = fileMetadata.name
                        type = ItemType.TYPE_FILE
                        modified = fileMetadata.pathLower
                        path = fileMetadata.pathDisplay
                        created = ""
                        // The file's rev is stored in checksum and later passed to download, which
                        // fetches that exact revision.
                        checksum = fileMetadata.rev
                    }
                    entries.add(item)
                }
            }
            activity.runOnUiThread { showItems(activity, entries) }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.runOnUiThread {
                activity.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                val view = activity.getSnackbarView()
                if (view != null) SnackbarUtils.show(view, activity.getString(R.string.doc_download_error_message), 0)
            }
        }
    }

    /**
     * Replaces the adapter's contents and hides the spinner; an empty folder simply shows an empty
     * list.
     */
    private fun showItems(activity: DropboxImport, entries: List<ImportItem>) {
        activity.getAdapter().replaceItems(entries)
        activity.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    override fun onItemClick(item: ImportItem, position: Int) {
        handleItemSelected(item, position)
    }

    /**
     * Folders open a nested instance for result and clear the selection. Supported files become
     * the selection and enable import. Unsupported files show a message and leave the previous
     * selection unchanged.
     */
    fun handleItemSelected(item: ImportItem, position: Int) {
        if (item.type == ItemType.TYPE_FOLDER) {
            setImportButtonEnabled(false)
            // Position -1 is passed so that no row stays selected while the nested folder is open.
            getAdapter().setSelectedPosition(-1)
            val intent = Intent(this, DropboxImport::class.java)
            intent.putExtra("folder_path", item.path)
            // The import type and the dashboard flag are passed on to the nested instance.
            intent.putExtra("import_doc_type", importType.name)
            intent.putExtra("import_doc_from_dashboard", importFromDashboard)
            startActivityForResult(intent, requestCode)
        } else if (hasOriginalFile(importType, originalFileHelper, item.title)) {
            getAdapter().setSelectedPosition(position)
            setImportButtonEnabled(true)
        } else {
            AppLogger.log("ZenviRelLog", "File type to import is not supported: ${item.title}")
            val view = getSnackbarView()
            if (view != null) SnackbarUtils.show(view, "File format is not yet supported.", -1)
        }
    }

    /**
     * Only RESULT_OK from a nested folder instance is handled. Its FileName extra, if present, is
     * copied into a fresh intent and this instance finishes too, so the result climbs one level
     * per instance. Any other result leaves this listing open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            val resultIntent = Intent()
            val hasFileName = data != null && data.extras?.containsKey("FileName") == true
            if (hasFileName) {
                resultIntent.putExtra("FileName", data?.extras?.getString("FileName"))
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }
}
