package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import com.google.gson.annotations.SerializedName

/**
 * The response object holding a download URL.
 */
data class DownloadUrlResponse(@SerializedName("download_url") val downloadUrl: String)
