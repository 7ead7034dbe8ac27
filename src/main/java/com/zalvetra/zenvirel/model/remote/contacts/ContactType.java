/*
 * Contact sources, each carrying a capitalized label string that getValue returns.
 */
package com.zalvetra.zenvirel.model.remote.contacts;

public enum ContactType {

    LOCAL("Local"), GOOGLE("Google"), OUTLOOK("Outlook");

    private final String value;

    ContactType(final String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

}
