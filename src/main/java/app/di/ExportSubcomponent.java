package app.di;

import dagger.android.AndroidInjector;

/**
 * AndroidInjector subcomponent; its empty Builder comes from AndroidInjector.Builder alone.
 */
public interface ExportSubcomponent extends AndroidInjector {
  public abstract class ExportSubcomponentBuilder extends AndroidInjector.Builder {
  }
}
