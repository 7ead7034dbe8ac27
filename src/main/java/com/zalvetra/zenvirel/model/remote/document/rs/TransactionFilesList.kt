package com.zalvetra.zenvirel.model.remote.document.rs

/**
 * Transaction list response data class
 */
data class TransactionFilesList(val count:Long,
                                val files:List<TransactionResponse>)
