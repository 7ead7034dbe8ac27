/*
 * Builds a PaymentSourceProvider by passing a ProductApi and a String to
 * ServiceModule.provideKeyRepo and rejecting null. It is an abstract class with only this static
 * method.
 */
package app.di;

import app.source.PaymentSourceProvider;
import zenvirel.api.ProductApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TokenModule implements Factory {
  public static PaymentSourceProvider provide(ServiceModule instance, ProductApi firstParam,
                                              String secondParam) {
    // A null from provideKeyRepo becomes a NullPointerException with this message.
    return Preconditions
            .checkNotNull(instance.provideKeyRepo(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }
}
