/*
 * Maps one template role from JSON: its id, name and color, all kept as strings.
 */
package com.zalvetra.zenvirel.model.document.template;

import com.google.gson.annotations.SerializedName;

public class Role {

    @SerializedName("id")
    public String roleId;
    @SerializedName("name")
    public String roleName;
    @SerializedName("color")
    public String roleColor;
}
