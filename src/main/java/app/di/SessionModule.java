/*
 * The class is abstract and holds only a static method, so callers use SessionModule.provide
 * without an instance. The ProductApi it returns is the type TokenModule.provide takes first.
 */
package app.di;

import zenvirel.api.ProductApi;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Static helper that forwards a Retrofit unchanged to AuthModule.provideProductApi.
 */
public abstract class SessionModule implements Factory {
  public static ProductApi provide(AuthModule instance, Retrofit firstParam) {
    // A null from provideProductApi throws NullPointerException with this message.
    return Preconditions
            .checkNotNull(instance.provideProductApi(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }
}
