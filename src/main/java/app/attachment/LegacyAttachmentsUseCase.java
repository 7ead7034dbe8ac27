/*
 * Forwards legacy attachment operations to a LegacyUploadApi and composes the transformer from
 * schedulerProvider onto each resulting Single. Each method null-checks all of its object
 * arguments before delegating and keeps no state, so calls are independent of one another.
 */
package app.attachment;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyAttachmentUploadRequest;

import app.purchase.data.LegacyUploadApi;
import app.purchase.scheduler.SchedulerTransformer;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

public final class LegacyAttachmentsUseCase {
    private final LegacyUploadApi repository;
    private final SchedulerTransformer.Builder schedulerProvider;

    public LegacyAttachmentsUseCase(LegacyUploadApi repository, SchedulerTransformer.Builder schedulerProvider) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Passes the upload request unchanged to repository.submitLegacy.
     */
    public final Single uploadLegacyAttachment(LegacyAttachmentUploadRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single compose = this.repository.submitLegacy(request).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "repository.legacyUploadA…hedulerProvider.create())");
        return compose;
    }

    /**
     * pendingFileId, id and fileName are passed in that order to repository.updateLegacy; id is a
     * primitive and is not range-checked.
     */
    public final Single deleteLegacyAttachmentWithName(String pendingFileId, long id, String fileName) {
        Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Single compose = this.repository.updateLegacy(pendingFileId, id, fileName).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "repository.legacyDeleteA…hedulerProvider.create())");
        return compose;
    }

    /**
     * Unlike deleteLegacyAttachmentWithName, this takes a recipientId in place of an id and file
     * name, and calls repository.uploadLegacy.
     */
    public final Single deleteLegacyAttachment(String pendingFileId, String recipientId) {
        Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
        Intrinsics.checkNotNullParameter(recipientId, "recipientId");
        Single compose = this.repository.uploadLegacy(pendingFileId, recipientId).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "repository.legacyDeleteA…hedulerProvider.create())");
        return compose;
    }

    /**
     * pendingFile is passed as a plain string to repository.fetchLegacy.
     */
    public final Single getLegacyAttachments(String pendingFile) {
        Intrinsics.checkNotNullParameter(pendingFile, "pendingFile");
        Single compose = this.repository.fetchLegacy(pendingFile).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(compose, "repository.legacyGetAtta…hedulerProvider.create())");
        return compose;
    }
}
