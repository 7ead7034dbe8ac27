/*
 * Sets the account collaborator on a ContactsSyncService instance by writing its field directly,
 * as field injection.
 */
package app.contacts;

import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsSyncService;

import app.contacts2.ContactsActions;

public abstract class ContactsSyncServiceInjector {
    public static void injectAccount(ContactsSyncService serviceInstance, ContactsActions account) {
        serviceInstance.account = account;
    }
}
