/*
 * Exposes a StatusApi as a SimpleStatusApi: each getStatus call forwards to the wrapped remote's
 * fetchStatus and returns its Single unchanged.
 */
package app.signer2;

import app.attachments.StatusApi;

import app.purchase.data.SimpleStatusApi;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

public final class SignerColorCodeAdapter implements SimpleStatusApi {
   private final StatusApi signerColorCodeRemote;

   public SignerColorCodeAdapter(StatusApi signerColorCodeRemote) {
      super();
      // A null remote fails here, at construction, rather than on the first getStatus call.
      Intrinsics.checkNotNullParameter(signerColorCodeRemote, "signerColorCodeRemote");
      this.signerColorCodeRemote = signerColorCodeRemote;
   }

   public Single getStatus() {
      return this.signerColorCodeRemote.fetchStatus();
   }
}
