package com.zalvetra.zenvirel.signdoc.text_annotation_properties

/**
 * Starting from 10, these steps keep the size between 5 and 95.
 */
object FreeTextSize {
    // Steps by 5; the size is left unchanged when the result would reach 100 or more
    fun incrementTextSize(currentSize: Int) = if (currentSize + 5 < 100) currentSize + 5 else currentSize
    // Steps by 5; the size is left unchanged when the result would drop to 2 or less
    fun decrementTextSize(currentSize: Int) = if (currentSize - 5 > 2) currentSize - 5 else currentSize
}
