/*
 * Immutable recipient entry whose type, email, role id, first name and color are set once in the
 * constructor and read through getters.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.template;

@SuppressWarnings("unused")
public final class RecipientInfo {
    private final String type;
    private final String email;
    private final long role_id;
    private final String first_name;
    private final String color;


    public RecipientInfo(String type, String email, long role_id, String first_name, String color) {
        this.type = type;
        this.email = email;
        this.role_id = role_id;
        this.first_name = first_name;
        this.color = color;
    }

    public final String getColor() {
        return color;
    }

    public final String getEmail() {
        return email;
    }

    public final String getFirst_name() {
        return first_name;
    }

    public final long getRole_id() {
        return role_id;
    }

    public final String getType() {
        return type;
    }
}
