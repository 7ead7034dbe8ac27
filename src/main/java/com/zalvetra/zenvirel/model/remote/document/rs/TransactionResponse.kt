package com.zalvetra.zenvirel.model.remote.document.rs

/**
 * Transaction file structure data class
 */
data class TransactionResponse(val name:String,
                               val message:String?,
                               val state:String,
                               val type:String,
                               val document_url:String,
                               val cancellation_message:String,
                               val created_time:String,
                               val updated_time:String,
                               val next_signer_id:Long?,
                               val id:Long,
                               val esign_type:String?,
                               val owner:Long?,
                               val owner_email:String?,
                               val owner_first_name:String?,
                               val owner_last_name:String?,
                               val is_deleted:Int,
                               val is_ordered:Int?,
                               val is_readonly:Int?,
                               val has_markers:Int?,
                               val signers:List<SignersResponse>?,
                               val envelope:EnvelopeResponse?,
                               val pending_on_me:Int?,
                               val pending_on_others:Int?,
                               val expires_at:String?,
                               val old_transaction_id: String?)
