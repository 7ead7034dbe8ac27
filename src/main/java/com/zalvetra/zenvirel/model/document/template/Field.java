/*
 * Maps one template field from JSON by key; the additional_info value is stored in dateFormat, and
 * required becomes the boolean isRequired.
 */
package com.zalvetra.zenvirel.model.document.template;

import com.google.gson.annotations.SerializedName;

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
    @SerializedName("additional_info")
    public String dateFormat;
}
