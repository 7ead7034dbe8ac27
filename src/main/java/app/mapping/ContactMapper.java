/*
 * Converts between the remote Contacts model and ContactsEntity rows in both directions, keeping
 * element order. toEntities stamps each row with the given logged-in user and id 0L. toContacts
 * copies only type, name and email back, so those two values are dropped.
 */
package app.mapping;

import app.entity.ContactsEntity;

import com.zalvetra.zenvirel.model.remote.contacts.Contact;
import com.zalvetra.zenvirel.model.remote.contacts.Contacts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ContactMapper {
    /**
     * Produces one entity per contact, in list order. Each entity gets id 0L and loggedInUser. An
     * empty contact list gives an empty list.
     */
    public final List toEntities(Contacts contacts, String loggedInUser) {
        Intrinsics.checkNotNullParameter(contacts, "contacts");
        Intrinsics.checkNotNullParameter(loggedInUser, "loggedInUser");
        Iterable contactList = contacts.getContact();
        // collectionSizeOrDefault gives the list's size when it is a Collection and 10 otherwise;
        // it only sets the initial capacity.
        Collection entities = (Collection<ContactsEntity>) new ArrayList(
                CollectionsKt.collectionSizeOrDefault(contactList, 10)
        );
        for (Object element : contactList) {
            Contact it = (Contact) element;
            ContactsEntity entity =
                    new ContactsEntity(
                            0L,
                            it.getType(),
                            it.getName(),
                            it.getEmail(),
                            loggedInUser
                    );
            entities.add(entity);
        }
        return (List) entities;
    }

    /**
     * Builds one Contact per entity in list order; an empty list gives a Contacts holding an empty
     * list.
     */
    public final Contacts toContacts(List entities) {
        Intrinsics.checkNotNullParameter(entities, "entities");
        List contacts = new ArrayList();

        Iterable entityList = entities;
        Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(entityList, 10));
        for (Object element : entityList) {
            ContactsEntity it = (ContactsEntity) element;
            Object added = contacts.add(new Contact(it.getType(), it.getName(), it.getEmail()));
            results.add(added);
        }
        // The second Contacts argument is always passed as null.
        return new Contacts(contacts, null);
    }

}
