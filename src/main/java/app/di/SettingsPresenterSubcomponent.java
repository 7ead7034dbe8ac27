/*
 * Declares a Dagger Android injector subcomponent with a nested abstract builder.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface SettingsPresenterSubcomponent extends AndroidInjector {
	abstract class SettingsPresenterSubcomponentBuilder extends AndroidInjector.Builder {}
}
