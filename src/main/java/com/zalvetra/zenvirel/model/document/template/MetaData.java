/*
 * Groups a template's roles and fields, filled by Gson from the matching JSON arrays.
 */
package com.zalvetra.zenvirel.model.document.template;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetaData {

    @SerializedName("roles")
    public List<Role> roles;

    @SerializedName("fields")
    public List<Field> fields;
}
