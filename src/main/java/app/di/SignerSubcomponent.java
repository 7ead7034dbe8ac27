package app.di;

import dagger.android.AndroidInjector;

/**
 * Declares an AndroidInjector type whose abstract builder adds nothing to AndroidInjector.Builder.
 */
public interface SignerSubcomponent extends AndroidInjector {
  public abstract class SignerSubcomponentBuilder extends AndroidInjector.Builder {
  }
}
