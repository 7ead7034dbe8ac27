package com.zalvetra.zenvirel.signdoc.utils

import com.zalvetra.zenvirel.signdoc.AnnotationSubType
import com.pspdfkit.annotations.Annotation

import java.util.StringTokenizer

/**
 * Extension will extract annotation name from PSPDFKit lib and verify that we add it unique annotation name into name field.
 * The name is created by a convention where annotText is named [AnnotationSubType]:[timestamp] timestamp will
 * make it ensure that when we guarantee the name to be unique everytime
 */
fun Annotation.assignSubTypeWithUniqueId(subtype: AnnotationSubType): String {
    val annotationName = this.name

    /**
     * When first time we create a [Annotation] object we have its [Annotation.getName] as
     * null so when we get null for the [annotationName] the name assign to it will be
     * [subType]:[currentTimeStamp] Return the same name if there is name and it already
     * contains the [subtype].
     */
    val name =
        if (annotationName != null && annotationName.contains(subtype.subType)) annotationName else subtype.subType +
                ":" +
                System.currentTimeMillis()
    this.name = name
    return name
}

fun Annotation.assignDateFormatIndex(value: String) {
    var annotationName = this.name

    // An unnamed annotation is first given a DATE name, so the format entry always has a base name
    // to attach to.
    if (annotationName == null) {
        annotationName = assignSubTypeWithUniqueId(AnnotationSubType.DATE)
    }

    val indexString =
        getDateFormatIndexString()

    // An existing format value is swapped for the new one. Otherwise ",DATE_FORMAT:value" is
    // appended, as in "DATE:123,DATE_FORMAT:2".
    val newName = indexString?.let {
        annotationName.replace("DATE_FORMAT:" + it, "DATE_FORMAT:" + value)
    } ?: annotationName + ",DATE_FORMAT:" + value
    this.name = newName
}

fun Annotation.getSubType(): AnnotationSubType {
    val name = this.name
    // A null name maps to NONE.
    name?.let {
        return AnnotationSubType.getAnnotationSubType(it)
    } ?: return AnnotationSubType.NONE
}

fun Annotation.getDateFormatIndexString(): String? {
    var dateIndexString: String? = null
    name?.let {
        val tokenizer = StringTokenizer(it, ",")
        while (tokenizer.hasMoreTokens()) {
            val stringTokensInner = StringTokenizer(tokenizer.nextToken(), ":")
            while (stringTokensInner.hasMoreTokens()) {
                // break leaves only the inner loop, so when several DATE_FORMAT entries exist the
                // last one wins. Returns null for a null name or no entry.
                if (stringTokensInner.nextToken() == "DATE_FORMAT") {
                    dateIndexString = stringTokensInner.nextToken()
                    break
                }
            }
        }
    }
    return dateIndexString
}
