/*
 * Pairs a success flag with an optional transaction result that may be null.
 */
package com.zalvetra.zenvirel.model.remote.document.rs

data class RSFinaliseResponse(
    val isSuccess: Boolean,
    val transactionResponse: TransactionResponse?
)
