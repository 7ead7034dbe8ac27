/*
 * Wraps a token payload under the JSON key "data" beside a "type" string.
 */
package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

data class OutlookSaveTokenRequest(

		@SerializedName("data")
		val body: OutlookSaveTokenBody,

		@SerializedName("type")
		val type: String
)
