package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

/** ContactEntry represents an entry in the list returned by the
 * Google Contacts feed, with its title, name and email addresses.
 */
data class ContactEntry
(@SerializedName("title") val title: Value?,
 @SerializedName("gd\$name") val name: ContactGdName?,
 @SerializedName("gd\$email") val emailList: List<ContactEmailAddress>?)
