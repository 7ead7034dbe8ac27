package signature2;

import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails;

import hg.w_2;

import app.purchase.data.SignatureUploadApi;

import app.purchase.scheduler.SchedulerTransformer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps each signature repository call with the injected scheduler builder before returning it.
 */
public final class SignatureInteractor {

    private final SignatureUploadApi repository;
    private final SchedulerTransformer.Builder scheduler;

    public SignatureInteractor(SignatureUploadApi signatureRepository,
                               SchedulerTransformer.Builder observeOnIoThreadScheduler) {
        Intrinsics.f(signatureRepository, "signatureRepository");
        Intrinsics.f(observeOnIoThreadScheduler, "observeOnIoThreadScheduler");
        repository = signatureRepository;
        scheduler = observeOnIoThreadScheduler;
    }


    public final w_2 deleteSignature(String signatureType) {
        Intrinsics.f(signatureType, "signatureType");
        // build() is called once per request rather than cached here.
        w_2 result = repository.deleteSignature(signatureType)
                .f(scheduler.build());
        Intrinsics.e(result, "signatureRepository.dele…ThreadScheduler.create())");
        return result;
    }


    public final w_2 getSignatures() {
        w_2 result = repository.fetchSignatures().f(scheduler.build());
        Intrinsics.e(result, "signatureRepository.getS…ThreadScheduler.create())");
        return result;
    }


    public final w_2 uploadSignature(SignatureUploadDetails uploadDetails) {
        Intrinsics.f(uploadDetails, "uploadDetails");
        w_2 result = repository.uploadSignature(uploadDetails)
                .f(scheduler.build());
        Intrinsics.e(result, "signatureRepository.uplo…ThreadScheduler.create())");
        return result;
    }
}
