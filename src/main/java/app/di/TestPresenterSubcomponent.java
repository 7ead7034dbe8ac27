/*
 * Declares a Dagger Android injector subcomponent with a nested abstract builder.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface TestPresenterSubcomponent extends AndroidInjector {
	abstract class TestPresenterSubcomponentBuilder extends AndroidInjector.Builder {}
}
