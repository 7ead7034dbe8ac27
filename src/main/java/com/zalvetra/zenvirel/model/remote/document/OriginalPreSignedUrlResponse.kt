/*
 * Holds an id plus an upload URL and method, which Gson reads from the snake_case JSON keys.
 */
package com.zalvetra.zenvirel.model.remote.document

import com.google.gson.annotations.SerializedName

data class OriginalPreSignedUrlResponse(val id: Long,
                                        @SerializedName("upload_url") val uploadUrl: String,
                                        @SerializedName("upload_method") val uploadMethod: String)
