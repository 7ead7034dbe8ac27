/*
 * Immutable record tying a file id to four independent Boolean status flags, compared by value as
 * a data class.
 */
package com.zalvetra.zenvirel.model.cache.request

data class PendingFileRequest(val fileId: String,
                              val isWaitingForOther: Boolean,
                              val isNeedsYourSignature: Boolean,
                              val isInPerson: Boolean,
                              val isLapsed: Boolean)
