/*
 * Wraps the delete, fetch and upload calls of SignatureUploadApi, composing each returned Single
 * with a transformer from the injected SchedulerTransformer.Builder. The threads depend on that
 * builder, such as IoSubscribeScheduler or one from MainThreadObserveScheduler.FACTORY. Each
 * method calls build() again and checks that the result is not null.
 */
package signature2;

import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails;

import io.reactivex.Single;

import app.purchase.data.SignatureUploadApi;

import app.purchase.scheduler.SchedulerTransformer;

import kotlin.jvm.internal.Intrinsics;

public final class SignatureInteractor {

    private final SignatureUploadApi repository;
    private final SchedulerTransformer.Builder scheduler;

    public SignatureInteractor(SignatureUploadApi signatureRepository,
                               SchedulerTransformer.Builder observeOnIoThreadScheduler) {
        // Both dependencies are required; a null one makes Intrinsics throw a NullPointerException
        // naming the parameter.
        Intrinsics.checkNotNullParameter(signatureRepository, "signatureRepository");
        Intrinsics.checkNotNullParameter(observeOnIoThreadScheduler, "observeOnIoThreadScheduler");
        repository = signatureRepository;
        scheduler = observeOnIoThreadScheduler;
    }


    public final Single deleteSignature(String signatureType) {
        Intrinsics.checkNotNullParameter(signatureType, "signatureType");
        Single result = repository.deleteSignature(signatureType)
                .compose(scheduler.build());
        // The string is only the label for the NullPointerException thrown if compose returned
        // null.
        Intrinsics.checkNotNullExpressionValue(result, "signatureRepository.dele…ThreadScheduler.create())");
        return result;
    }


    public final Single getSignatures() {
        Single result = repository.fetchSignatures().compose(scheduler.build());
        Intrinsics.checkNotNullExpressionValue(result, "signatureRepository.getS…ThreadScheduler.create())");
        return result;
    }


    public final Single uploadSignature(SignatureUploadDetails uploadDetails) {
        Intrinsics.checkNotNullParameter(uploadDetails, "uploadDetails");
        Single result = repository.uploadSignature(uploadDetails)
                .compose(scheduler.build());
        Intrinsics.checkNotNullExpressionValue(result, "signatureRepository.uplo…ThreadScheduler.create())");
        return result;
    }
}
