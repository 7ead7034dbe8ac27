/*
 * Declares a Dagger Android injector subcomponent with a nested abstract builder.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface FooterPresenterSubcomponent extends AndroidInjector {
	abstract class FooterPresenterSubcomponentBuilder extends AndroidInjector.Builder {}
}
