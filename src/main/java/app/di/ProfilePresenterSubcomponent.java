/*
 * Declares a Dagger Android injector subcomponent with a nested abstract builder.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface ProfilePresenterSubcomponent extends AndroidInjector {
	abstract class ProfilePresenterSubcomponentBuilder extends AndroidInjector.Builder {}
}
