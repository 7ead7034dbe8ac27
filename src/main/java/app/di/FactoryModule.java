/*
 * Declares an Android injector whose abstract builder Dagger implements.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface FactoryModule extends AndroidInjector {
  abstract class Builder extends AndroidInjector.Builder {
  }
}
