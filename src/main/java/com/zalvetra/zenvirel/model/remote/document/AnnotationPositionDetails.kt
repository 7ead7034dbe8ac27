/*
 * Box of an annotation: its origin, its size and a mode string.
 */
package com.zalvetra.zenvirel.model.remote.document

data class AnnotationPositionDetails(
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double,
    val mode: String
)
