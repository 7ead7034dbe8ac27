package app.di;

import dagger.android.AndroidInjector;

/**
 * Declares nothing beyond AndroidInjector; Builder adds no members to AndroidInjector.Builder.
 */
public interface SubcomponentBindingS extends AndroidInjector {
  abstract class Builder extends AndroidInjector.Builder {
  }
}
