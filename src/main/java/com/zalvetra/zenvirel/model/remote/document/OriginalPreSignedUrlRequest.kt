/*
 * Carries a file name and type, with rename true unless given.
 */
package com.zalvetra.zenvirel.model.remote.document

data class OriginalPreSignedUrlRequest(val name: String, val type: String, val rename: Boolean = true)
