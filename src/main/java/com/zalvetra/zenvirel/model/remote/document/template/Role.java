/*
 * Gson model for one template role: its id, name and color, all read as strings.
 */
package com.zalvetra.zenvirel.model.remote.document.template;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused","SpellCheckingInspection"})
public class Role {
    @SerializedName("id")
    public String roleId;
    @SerializedName("name")
    public String roleName;
    @SerializedName("color")
    public String roleColor;
}
