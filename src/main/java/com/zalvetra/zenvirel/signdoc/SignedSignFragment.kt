package com.zalvetra.zenvirel.signdoc

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.document.viewmodel.AttachmentViewModel
import app.share.ShareOptionsDialog
import app.toolbar.ShareToolbarController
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
   * (BoxExportActivity), other apps get it through the system's share sheet.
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
      else -> null
    }
    intent?.let { startActivity(it) }
  }
}
