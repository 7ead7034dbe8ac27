/*
 * Assigns a ContactsViewModel directly into a ContactsIntegrationActivity's viewModel field, so
 * setup code outside the activity supplies its view model.
 */
package app.settings.contacts;

import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationActivity;

import app.viewmodel.ContactsViewModel;

public abstract class ActivityViewModelInjector {
    public static void injectViewModel(ContactsIntegrationActivity activity,
                                       ContactsViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
