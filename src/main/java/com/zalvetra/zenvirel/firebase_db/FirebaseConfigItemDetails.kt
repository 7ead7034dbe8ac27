package com.zalvetra.zenvirel.firebase_db

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Data class for firebase config details
 */

@IgnoreExtraProperties
data class FirebaseConfigItemDetails(
    @get:PropertyName("serviceDowntime")
    @set:PropertyName("serviceDowntime")
    var serviceDowntime: ServiceDowntimeItem? = null,

    @get:PropertyName("appForceUpdate")
    @set:PropertyName("appForceUpdate")
    var appForceUpdate: AppForceUpdateItem? = null,

    @get:PropertyName("requestSignatureExpiry")
    @set:PropertyName("requestSignatureExpiry")
    var requestSignatureExpiry: RequestSignatureExpiryItem? = null,

    @get:PropertyName("engageWithChurnedUsers")
    @set:PropertyName("engageWithChurnedUsers")
    var engageWithChurnedUsers: EngageWithChurnedUsersItem? = null,

    @get:PropertyName("engageWithAbandonedPurchaseUsers")
    @set:PropertyName("engageWithAbandonedPurchaseUsers")
    var engageWithAbandonedPurchaseUsers: EngageWithAbandonedPurchaseUsers? = null

)
