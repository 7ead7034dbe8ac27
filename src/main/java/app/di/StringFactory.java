/*
 * Supplies a String from AuthModule.getApiKey on every get and caches nothing. A null key is
 * refused with a NullPointerException through Preconditions.checkNotNull.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringFactory implements Factory<String> {
  private final AuthModule preferenceModule;

  public StringFactory(AuthModule preferenceModule) {
    this.preferenceModule = preferenceModule;
  }

  public static StringFactory create(AuthModule preferenceModule) {
    return new StringFactory(preferenceModule);
  }

  public static String provideInstance(AuthModule preferenceModule) {
    return provideChecked(preferenceModule);
  }

  public static String provideChecked(AuthModule preferenceModule) {
    // checkNotNull tests only for null, so any non-null string, whatever its content, is returned
    // as is.
    return Preconditions.checkNotNull(preferenceModule.getApiKey(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideInstance(preferenceModule);
  }
}
