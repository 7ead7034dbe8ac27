package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler

import com.zalvetra.zenvirel.model.remote.contacts.Contact

/**
 * One row of the recipient suggestions: the "link accounts" prompt, the "add yourself" row or a
 * contact, with the contact it shows (none for the link prompt).
 */
data class ContactDetailsForView(val viewType: ContactsViewType, val contact: Contact? = null)
