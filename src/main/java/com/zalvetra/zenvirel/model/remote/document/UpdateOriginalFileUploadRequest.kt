/*
 * Gson sends a single process_upload flag, which defaults to true unless callers override it.
 */
package com.zalvetra.zenvirel.model.remote.document

import com.google.gson.annotations.SerializedName

data class UpdateOriginalFileUploadRequest(
        @SerializedName("process_upload")
        val processUpload:Boolean= true
)
