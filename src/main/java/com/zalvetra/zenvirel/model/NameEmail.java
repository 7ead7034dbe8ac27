package com.zalvetra.zenvirel.model;

/**
 * A person as the older request screens list them: a display name and an e-mail address (a signer
 * or CC row, or a device contact offered as a suggestion).
 */
public class NameEmail {

    private String name;
    private String email;

    public NameEmail() {
        this("", "");
    }

    public NameEmail(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /** The address, which is what a suggestion puts into an e-mail field. */
    @Override
    public String toString() {
        return email;
    }
}
