package app.viewmodel;

import com.google.gson.Gson;

import hh.a_2;
import xf.b_2;

import app.contacts2.ContactsActions;

/**
 * Builds a new ContactsViewModel on every get(), and nothing is cached.
 */
public final class ContactsViewModelFactory implements b_2 {
    private final a_2 contactsUseCaseProvider;
    private final a_2 gsonProvider;

    public ContactsViewModelFactory(a_2 contactsUseCaseProvider, a_2 gsonProvider) {
        this.contactsUseCaseProvider = contactsUseCaseProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public ContactsViewModel get() {
        return newInstance(contactsUseCaseProvider, gsonProvider);
    }

    public static ContactsViewModelFactory create(a_2 contactsUseCaseProvider, a_2 gsonProvider) {
        return new ContactsViewModelFactory(contactsUseCaseProvider, gsonProvider);
    }

    /**
     * Both providers are resolved on every call. A provider yielding the wrong type fails here
     * with ClassCastException.
     */
    public static ContactsViewModel newInstance(a_2 contactsUseCaseProvider, a_2 gsonProvider) {
        return new ContactsViewModel((ContactsActions) contactsUseCaseProvider.get(), (Gson) gsonProvider.get());
    }
}
