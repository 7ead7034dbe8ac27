/*
 * The kinds of row the contacts adapter draws, each with a numeric id.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler

enum class ContactsViewType(
    val id: Int
) {
    LINK_ACCOUNTS(0),
    ADD_YOURSELF(1),
    CONTACTS_LIST(2)
}
