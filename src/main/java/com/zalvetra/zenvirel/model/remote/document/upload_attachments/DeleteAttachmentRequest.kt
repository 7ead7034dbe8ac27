/*
 * Holds one non-null filename, mapped to the JSON key "filename" by Gson's SerializedName
 * annotation.
 */
package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import com.google.gson.annotations.SerializedName

data class DeleteAttachmentRequest (

        @SerializedName("filename") val filename: String
)
