/*
 * Holds a template's fields and roles as public lists that start out empty.
 */
package com.zalvetra.zenvirel.model.remote.document.template;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MetaData {
    @SerializedName("fields")
    public List<Field> fields = new ArrayList<>();

    @SerializedName("roles")
    public List<Role> roles = new ArrayList<>();
}
