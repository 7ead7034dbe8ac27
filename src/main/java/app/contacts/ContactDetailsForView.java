/*
 * Pairs a row kind with an optional contact as one entry of the contacts list. Equality and
 * hashing cover both fields, so two entries with the same kind and equal contacts are
 * interchangeable.
 */
package app.contacts;

import com.zalvetra.zenvirel.model.remote.contacts.Contact;

import kotlin.jvm.internal.Intrinsics;

public final class ContactDetailsForView {
    private final Contact contact;

    private final ContactViewType viewType;

    public ContactDetailsForView(ContactViewType viewType, Contact contact) {
        Intrinsics.checkNotNullParameter(viewType, "viewType");
        this.viewType = viewType;
        // contact is not checked and may be null. The link-accounts row never reads it.
        this.contact = contact;
    }

    public final Contact getContact() {
        return this.contact;
    }

    public final ContactViewType getViewType() {
        return this.viewType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof ContactDetailsForView) ?
                    false :
                    this.viewType != ((ContactDetailsForView) other).viewType ?
                            false :
                            !Intrinsics.areEqual(
                                    this.contact, ((ContactDetailsForView) other).contact
                            ) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // Computed as 31 times the viewType hash plus the contact's hash, using 0 for a null
        // contact.
        int result = this.viewType.hashCode();
        return result * 31 + (this.contact == null ? 0 : this.contact.hashCode());
    }

    @Override
    public String toString() {
        return "ContactDetailsForView(viewType=" + this.viewType + ", contact=" + this.contact + ')';
    }
}
