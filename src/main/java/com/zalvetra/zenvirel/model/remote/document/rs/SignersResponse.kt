/*
 * Full signer record: identity, state, role, ids, order, colour string, timestamps, decline
 * message, verification details and attachment request.
 */
package com.zalvetra.zenvirel.model.remote.document.rs

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentsResponse

/**
 * Only name, email, verification_data, attachment_request and signer_copy_name accept null; the
 * last three default to null, so constructor calls may omit them.
 */
data class SignersResponse(
    val name: String?,
    val email: String?,
    val state: String,
    val role: String,
    val transaction_id: Long, val id: Long, val user_id: Long,
    val signer_order: Int,
    val color: String,
    val created_time: String,
    val updated_time: String,
    val decline_message: String,
    val verification_type: String,
    val verification_data: VerificationData? = null,
    val verification_attempts: Long,
    val attachment_request: AttachmentsResponse? = null,
    val signer_copy_name: String? = null
)
