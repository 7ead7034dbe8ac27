package app.di;

import app.source.PaymentSourceProvider;
import zenvirel.api.ProductApi;
import xf.b_2;
import xf.d_2;

/**
 * Static helper that passes a ProductApi and a String, in that order, to
 * ServiceModule.provideKeyRepo.
 */
public abstract class TokenModule implements b_2 {
  public static PaymentSourceProvider provide(ServiceModule instance, ProductApi firstParam,
                                              String secondParam) {
    return d_2
            .b(instance.provideKeyRepo(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }
}
