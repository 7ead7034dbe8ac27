/*
 * Supplies a Boolean by calling AuthModule.provideDefaultFlag on every get, with no caching here.
 * Preconditions.checkNotNull turns a null result into a NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BooleanFactory implements Factory<Boolean> {
  private final AuthModule preferenceModule;

  public BooleanFactory(AuthModule preferenceModule) {
    this.preferenceModule = preferenceModule;
  }

  public static BooleanFactory create(AuthModule preferenceModule) {
    return new BooleanFactory(preferenceModule);
  }

  public static Boolean provideInstance(AuthModule preferenceModule) {
    return provideChecked(preferenceModule);
  }

  public static Boolean provideChecked(AuthModule preferenceModule) {
    // The message names the @Provides contract, so a null from provideDefaultFlag fails here
    // instead of reaching the caller.
    return Preconditions.checkNotNull(preferenceModule.provideDefaultFlag(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Boolean get() {
    return provideInstance(preferenceModule);
  }
}
