/*
 * Request body whose edited pending signers serialize under the JSON key "update".
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request

import com.google.gson.annotations.SerializedName

data class EditRsRequestBody(
    @SerializedName("update")
    val pendingSigners: List<EditedPendingSigner>
)
