package app.di;

import zenvirel.api.ProductApi;
import wi.d0_2;
import xf.b_2;
import xf.d_2;

/**
 * Static helper that forwards a d0_2 unchanged to AuthModule.provideProductApi.
 */
public abstract class SessionModule implements b_2 {
  public static ProductApi provide(AuthModule instance, d0_2 firstParam) {
    return d_2
            .b(instance.provideProductApi(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }
}
