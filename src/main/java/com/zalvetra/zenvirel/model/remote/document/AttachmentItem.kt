/*
 * One attachment held as a binary string, typed as PNG by default.
 */
package com.zalvetra.zenvirel.model.remote.document

data class AttachmentItem(
    val contentType: String = "image/png",
    val binary: String
)
