package com.zalvetra.zenvirel.domain.repository

import com.zalvetra.zenvirel.model.remote.signature.SignatureDetails
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadResponse
import io.reactivex.Single

/**
 * The stored-signature calls the signature use case needs: delete one type (true when the server
 * removed it), read the details, upload a new image. Cold streams; the use case adds the schedulers.
 */
interface SignatureRepository {

    fun deleteSignature(signatureType: String): Single<Boolean>

    fun getSignatureDetails(): Single<SignatureDetails>

    fun uploadSignature(uploadDetails: SignatureUploadDetails): Single<SignatureUploadResponse>
}
