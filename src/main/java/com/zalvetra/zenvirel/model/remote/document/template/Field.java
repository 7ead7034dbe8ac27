/*
 * Gson model for one template field: its id, type and sub-type, its owning role id, and whether it
 * is required.
 */
package com.zalvetra.zenvirel.model.remote.document.template;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused","SpellCheckingInspection"})
public class Field {
    @SerializedName("id")
    public String fieldId;
    @SerializedName("type")
    public String type;
    @SerializedName("sub_type")
    public String subType;
    @SerializedName("role_id")
    public String roleId;
    @SerializedName("required")
    public boolean isRequired;
    // Filled from the JSON key additional_info.
    @SerializedName("additional_info")
    public String dateFormat;
}
