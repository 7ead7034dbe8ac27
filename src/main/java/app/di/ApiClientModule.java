package app.di;

import billing.ProductBillingSource;
import com.google.gson.Gson;
import products.ProductListPresenter;
import xf.b_2;
import xf.d_2;

/**
 * Static helper; provide forwards a ProductBillingSource and a Gson to
 * RepositoryModule.newSignatureStore.
 */
public abstract class ApiClientModule implements b_2 {
  public static ProductListPresenter provide(RepositoryModule instance,
                                             ProductBillingSource firstParam,
                                             Gson secondParam) {
    return d_2
            .b(instance.newSignatureStore(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }
}
