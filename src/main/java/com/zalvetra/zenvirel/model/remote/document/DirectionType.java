/*
 * Two rotation directions, each carrying the lowercase string that getValue returns, for example
 * "counterclockwise" for COUNTER_CLOCKWISE.
 */
package com.zalvetra.zenvirel.model.remote.document;

public enum DirectionType {

    CLOCKWISE("clockwise"), COUNTER_CLOCKWISE("counterclockwise");

    private final String value;

    DirectionType(final String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

}
