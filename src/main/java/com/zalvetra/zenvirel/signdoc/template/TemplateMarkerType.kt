package com.zalvetra.zenvirel.signdoc.template

/**
 * The kind of a template field as stored in the template-field table ("type" column), with the
 * text variants of its "sub_type" column. Values are matched ignoring case; an unknown type gives
 * OTHER and an unknown sub type TEXT.
 */
enum class TemplateMarkerType(val value: String) {
    SIGNATURE("signature"),
    INITIAL("initials"),
    TEXT("text"),
    DATE("date"),
    CHECK("checkbox"),
    OTHER("other");

    enum class SubTypes(val value: String) {
        NAME("name"),
        EMAIL("email"),
        TEXT("text");

        companion object {
            @JvmStatic
            fun getValue(value: String?): SubTypes =
                values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: TEXT
        }
    }

    companion object {
        @JvmStatic
        fun getValue(value: String?): TemplateMarkerType =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: OTHER
    }
}
