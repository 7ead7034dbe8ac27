package com.zalvetra.zenvirel.signdoc

import android.content.Intent
import android.os.Bundle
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
   * (BoxExportActivity), Drive uploads it after the Google sign-in, other apps get it through the
   * system's share sheet.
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
    DriveServiceHelper(drive).uploadFile(getString(R.string.app_name) + "-Backup", file.name, file)
        .addOnSuccessListener { Toast.makeText(context, context.getString(R.string.message_success_upload_gdrive, file.name), Toast.LENGTH_LONG).show() }
        .addOnFailureListener { Toast.makeText(context, R.string.file_upload_error, Toast.LENGTH_LONG).show() }
  }
}
