/*
 * Implements FeatureFlagApi by passing getFlags straight through to the source's pending-documents
 * count Flowable. It adds no caching, mapping or error handling of its own.
 */
package documents.repository;

import io.reactivex.Flowable;

import app.network.PendingDocumentsCountSource;
import app.purchase.data.FeatureFlagApi;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentsCountRepositoryImpl implements FeatureFlagApi {
   private final PendingDocumentsCountSource documentsCountCache;

   public DocumentsCountRepositoryImpl(PendingDocumentsCountSource documentsCountCache) {
      Intrinsics.checkNotNullParameter(documentsCountCache, "documentsCountCache");
      this.documentsCountCache = documentsCountCache;
   }

   @Override
   public Flowable getFlags() {
      return this.documentsCountCache.getPendingDocumentsCount();
   }
}
