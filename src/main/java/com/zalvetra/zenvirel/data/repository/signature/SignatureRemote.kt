package com.zalvetra.zenvirel.data.repository.signature

import com.zalvetra.zenvirel.model.remote.signature.SignatureDetails
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadResponse
import io.reactivex.Single

/**
 * Server side of the user's stored signatures: delete one type (true when the server answered
 * 204), read the details, upload a new image.
 */
interface SignatureRemote {

    fun deleteSignature(signatureType: String): Single<Boolean>

    fun getSignatureDetails(): Single<SignatureDetails>

    fun uploadSignature(uploadDetails: SignatureUploadDetails): Single<SignatureUploadResponse>
}
