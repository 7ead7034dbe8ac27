package com.zalvetra.zenvirel.signdoc

import android.view.View
import com.zalvetra.zenvirel.documents.DocumentHostFragment

/**
 * Base of the in-person signing editors (SignDocumentInPersonFragment for renewable locked
 * items, InPersonDocumentEditorFragment for the others). It adds to the viewer base what both
 * editors call the same way: the first sync with its ready callback and toolbar choice, and
 * leaving the editor for a tab of the document host.
 */
abstract class SignDocumentBaseFragment : DocumentStatusBase() {

  /** In-person signing hands one pending document to each of its signers in turn. */
  override val isMultiSigner: Boolean
    get() = true

  /**
   * Whether the toolbar comes back when the document has been synced and its progress page is
   * hidden; editors that keep their own toolbar answer true.
   */
  protected open fun shouldShowToolbar(): Boolean = false

  /**
   * Runs after the sync started by syncOnCreate ends (the file loaded, or the error shown), when
   * the views are bound. The sync may have renamed the file, so the title is refreshed; the
   * editors also show the document's status here.
   */
  protected open fun onDocumentReady() {
    updateToolbarTitle()
  }

  /**
   * Syncs the document when the view is created: the loader downloads or uploads it as needed,
   * loads the local file, restores the toolbar per shouldShowToolbar() and then calls
   * onDocumentReady(). Nothing happens without a file name.
   */
  protected fun syncOnCreate() {
    if (fileName != null) {
      documentLoader = DocumentLoader(shouldShowToolbar()) { onDocumentReady() }
      documentLoader?.start()
    }
  }

  /**
   * Leaves the editor: in-person signing reopens the viewer with configuration, otherwise the
   * host shows tab (refreshing its list).
   */
  fun exitFragment(isInPersonSigning: Boolean, configuration: PdfUiFragmentConfiguration?, tab: DocumentHostFragment.DocumentTab) {
    exitFragmentGracefully(isInPersonSigning, configuration, tab)
  }

  /**
   * The signer declined the document (the host passes on DeclineReasonActivity's result): the
   * file that is open is loaded again, without the signer's unsent changes. The in-person editors
   * also show their declined status.
   */
  open fun onDocumentDeclined() {
    loadedFile?.let { loadFile(it) }
  }
}
