package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import java.io.InputStream

/**
 * The downloaded attachments archive of a signed file: its local name, its size in bytes (null
 * when the server did not say) and the open body stream. Whoever takes inputStream must read and
 * close it.
 */
class AttachmentsDownloadResponse {
    var fileName: String? = null
    var fileSize: Int? = null
    var inputStream: InputStream? = null
}
