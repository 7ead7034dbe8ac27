/*
 * Adapts SignatureService calls to the SignatureRemote contract. Deletion becomes a Boolean that
 * is true only for 204 No Content, details pass straight through, and uploads wrap the raw base64
 * PNG in a data URI.
 */
package com.zalvetra.zenvirel.remote.implementation

import com.zalvetra.zenvirel.data.repository.signature.SignatureRemote
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadResponse
import com.zalvetra.zenvirel.remote.service.SignatureService

import io.reactivex.Single
import java.net.HttpURLConnection

class SignatureRemoteImpl(
    private val signatureService: SignatureService
) : SignatureRemote {

    override fun deleteSignature(signatureType: String): Single<Boolean> {
        return signatureService.deleteSignature(signatureType).flatMap { Single.just(it.code() == HttpURLConnection.HTTP_NO_CONTENT) }
    }

    override fun getSignatureDetails() = signatureService.getSignatureDetails()

    override fun uploadSignature(uploadDetails: SignatureUploadDetails): Single<SignatureUploadResponse> {
        val encodedImage = "data:image/png;base64,${uploadDetails.base64EncodedImage}"
        // signatureType must be non-null, because !! throws at call time before any Single exists
        // rather than emitting an error.
        return signatureService.uploadSignature(uploadDetails.signatureType!!, encodedImage)
    }
}
