package com.zalvetra.zenvirel.inPersonTemplate;

/** One CC row: the email typed into it, null until something is typed. */
public class AddCc {

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
