/*
 * Pairs a file's details with its upload details, and both must be non-null.
 */
package com.zalvetra.zenvirel.model.remote.document

data class FileDetailsWithUploadDetails(
    val fileDetails: FileDetails,
    val fileUploadDetails: FileUploadDetails
)
