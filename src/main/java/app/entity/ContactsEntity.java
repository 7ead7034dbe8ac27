/*
 * Immutable contact record holding a long id, a ContactType, a name, an email and
 * loggedInUserEmail. equals, hashCode and toString are built from those five fields.
 */
package app.entity;

import com.zalvetra.zenvirel.model.remote.contacts.ContactType;

import kotlin.jvm.internal.Intrinsics;

public final class ContactsEntity {
    private final long id;
    private final ContactType type;
    private final String name;
    /**
     * Stored as email2, but exposed through getEmail and printed as email= in toString.
     */
    private final String email2;
    private final String loggedInUserEmail;

    public ContactsEntity(final long id, final ContactType type, final String name, final String email, final String loggedInUserEmail) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.email2 = email;
        this.loggedInUserEmail = loggedInUserEmail;
    }

    public final String getEmail() {
        return this.email2;
    }

    public final long getId() {
        return this.id;
    }

    public final String getLoggedInUserEmail() {
        return this.loggedInUserEmail;
    }

    public final String getName() {
        return this.name;
    }

    public final ContactType getType() {
        return this.type;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactsEntity)) {
            return false;
        }
        final ContactsEntity contactsEntity = (ContactsEntity)o;
        // type is compared with ==, meaning by reference, while the Strings use null-safe
        // Intrinsics.areEqual.
        return this.id == contactsEntity.id && this.type == contactsEntity.type && Intrinsics.areEqual(this.name, contactsEntity.name) && Intrinsics.areEqual(this.email2, contactsEntity.email2) && Intrinsics.areEqual(this.loggedInUserEmail, contactsEntity.loggedInUserEmail);
    }

    @Override
    public int hashCode() {
        // Calls hashCode directly on type, name and email2, so those three must be non-null for
        // hashCode to return; only loggedInUserEmail falls back to 0. The trailing * 31 makes room
        // for that final term.
        final int hash = (((Long.hashCode(this.id) * 31 + this.type.hashCode()) * 31 + this.name.hashCode()) * 31 + this.email2.hashCode()) * 31;
        int hashCode2 = 0;
        final String loggedInUserEmail = this.loggedInUserEmail;
        if (loggedInUserEmail != null) {
            hashCode2 = loggedInUserEmail.hashCode();
        }
        return hash + hashCode2;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ContactsEntity(id=");
        sb.append(this.id);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", email=");
        sb.append(this.email2);
        sb.append(", loggedInUserEmail=");
        sb.append(this.loggedInUserEmail);
        sb.append(')');
        return sb.toString();
    }
}
