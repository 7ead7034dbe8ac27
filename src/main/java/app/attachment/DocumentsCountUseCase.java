/*
 * Returns the Flowable from the injected FeatureFlagApi's getFlags() unchanged, with no scheduling
 * transformer applied, unlike the other use cases in this package.
 */
package app.attachment;

import app.purchase.data.FeatureFlagApi;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentsCountUseCase {
    private final FeatureFlagApi documentsCountRepository;

    public DocumentsCountUseCase(FeatureFlagApi documentsCountRepository) {
        Intrinsics.checkNotNullParameter(documentsCountRepository, "documentsCountRepository");
        this.documentsCountRepository = documentsCountRepository;
    }

    public final io.reactivex.Flowable getDocumentsCount() {
        return this.documentsCountRepository.getFlags();
    }
}
