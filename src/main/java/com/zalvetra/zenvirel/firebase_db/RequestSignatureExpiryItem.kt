/*
 * Holds the "requestSignatureExpiry" node of FirebaseConfigItemDetails.
 */
package com.zalvetra.zenvirel.firebase_db

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * The defaults give Firebase a no-argument constructor; absent keys leave enable false and both
 * day counts null, not zero.
 */
@IgnoreExtraProperties
data class RequestSignatureExpiryItem(
    @get:PropertyName("enable")
    @set:PropertyName("enable")
    var enable: Boolean = false,

    @get:PropertyName("expiresInDays")
    @set:PropertyName("expiresInDays")
    var expiresInDays: Long? = null,
    @get:PropertyName("nudgeUserBeforeDays")
    @set:PropertyName("nudgeUserBeforeDays")
    var nudgeUserBeforeDays: Long? = null
)
