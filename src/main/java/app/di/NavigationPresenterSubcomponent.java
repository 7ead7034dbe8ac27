/*
 * Declares a Dagger Android injector subcomponent with a nested abstract builder.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface NavigationPresenterSubcomponent extends AndroidInjector {
	abstract class NavigationPresenterSubcomponentBuilder extends AndroidInjector.Builder {}
}
