package com.zalvetra.zenvirel.firebase_db

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Firebase record of the server-maintenance notice. A missing "enable" reads as false, so the
 * notice stays off; unknown keys are ignored.
 */
@IgnoreExtraProperties
data class ServiceDowntimeItem(
    @get:PropertyName("enable")
    @set:PropertyName("enable")
    var enable: Boolean = false,

    @get:PropertyName("title")
    @set:PropertyName("title")
    var title: String? = null,

    @get:PropertyName("subtitle")
    @set:PropertyName("subtitle")
    var subtitle: String? = null,
)
