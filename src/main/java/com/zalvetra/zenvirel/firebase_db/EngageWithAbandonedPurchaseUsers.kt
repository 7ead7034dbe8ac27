/*
 * Holds the "engageWithAbandonedPurchaseUsers" node of FirebaseConfigItemDetails.
 */
package com.zalvetra.zenvirel.firebase_db

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * The defaults give Firebase a no-argument constructor; a missing key leaves enable false and
 * timeGapInHours null.
 */
@IgnoreExtraProperties
data class EngageWithAbandonedPurchaseUsers(
    @get:PropertyName("enable")
    @set:PropertyName("enable")
    var enable: Boolean = false,

    @get:PropertyName("timeGapInHours")
    @set:PropertyName("timeGapInHours")
    var timeGapInHours: Long? = null,
)
