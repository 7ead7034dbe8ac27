package contacts3;

import com.zalvetra.zenvirel.model.remote.contacts.ContactType;

import app.util2.j_2;

public final class ContactTypeConverter {

    public final String toValue(ContactType type) {
        j_2.f(type, "type");
        return type.getValue();
    }

    public final ContactType fromValue(String value) {
        j_2.f(value, "value");
        // Upper-casing lets input in any case match the constant names; an unknown value makes
        // valueOf throw IllegalArgumentException.
        String upperCase = value.toUpperCase();
        j_2.e(upperCase, "this as java.lang.String).toUpperCase()");
        return ContactType.valueOf(upperCase);
    }
}
