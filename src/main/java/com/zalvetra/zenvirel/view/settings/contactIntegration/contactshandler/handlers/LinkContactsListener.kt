/*
 * Callbacks through which the contact handlers report whether linking or unlinking a source
 * succeeded, with the server's ErrorResponse on failure.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.handlers

import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse

interface LinkContactsListener {

    fun onContactsLinkSuccessful(contactType: ContactType)

    fun onContactsLinkFailed(contactType: ContactType, error: ErrorResponse)

    fun onContactsUnlinkSuccessful(contactType: ContactType)

    fun onContactsUnlinkFailed(contactType: ContactType, error: ErrorResponse)
}
