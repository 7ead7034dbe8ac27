/*
 * Dagger Factory for ContactsViewModel. get() delegates to newInstance, which pulls a
 * ContactsActions and a Gson from the two providers on every call, so each get() builds a new view
 * model. The static create builds the factory from the same two providers.
 */
package app.viewmodel;

import com.google.gson.Gson;

import javax.inject.Provider;
import dagger.internal.Factory;

import app.contacts2.ContactsActions;

public final class ContactsViewModelFactory implements Factory {
    private final Provider contactsUseCaseProvider;
    private final Provider gsonProvider;

    public ContactsViewModelFactory(Provider contactsUseCaseProvider, Provider gsonProvider) {
        this.contactsUseCaseProvider = contactsUseCaseProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public ContactsViewModel get() {
        return newInstance(contactsUseCaseProvider, gsonProvider);
    }

    public static ContactsViewModelFactory create(Provider contactsUseCaseProvider, Provider gsonProvider) {
        return new ContactsViewModelFactory(contactsUseCaseProvider, gsonProvider);
    }

    public static ContactsViewModel newInstance(Provider contactsUseCaseProvider, Provider gsonProvider) {
        // The providers are raw, so these casts fix the types; a provider that yields another type
        // fails here with ClassCastException.
        return new ContactsViewModel((ContactsActions) contactsUseCaseProvider.get(), (Gson) gsonProvider.get());
    }
}
