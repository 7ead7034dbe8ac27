package com.zalvetra.zenvirel.signdoc

/**
 * What an annotation placed in the viewer stands for. The viewer records it in the annotation's
 * name as "[subType]:[timestamp]" (a date also gets ",DATE_FORMAT:[index]"), so the kind survives
 * saving and reopening; [getAnnotationSubType] reads it back from such a name.
 */
enum class AnnotationSubType(val subType: String) {
    SIGNATURE_SELF("SIGNATURE_SELF"),
    SIGNATURE_FIRST_PARTY("SIGNATURE_FIRST_PARTY"),
    SIGNATURE_SECOND_PARTY("SIGNATURE_SECOND_PARTY"),
    INITIALS_SELF("INITIALS_SELF"),
    INITIALS_FIRST_PARTY("INITIALS_FIRST_PARTY"),
    INITIALS_SECOND_PARTY("INITIALS_SECOND_PARTY"),
    FREE_STYLE("FREE_STYLE"),
    DATE("DATE"),
    TEXT("TEXT"),
    CHECKBOX("CHECKBOX"),
    IMAGE("IMAGE"),
    NONE("NONE");

    companion object {
        /**
         * The subtype named before the first ':' (or ',') of an annotation name; a name that
         * starts with no known subtype gives NONE.
         */
        @JvmStatic
        fun getAnnotationSubType(annotationName: String): AnnotationSubType {
            val head = annotationName.substringBefore(',').substringBefore(':').trim()
            return values().firstOrNull { it.subType == head } ?: NONE
        }
    }
}
