/*
 * Page number and direction for rotation, with copy_document_key null unless given.
 */
package com.zalvetra.zenvirel.model.remote.document

data class RotateDocumentRequest(val page_number: Int, val direction: String, val copy_document_key: String? = null)
