/*
 * Gson-mapped details for one signer: annotation XML, field values and per-key custom data.
 */
package com.zalvetra.zenvirel.model.remote

import com.zalvetra.zenvirel.model.remote.document.AnnotationPayload
import com.google.gson.annotations.SerializedName

class XfdfDetails {
    //Signer id
    @SerializedName("user_id")
    var signerId: Long = 0

    //Annotation xml
    @SerializedName("xfdf")
    var xfdf: String? = null

    //Field values
    @SerializedName("field_values_map")
    var fieldValuesMap: AnnotationPayload? = null

    /**
     * Maps each key to its CustomData entry; remains null when the JSON omits the field.
     */
    @SerializedName("custom_data_map")
    var customDataMap: HashMap<String,CustomData>? = null

    /**
     * Entry type for customDataMap, holding a nullable type string and a required flag.
     */
    data class CustomData(
        var type: String?,
        var required: Boolean
        )

}
