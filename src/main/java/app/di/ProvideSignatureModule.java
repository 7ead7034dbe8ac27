/*
 * Static helper that builds a PurchaseViewModel from a PurchaseUseCase and a Gson via
 * JsonModule.newTemplateStore. A null result throws NullPointerException, and get() is left to
 * subclasses of this abstract class.
 */
package app.di;

import app.purchase.usecase.PurchaseUseCase;
import app.purchase2.PurchaseViewModel;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideSignatureModule implements Factory<PurchaseViewModel> {


  public static PurchaseViewModel provideSignature(JsonModule module,
      PurchaseUseCase useCase, Gson gson) {
    return (PurchaseViewModel) Preconditions.checkNotNull(module.newTemplateStore(useCase, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
