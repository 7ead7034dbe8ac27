/*
 * Declares a Dagger Android injector subcomponent with a nested abstract builder.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface HomePresenterSubcomponent extends AndroidInjector {
	abstract class HomePresenterSubcomponentBuilder extends AndroidInjector.Builder {}
}
