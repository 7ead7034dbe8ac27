package com.zalvetra.zenvirel.signdoc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalvetra.zenvirel.R

/**
 * Read-only viewer: it loads the document of its configuration (download or local copy, see
 * BaseSignDocFragment.DocumentLoader) and shows it with its thumbnails. PdfFragmentFactory uses
 * it for documents without a known type code; the signed, draft and template viewers build on it.
 */
open class SelectDocumentToPReviewFragment : BaseSignDocFragment() {

  /** One signer at most: a previewed document is not being signed by several people here. */
  override val isMultiSigner: Boolean
    get() = false

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_document_viewer, container, false)
  }

  /**
   * The views are bound before the load starts, because the loader hides the toolbar and fills the
   * progress overlay.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initPdfViewCtrl(view)
    initProgressViews(view)
    initToolbar(view)
    syncDocument()
  }
}
