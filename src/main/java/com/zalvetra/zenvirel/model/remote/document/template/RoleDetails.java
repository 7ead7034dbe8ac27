/*
 * Holds one role decoded by Gson from the id, name and color keys. Each getter returns the stored
 * string, and each setter replaces it without any check.
 */
package com.zalvetra.zenvirel.model.remote.document.template;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of MetaDataDetails.roles, with the same keys as Role. Missing keys leave the fields
 * null.
 */
@SuppressWarnings("unused")
public final class RoleDetails {
    /**
     * The key id fills roleId; renaming the field or getter keeps decoding intact, but the key
     * must match.
     */
    @SerializedName("id")
    private String roleId;
    @SerializedName("name")
    private String roleName;
    @SerializedName("color")
    private String roleColor;

    public final String getRoleId() {
        return roleId;
    }

    public final void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public final String getRoleName() {
        return roleName;
    }

    public final void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public final String getRoleColor() {
        return roleColor;
    }

    public final void setRoleColor(String roleColor) {
        this.roleColor = roleColor;
    }
}
