/*
 * Holds the "engageWithChurnedUsers" node of FirebaseConfigItemDetails.
 */
package com.zalvetra.zenvirel.firebase_db

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Unknown database keys are ignored; a missing "timeGapInHours" stays null rather than zero.
 */
@IgnoreExtraProperties
data class EngageWithChurnedUsersItem(
    @get:PropertyName("enable")
    @set:PropertyName("enable")
    var enable: Boolean = false,

    @get:PropertyName("timeGapInHours")
    @set:PropertyName("timeGapInHours")
    var timeGapInHours: Long? = null,

    )
