/*
 * Gives a box as x, y, height and width doubles, with mode defaulting to "fixed" unless another
 * string is passed.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

data class Position(
    val x: Double,
    val y: Double,
    val height: Double,
    val width: Double,
    val mode: String = "fixed"
)
