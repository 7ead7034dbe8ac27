/*
 * Puts a ViewModelFactory straight into a ConfirmCodeFragment field; it must run before the
 * fragment reads that field.
 */
package app.verification;

import com.zalvetra.zenvirel.signdoc.two_factor_auth.ConfirmCodeFragment;

import app.base.ViewModelFactory;

public abstract class ConfirmCodeFragmentInjector {

    public static void injectViewModelFactory(ConfirmCodeFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

}
