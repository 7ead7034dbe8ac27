package com.zalvetra.zenvirel.signdoc

import app.documents.FormStorage

/**
 * Viewer of a draft (type code "2"): the draft's document, loaded from its folder or downloaded
 * when it is not synced yet. formStorage keeps the draft's saved field values.
 */
class DraftSignFragment : SelectDocumentToPReviewFragment() {

  lateinit var formStorage: FormStorage
}
