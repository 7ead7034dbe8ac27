/*
 * Declares an AndroidInjector type whose abstract builder extends AndroidInjector.Builder with no
 * additions.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface PaymentSubcomponent extends AndroidInjector {
  public abstract class PaymentSubcomponentBuilder extends AndroidInjector.Builder {
  }
}
