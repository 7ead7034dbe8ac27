/*
 * Converts a ContactType to its getValue string and back. fromValue upper-cases the input and
 * looks it up by enum constant name with valueOf, so an unknown name throws
 * IllegalArgumentException.
 */
package contacts3;

import com.zalvetra.zenvirel.model.remote.contacts.ContactType;

import kotlin.jvm.internal.Intrinsics;

public final class ContactTypeConverter {

    public final String toValue(ContactType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return type.getValue();
    }

    public final ContactType fromValue(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String upperCase = value.toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
        return ContactType.valueOf(upperCase);
    }
}
