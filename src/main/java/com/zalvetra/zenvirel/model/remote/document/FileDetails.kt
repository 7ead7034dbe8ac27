package com.zalvetra.zenvirel.model.remote.document

import com.google.gson.annotations.SerializedName
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse

/**
 * Gson model of one uploaded file as the v4/v5 file calls return it (times in Unix seconds, size
 * in bytes as text). The upload calls stamp the HTTP status on it; a 200 reply carries
 * error_code and message instead of a file. Drafts built from a transaction also carry the local
 * row id they belong to.
 */
class FileDetails {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("size")
    var fileSize: String? = null

    @SerializedName("type")
    var fileType: String? = null

    @SerializedName("created_time")
    var createdTime: String? = null

    @SerializedName("last_modified_time")
    var modifiedUnixTime: String? = null

    @SerializedName("error_code")
    var errorCode: String? = null

    @SerializedName("message")
    var message: String? = null

    /** HTTP status of the reply that carried this body; not part of the JSON. */
    @Transient
    var statusCode: Int = 0

    /** Local draft row id, set only when the details are built for a local document. */
    @Transient
    var localId: Long? = null

    companion object {

        /** Takes id, name and times of a transaction; size and type stay unset. */
        fun mapToFileDetails(transactionResponse: TransactionResponse): FileDetails {
            val details = FileDetails()
            details.id = transactionResponse.id.toString()
            details.name = transactionResponse.name
            details.createdTime = transactionResponse.created_time
            details.modifiedUnixTime = transactionResponse.updated_time
            return details
        }

        /** As above, for the local draft row docId that the transaction was created from. */
        fun mapToFileDetails(docId: Long, transactionResponse: TransactionResponse): FileDetails {
            val details = mapToFileDetails(transactionResponse)
            details.localId = docId
            return details
        }
    }
}
