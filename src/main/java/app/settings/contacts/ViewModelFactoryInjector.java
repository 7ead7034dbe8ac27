/*
 * Stores a ViewModelFactory in the fragment's public field; this must happen before the fragment
 * first reads its view model.
 */
package app.settings.contacts;

import app.base.ViewModelFactory;

public abstract class ViewModelFactoryInjector {
    public static void injectViewModelFactory(ContactsIntegrationFragment dialog,
                                              ViewModelFactory factory) {
        dialog.viewModelFactory = factory;
    }
}
