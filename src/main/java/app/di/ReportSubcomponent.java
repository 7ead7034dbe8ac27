/*
 * Declares an AndroidInjector type with an abstract builder extending AndroidInjector.Builder
 * unchanged.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface ReportSubcomponent extends AndroidInjector {
  public abstract class ReportSubcomponentBuilder extends AndroidInjector.Builder {
  }
}
