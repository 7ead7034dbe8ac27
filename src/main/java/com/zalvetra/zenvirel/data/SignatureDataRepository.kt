/*
 * Implements SignatureRepository with no caching or conversion. Each of the three calls returns
 * the remote's Single as it is, so its value and its errors are the remote's.
 */
package com.zalvetra.zenvirel.data

import com.zalvetra.zenvirel.data.repository.signature.SignatureRemote
import com.zalvetra.zenvirel.domain.repository.SignatureRepository
import com.zalvetra.zenvirel.model.remote.signature.SignatureDetails
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadResponse

import io.reactivex.Single

/**
 * Signatures live on the server only, so every call goes to the signature remote.
 */
class SignatureDataRepository(private val signatureRemote: SignatureRemote) : SignatureRepository {

    /**
     * signatureType picks which stored signature the server deletes; the Boolean is the server's
     * answer.
     */
    override fun deleteSignature(signatureType: String): Single<Boolean> =
        signatureRemote.deleteSignature(signatureType)

    override fun getSignatureDetails(): Single<SignatureDetails> = signatureRemote.getSignatureDetails()

    override fun uploadSignature(uploadDetails: SignatureUploadDetails): Single<SignatureUploadResponse> =
        signatureRemote.uploadSignature(uploadDetails)
}
