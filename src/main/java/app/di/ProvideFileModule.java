/*
 * Static helper that builds a SignatureController from a SignatureInteractor and a Gson via
 * JsonModule.newFolderStore. A null result throws NullPointerException, and this abstract class
 * has no get().
 */
package app.di;

import signature.SignatureController;
import signature2.SignatureInteractor;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideFileModule implements Factory<SignatureController> {


  public static SignatureController provideFile(JsonModule module,
      SignatureInteractor manager, Gson gson) {
    return (SignatureController) Preconditions.checkNotNull(module.newFolderStore(manager, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
