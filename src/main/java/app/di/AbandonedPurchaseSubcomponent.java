/*
 * Declares a Dagger Android injector subcomponent with a nested abstract builder.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface AbandonedPurchaseSubcomponent extends AndroidInjector {

    abstract class AbandonedPurchaseSubcomponentBuilder extends AndroidInjector.Builder {}
}
