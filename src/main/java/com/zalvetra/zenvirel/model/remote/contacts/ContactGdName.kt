/*
 * Holds a contact's full name, which Gson reads from "gd$fullName".
 */
package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

data class ContactGdName
(@SerializedName("gd\$fullName") val fullName: Value)
