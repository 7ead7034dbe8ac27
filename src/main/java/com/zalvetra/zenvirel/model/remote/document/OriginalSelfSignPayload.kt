/*
 * Groups transaction and annotation payloads with an auth type and a user email.
 */
package com.zalvetra.zenvirel.model.remote.document

data class OriginalSelfSignPayload(val transactionPayload: SelfSignTransactionPayload, val syncPayload: AnnotationPayload
, val authType: String,val loggedInUserEmail:String)
