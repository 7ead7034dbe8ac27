package app.signer2;

import app.attachments.StatusApi;

import app.purchase.data.SimpleStatusApi;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes the signer colour-code remote through SimpleStatusApi. fetchStatus passes straight
 * through, with no scheduler transformer applied.
 */
public final class RalvaVikCodeAdapter implements SimpleStatusApi {
   private final StatusApi ralvaVikCodeRemote;

   public RalvaVikCodeAdapter(StatusApi ralvaVikCodeRemote) {
      Intrinsics.checkNotNullParameter(ralvaVikCodeRemote, "ralvaVikCodeRemote");
      super();
      this.ralvaVikCodeRemote = ralvaVikCodeRemote;
   }

   public Single fetchStatus() {
      return this.ralvaVikCodeRemote.fetchStatus();
   }
}
