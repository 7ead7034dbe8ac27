/*
 * Implements PendingFileApi by handing the request from savePendingFile straight to the
 * pending-document source and returning that source's Single as it is. Nothing is written, mapped
 * or cached here.
 */
package documents.repository;

import com.zalvetra.zenvirel.model.cache.request.PendingFileRequest;

import io.reactivex.Single;

import app.network.PendingDocumentSource;
import app.network.SignatureApi;
import app.purchase.data.PendingFileApi;

import kotlin.jvm.internal.Intrinsics;

public final class PendingFileRepositoryImpl implements PendingFileApi {
   private final PendingDocumentSource pendingCache;
   private final SignatureApi filesRemote;

   public PendingFileRepositoryImpl(PendingDocumentSource pendingCache, SignatureApi filesRemote) {
      Intrinsics.checkNotNullParameter(pendingCache, "pendingCache");
      Intrinsics.checkNotNullParameter(filesRemote, "filesRemote");
      this.pendingCache = pendingCache;
      this.filesRemote = filesRemote;
   }

   @Override
   public Single savePendingFile(PendingFileRequest pendingFileRequest) {
      // A null request fails here, before the source is reached.
      Intrinsics.checkNotNullParameter(pendingFileRequest, "pendingFileRequest");
      return this.pendingCache.getPendingDocument(pendingFileRequest);
   }
}
