/*
 * Forwards signature delete, fetch and upload requests to SignatureRepository and passes each
 * resulting stream through a transformer from the factory held in observeOnIoThreadScheduler. No
 * state is kept between calls, so the three methods can be called in any order.
 */
package com.zalvetra.zenvirel.domain.usecases.signature

import com.zalvetra.zenvirel.domain.repository.SignatureRepository
import com.zalvetra.zenvirel.domain.rx.SchedulerProvider
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails

class SignatureUseCase(private val signatureRepository: SignatureRepository,
                         private val observeOnIoThreadScheduler: SchedulerProvider.Factory) {

    /**
     * signatureType is handed through unchanged, so the repository alone decides which signature
     * is removed.
     */
    fun deleteSignature(signatureType: String) = signatureRepository
                                                        .deleteSignature(signatureType)
                                                        .compose(observeOnIoThreadScheduler.create())

    fun getSignatureDetails() = signatureRepository
                                        .getSignatureDetails()
                                                .compose(observeOnIoThreadScheduler.create())

    /**
     * The upload details object goes to the repository as is; this method adds no checks of its
     * own.
     */
    fun uploadSignature(uploadDetails : SignatureUploadDetails) = signatureRepository.
                                                                    uploadSignature(uploadDetails)
                .compose(observeOnIoThreadScheduler.create())

}
