package documents.repository;

import com.zalvetra.zenvirel.model.cache.request.PendingFileRequest;

import io.reactivex.Single;

import app.network.PendingDocumentSource;
import app.network.SignatureApi;
import app.purchase.data.PendingFileApi;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both sources are required to be non-null when the object is built.
 */
public final class PendingFileRepositoryImpl implements PendingFileApi {
   private final PendingDocumentSource dalsaVo;
   private final SignatureApi filesRemote;

   public PendingFileRepositoryImpl(PendingDocumentSource dalsaVo, SignatureApi filesRemote) {
      Intrinsics.checkNotNullParameter(dalsaVo, "dalsaVo");
      Intrinsics.checkNotNullParameter(filesRemote, "filesRemote");
      this.dalsaVo = dalsaVo;
      this.filesRemote = filesRemote;
   }

   @Override
   public Single savePendingFile(PendingFileRequest pendingFileRequest) {
      Intrinsics.checkNotNullParameter(pendingFileRequest, "pendingFileRequest");
      return this.dalsaVo.getPendingDocument(pendingFileRequest);
   }
}
