package com.zalvetra.zenvirel.inPersonTemplate;

import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateRoleItem;

/**
 * One template role and the person given to it. Name and email start empty and are typed in by
 * the user.
 */
public class SignerDetails {

    private final TemplateRoleItem role;
    private String name = "";
    private String email = "";

    public SignerDetails(TemplateRoleItem role) {
        this.role = role;
    }

    public TemplateRoleItem getRole() {
        return role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email == null ? "" : email;
    }
}
