package com.zalvetra.zenvirel.signdoc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast
import app.document.viewmodel.AttachmentViewModel
import app.drive.DriveServiceHelper
import app.share.ShareOptionsDialog
import app.toolbar.ShareToolbarController
import app.util.GoogleDriveAuth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.box.BoxExportActivity
import com.zalvetra.zenvirel.document_detail.DocumentDetailFragment
import com.zalvetra.zenvirel.oneDrive.DefaultCallback
import com.zalvetra.zenvirel.oneDrive.OneDriveHelper
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxAuthentication
import com.onedrive.sdk.core.ClientException
import com.onedrive.sdk.extensions.Item
import dropbox.DropboxClientFactory
import java.io.File

/**
 * Viewer of a signed document (type code "1"). A signed document is final, so it is shown read-only;
 * uploadAttachmentViewModel serves the attachments that were sent with it.
 */
class SignedSignFragment : SelectDocumentToPReviewFragment() {

  lateinit var uploadAttachmentViewModel: AttachmentViewModel

  /** The toolbar of a signed document carries the share action (menu_pdf_signed), which offers the share options. */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val share = ShareToolbarController(mToolbar)
    share.loadMenu()
    share.setShareListener { showShareOptions() }
  }

  fun showShareOptions() {
    val dialog = ShareOptionsDialog(requireContext())
    dialog.setShareOptionListener { onShareOption(it) }
    dialog.show()
  }

  /**
   * E-mail opens the e-mail screen with the document attached, Box uploads the stored file
   * (BoxExportActivity), Drive uploads it after the Google sign-in, Dropbox and OneDrive upload it
   * to the linked account, other apps get it through the system's share sheet.
   */
  private fun onShareOption(id: Int) {
    val document = documentItem ?: return
    val intent = when (id) {
      R.id.layout_email -> DocumentDetailFragment.emailIntent(requireContext(), document)
      R.id.layout_box -> DocumentDetailFragment.storedFile(fileHelper, document)?.let {
        Intent(requireContext(), BoxExportActivity::class.java)
            .putExtra(BoxExportActivity.EXTRA_FILE_NAME, it.name)
            .putExtra(BoxExportActivity.EXTRA_FILE_PATH, it.absolutePath)
      }
      R.id.layout_dropbox -> DocumentDetailFragment.storedFile(fileHelper, document)?.let { shareToDropbox(it) }
      R.id.layout_one_drive -> DocumentDetailFragment.storedFile(fileHelper, document)?.let { shareToOneDrive(it) }
      R.id.layout_other -> DocumentDetailFragment.shareIntent(fileHelper, document)?.let {
        Intent.createChooser(it, getString(R.string.share))
      }
      R.id.layout_drive -> {
        shareToDrive()
        null
      }
      else -> null
    }
    intent?.let { startActivity(it) }
  }

  /**
   * Uploads the file into the backup folder of the linked Dropbox account. With no account linked,
   * the Dropbox sign-in (returned) runs instead and the upload does not start from here.
   */
  private fun shareToDropbox(file: File): Intent? {
    val activity = requireActivity()
    val token = PreferenceManager.getDefaultSharedPreferences(activity).getString("ACCESS_TOKEN", null)
        ?: return Intent(activity, DropboxAuthentication::class.java).putExtra(" redirect_to_fm", false)
    Thread {
      val done = try {
        file.inputStream().use { DropboxClientFactory.getClient(token).files().uploadBuilder("/" + OneDriveHelper.BACKUP_FOLDER + "/" + file.name).uploadAndFinish(it) }
        true
      } catch (e: Exception) {
        false
      }
      activity.runOnUiThread { if (done) toast(activity, R.string.message_success_upload_dropbox, file.name) else toast(activity, R.string.message_error_upload) }
    }.start()
    return null
  }

  /** Uploads the file into the OneDrive backup folder, signing in to OneDrive first when there is no client yet. */
  private fun shareToOneDrive(file: File): Intent? {
    val activity = requireActivity()
    val helper = OneDriveHelper.getInstance()
    val upload = object : DefaultCallback<Item>(activity) {
      override fun success(result: Item) {
        Thread {
          val done = try {
            helper.oneDriveClient.drive.getItems(result.id).children.byId(file.name).content.buildRequest().put(file.readBytes())
            true
          } catch (e: ClientException) {
            false
          }
          activity.runOnUiThread { toast(activity, if (done) R.string.message_success_upload_onedrive else R.string.message_error_upload) }
        }.start()
      }

      override fun failure(ex: ClientException) = toast(activity, R.string.message_error_upload)
    }
    try {
      // With no client yet, this throws before anything runs.
      helper.createOneDriveBackUp(upload)
    } catch (e: UnsupportedOperationException) {
      helper.createOneDriveClient(activity, object : DefaultCallback<Void>(activity) {
        override fun success(result: Void?) {
          helper.saveSessionInfo(activity, true)
          helper.createOneDriveBackUp(upload)
        }

        override fun failure(ex: ClientException) = toast(activity, R.string.message_error_upload)
      }, true)
    }
    return null
  }

  private fun toast(activity: Activity, message: Int, vararg args: Any) = Toast.makeText(activity, activity.getString(message, *args), Toast.LENGTH_LONG).show()

  /** Signs in to Google for the Drive file scope (GoogleDriveAuth.RC_SIGN_IN) unless the last account holds it. */
  private fun shareToDrive() {
    val auth = GoogleDriveAuth.INSTANCE
    if (auth.hasPermissions(requireContext(), auth.fileScope)) {
      uploadToDrive(auth.buildCredential(requireContext(), auth.fileScope, auth.getLastAccount(requireContext())))
    } else {
      val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestScopes(auth.fileScope).build()
      startActivityForResult(GoogleSignIn.getClient(requireContext(), options).signInIntent, GoogleDriveAuth.RC_SIGN_IN)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == GoogleDriveAuth.RC_SIGN_IN) {
      GoogleDriveAuth.INSTANCE.handleSignInResult(requireContext(), data, GoogleDriveAuth.INSTANCE.fileScope) {
        uploadToDrive(it as GoogleAccountCredential)
      }
    }
  }

  /** Uploads the stored file into the app's backup folder on Drive (DriveServiceHelper.uploadFile). */
  private fun uploadToDrive(credential: GoogleAccountCredential) {
    val file = DocumentDetailFragment.storedFile(fileHelper, documentItem ?: return) ?: return
    val drive = DriveServiceHelper.build(Drive.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory(), credential)
        .setApplicationName(getString(R.string.app_name)))
    val context = requireContext().applicationContext
    DriveServiceHelper(drive).uploadFile(OneDriveHelper.BACKUP_FOLDER, file.name, file)
        .addOnSuccessListener { Toast.makeText(context, context.getString(R.string.message_success_upload_gdrive, file.name), Toast.LENGTH_LONG).show() }
        .addOnFailureListener { Toast.makeText(context, R.string.file_upload_error, Toast.LENGTH_LONG).show() }
  }
}
