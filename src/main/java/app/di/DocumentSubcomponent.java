package app.di;

import dagger.android.AndroidInjector;

/**
 * Injects through AndroidInjector; the nested builder adds no members of its own.
 */
public interface DocumentSubcomponent extends AndroidInjector {
  public abstract class DocumentSubcomponentBuilder extends AndroidInjector.Builder {
  }
}
