package app.di;

import dagger.android.AndroidInjector;

/**
 * Declares an AndroidInjector type whose nested abstract builder extends AndroidInjector.Builder
 * with no additions.
 */
public interface TemplateSubcomponent extends AndroidInjector {
  public abstract class TemplateSubcomponentBuilder extends AndroidInjector.Builder {
  }
}
