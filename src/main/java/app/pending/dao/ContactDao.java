package app.pending.dao;

import app.entity.ContactsEntity;

import com.zalvetra.zenvirel.model.remote.contacts.ContactType;

import java.util.List;

/**
 * getContacts takes nameOrEmail first, though the implementation binds docOwner as the first query
 * argument.
 */
public interface ContactDao {

    hg.m_2 insertContacts(List<ContactsEntity> contactList);

    hg.i_2 getContacts(String nameOrEmail, String docOwner);

    hg.b_2 deleteAllContacts();

    hg.b_2 deleteContactsByType(ContactType type, String docOwner);
}
