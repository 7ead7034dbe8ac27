package app.di;

import dagger.android.AndroidInjector;

/**
 * Adds no members to AndroidInjector; Builder is an empty AndroidInjector.Builder subclass.
 */
public interface SubcomponentBindingT0 extends AndroidInjector {
  abstract class Builder extends AndroidInjector.Builder {
  }
}
