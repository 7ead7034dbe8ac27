/*
 * Groups five settings sections. None has a default, so each one must be supplied to build an
 * instance.
 */
package com.zalvetra.zenvirel.model.remote.config

data class ConfigItem(
    val serviceDowntime: ServiceDowntimeItem,
    val appForceUpdate: AppForceUpdateItem,
    val requestSignatureExpiry: RequestSignatureExpiryItem,
    val engageWithChurnedUsers: EngageWithChurnedUsersItem,
    val abandonedPurchase: AbandonedPurchaseUserItem
)
