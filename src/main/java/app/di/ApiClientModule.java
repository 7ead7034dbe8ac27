/*
 * Builds a ProductListPresenter by handing a ProductBillingSource and a Gson unchanged to
 * RepositoryModule.newSignatureStore. The class is abstract and holds only this static method, so
 * callers use ApiClientModule.provide without an instance.
 */
package app.di;

import billing.ProductBillingSource;
import com.google.gson.Gson;
import products.ProductListPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ApiClientModule implements Factory {
  public static ProductListPresenter provide(RepositoryModule instance,
                                             ProductBillingSource firstParam,
                                             Gson secondParam) {
    // If newSignatureStore returns null, checkNotNull throws NullPointerException with this
    // message instead of returning it.
    return Preconditions
            .checkNotNull(instance.newSignatureStore(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }
}
