/*
 * Reactive operations on stored contacts: batch insert, search by owner and by name or email, and
 * deletes of all contacts or of one type per owner.
 */
package app.pending.dao;

import app.entity.ContactsEntity;

import com.zalvetra.zenvirel.model.remote.contacts.ContactType;

import java.util.List;

public interface ContactDao {

    io.reactivex.Maybe insertContacts(List<ContactsEntity> contactList);

    io.reactivex.Flowable getContacts(String nameOrEmail, String docOwner);

    io.reactivex.Completable deleteAllContacts();

    io.reactivex.Completable deleteContactsByType(ContactType type, String docOwner);
}
