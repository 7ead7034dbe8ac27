/*
 * Wraps a text value that Gson reads from a JSON "$t" field.
 */
package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

data class Value
(@SerializedName("\$t") val value: String)
