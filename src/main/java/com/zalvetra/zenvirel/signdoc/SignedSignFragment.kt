package com.zalvetra.zenvirel.signdoc

import app.document.viewmodel.AttachmentViewModel

/**
 * Viewer of a signed document (type code "1"). A signed document is final, so it is shown read-only;
 * uploadAttachmentViewModel serves the attachments that were sent with it.
 */
class SignedSignFragment : SelectDocumentToPReviewFragment() {

  lateinit var uploadAttachmentViewModel: AttachmentViewModel
}
