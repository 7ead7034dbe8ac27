/*
 * Passes a pending-file request to PendingFileApi.savePendingFile and subscribes to the result on
 * RxJava's I/O scheduler.
 */
package app.attachment;

import com.zalvetra.zenvirel.model.cache.request.PendingFileRequest;

import app.purchase.data.PendingFileApi;
import app.purchase.scheduler.SchedulerTransformer;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

public final class PendingFileUseCase {
    private final PendingFileApi pendingRepository;
    private final SchedulerTransformer.Builder schedulerProvider;

    public PendingFileUseCase(PendingFileApi pendingRepository, SchedulerTransformer.Builder schedulerProvider) {
        Intrinsics.checkNotNullParameter(pendingRepository, "pendingRepository");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        this.pendingRepository = pendingRepository;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Uses subscribeOn(Schedulers.io()) directly rather than the schedulerProvider transformer,
     * and adds no observeOn. Results therefore arrive on whatever thread the source emits on.
     */
    public final Single getPendingFile(PendingFileRequest pendingFileRequest) {
        Intrinsics.checkNotNullParameter(pendingFileRequest, "pendingFileRequest");
        Single subscribeOn = pendingRepository.savePendingFile(pendingFileRequest).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(subscribeOn, "pendingRepository.getPen…scribeOn(Schedulers.io())");
        return subscribeOn;
    }
}
