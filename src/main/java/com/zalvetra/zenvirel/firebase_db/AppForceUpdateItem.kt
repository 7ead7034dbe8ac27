/*
 * Holds the "appForceUpdate" node of FirebaseConfigItemDetails, with each property bound to its
 * database key for both reading and writing.
 */
package com.zalvetra.zenvirel.firebase_db

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Every parameter has a default, which gives Firebase a no-argument constructor; missing keys
 * leave enable false and the strings null.
 */
@IgnoreExtraProperties
data class AppForceUpdateItem(
    @get:PropertyName("enable")
    @set:PropertyName("enable")
    var enable: Boolean = false,

    @get:PropertyName("minVersionCode")
    @set:PropertyName("minVersionCode")
    var minVersionCode: String? = null,

    @get:PropertyName("faultyVersionCodeRange")
    @set:PropertyName("faultyVersionCodeRange")
    var faultyVersionCodeRange: String? = null,

    @get:PropertyName("title")
    @set:PropertyName("title")
    var title: String? = null,

    @get:PropertyName("subtitle")
    @set:PropertyName("subtitle")
    var subtitle: String? = null,
)
