/*
 * Converts contacts in both directions between the remote Contacts model and ContactsEntity
 * database rows, copying type, name and email field by field.
 */
package com.zalvetra.zenvirel.cache.mapper

import com.zalvetra.zenvirel.cache.database.entity.ContactsEntity
import com.zalvetra.zenvirel.model.remote.contacts.Contact
import com.zalvetra.zenvirel.model.remote.contacts.Contacts

class ContactsMapper {

    /**
     * Stamps the same loggedInUser on every entity, which links the rows to that account. Order is
     * kept, and an empty contact list gives an empty list.
     */
    fun mapToContactEntity(contacts: Contacts, loggedInUser: String): List<ContactsEntity> {
        val contactList = contacts.contact
        val contactEntity: MutableList<ContactsEntity> =
            mutableListOf()
        contactList.forEach {
            contactEntity.add(
                ContactsEntity(
                    type = it.type,
                    name = it.name,
                    email = it.email,
                    loggedInUserEmail = loggedInUser
                )
            )
        }
        return contactEntity
    }

    /**
     * Reverses the mapping above. loggedInUserEmail is dropped because Contact has no such field.
     */
    fun mapToContacts(entities: List<ContactsEntity>): Contacts {
        val contactList = mutableListOf<Contact>()
        entities.forEach {
            contactList.add(
                Contact(
                    type = it.type,
                    name = it.name,
                    email = it.email
                )
            )
        }
        return Contacts(contactList)
    }
}
