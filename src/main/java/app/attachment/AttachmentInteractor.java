/*
 * Exposes five attachment operations as RxJava Singles, each forwarding its arguments to one
 * AttachmentTransferApi method and composing the result with the transformer returned by build()
 * on the injected SchedulerTransformer.Builder. The class keeps no state beyond its two
 * constructor dependencies, so its methods can be called in any order. Arguments and composed
 * results pass through Kotlin null checks, so a null argument throws before the repository is
 * reached.
 */
package app.attachment;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentDeleteRequest;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentUploadRequest;

import kotlin.jvm.internal.Intrinsics;
import app.purchase.data.AttachmentTransferApi;
import app.purchase.scheduler.SchedulerTransformer;

import io.reactivex.Single;

/**
 * Thin wrapper over AttachmentTransferApi. Every method passes the repository result through compose
 * with a value from schedulerProvider.create(), so callers get results that already have that
 * value applied.
 */
public final class AttachmentInteractor {
    private final AttachmentTransferApi repository;
    private final SchedulerTransformer.Builder schedulerProvider;

    /**
     * Both dependencies are null-checked here, so every later call can use them without further
     * checks.
     */
    public AttachmentInteractor(AttachmentTransferApi repository, SchedulerTransformer.Builder schedulerProvider) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
    }

    public final Single deleteAllAttachments(String pendingFileId, String recipientId) {
        Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
        Intrinsics.checkNotNullParameter(recipientId, "recipientId");
        // Delegates to the repository's uploadAttachment with both ids; build() is invoked on
        // every call rather than once, so each returned Single is composed with whatever that call
        // yields.
        Single execute = this.repository.uploadAttachment(pendingFileId, recipientId).compose(this.schedulerProvider.build());
        // Throws if compose returned null, so callers never receive a null Single.
        Intrinsics.checkNotNullExpressionValue(execute, "repository.deleteAllAtta…hedulerProvider.create())");
        return execute;
    }

    public final Single deleteAttachment(AttachmentDeleteRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single execute = this.repository.deleteAttachment(request).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(execute, "repository.deleteAttachm…hedulerProvider.create())");
        return execute;
    }

    public final Single downloadAllAttachments(String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        // Delegates to the repository's fetchAttachment with the single file id.
        Single execute = this.repository.fetchAttachment(fileId).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(execute, "repository.downloadAllAt…hedulerProvider.create())");
        return execute;
    }

    public final Single getAttachment(String pendingFile) {
        Intrinsics.checkNotNullParameter(pendingFile, "pendingFile");
        // Delegates to the repository's downloadAttachment.
        Single execute = this.repository.downloadAttachment(pendingFile).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(execute, "repository.getAttachment…hedulerProvider.create())");
        return execute;
    }

    public final Single uploadAttachment(AttachmentUploadRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Delegates to the repository's submitAttachment, passing the same request object.
        Single execute = this.repository.submitAttachment(request).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(execute, "repository.uploadAttachm…hedulerProvider.create())");
        return execute;
    }
}
