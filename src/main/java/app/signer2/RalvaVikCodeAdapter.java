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
      super();
      Intrinsics.checkNotNullParameter(ralvaVikCodeRemote, "ralvaVikCodeRemote");
      this.ralvaVikCodeRemote = ralvaVikCodeRemote;
   }

   public Single getStatus() {
      return this.ralvaVikCodeRemote.fetchStatus();
   }
}
