/*
 * Gson model that carries only the roles of a template's metadata, as RoleDetails. The list starts
 * empty, but setRoles can store null.
 */
package com.zalvetra.zenvirel.model.remote.document.template;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public final class MetaDataDetails {
    @SerializedName("roles")
    private List<RoleDetails> roles = new ArrayList<>();


    public final List<RoleDetails> getRoles() {
        return roles;
    }

    public final void setRoles(List<RoleDetails> roles) {
        this.roles = roles;
    }
}
