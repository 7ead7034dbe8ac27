package com.zalvetra.zenvirel.signdoc

import app.documents.FormStorage
import app.signdoc.binding.SignerType
import com.google.gson.Gson
import com.zalvetra.zenvirel.model.remote.document.AnnotationPayload
import java.io.FileNotFoundException

/**
 * Viewer of a draft (type code "2"): the draft's document, loaded from its folder or downloaded
 * when it is not synced yet. formStorage keeps the draft's saved field values, which are placed
 * again once the document is loaded; the signer goes on signing, and Finish signs the draft's own
 * transaction.
 */
class DraftSignFragment : OriginalSignFragment() {

  lateinit var formStorage: FormStorage

  override fun onDocumentLoaded() {
    super.onDocumentLoaded()
    val name = fileName ?: return
    val fields = try {
      // The draft's folder: its id once synced, else its name (as the document's own folder).
      formStorage.readFieldsJson(fileId ?: name)
    } catch (missing: FileNotFoundException) {
      return
    }
    startSignature(SignerType.SELF)
    editController.restoreFields(Gson().fromJson(fields, AnnotationPayload::class.java))
  }

  override fun onItemSelected(authType: String) {
    startMerge(true, authType)
  }
}
