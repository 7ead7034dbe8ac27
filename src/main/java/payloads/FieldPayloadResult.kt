package payloads

import com.zalvetra.zenvirel.rs_initiation.CcData
import com.zalvetra.zenvirel.rs_initiation.FieldPayload
import com.zalvetra.zenvirel.rs_initiation.RecipientPayload

/**
 * What the request-signature editor built from the placed fields: one payload per field, one per
 * signer and, when the transaction has viewers, their CC entries (null otherwise).
 * isMissingRequiredFields is true when some signer was given no field.
 */
data class FieldPayloadResult(
    val isMissingRequiredFields: Boolean,
    val fieldPayloads: List<FieldPayload>,
    val recipientPayloads: List<RecipientPayload>,
    val ccPayloads: List<CcData>?
)
