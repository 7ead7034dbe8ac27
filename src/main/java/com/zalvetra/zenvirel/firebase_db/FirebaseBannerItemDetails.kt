/*
 * Holds one banner record as read from or written to Firebase Realtime Database, with text,
 * colours, image URLs, call-to-action labels and targeting filters, all as plain mutable
 * properties. Every constructor parameter has a default, so Kotlin also emits a no-argument
 * constructor, which the Firebase object mapper needs before it fills fields through setters.
 * Annotating both getter and setter with the same name pins each database key to the exact Kotlin
 * name. Without this, the Boolean properties would map to other keys: the mapper would derive
 * "visible" from the generated isVisible() getter instead of "isVisible".
 */
package com.zalvetra.zenvirel.firebase_db

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Keys in the database node that have no matching property here are skipped rather than failing or
 * being reported during mapping. A key absent from the node leaves the constructor default in
 * place. The non-null fields therefore come back as an empty bannerType, order 0 and false for
 * isLocalised and isVisible. The nullable ones, including isCancellable, stay null, which lets
 * callers tell a missing value from an explicit one.
 */
@IgnoreExtraProperties
data class FirebaseBannerItemDetails(

    @get:PropertyName("bannerTitle") @set:PropertyName("bannerTitle") var bannerTitle: String? = null,
    @get:PropertyName("bannerSubtitle") @set:PropertyName("bannerSubtitle") var bannerSubtitle: String? = null,
    @get:PropertyName("primaryCtaTitle") @set:PropertyName("primaryCtaTitle") var primaryCtaTitle: String? = null,
    @get:PropertyName("primaryCtaUrl") @set:PropertyName("primaryCtaUrl") var primaryCtaUrl: String? = null,
    @get:PropertyName("secondaryCtaTitle") @set:PropertyName("secondaryCtaTitle") var secondaryCtaTitle: String? = null,
    @get:PropertyName("bannerType") @set:PropertyName("bannerType") var bannerType: String = "",        // ✅ Non-null
    @get:PropertyName("inAppCategory") @set:PropertyName("inAppCategory") var inAppCategory: String? = null,
    @get:PropertyName("inAppSubcategory") @set:PropertyName("inAppSubcategory") var inAppSubcategory: String? = null,
    @get:PropertyName("planFilter") @set:PropertyName("planFilter") var planFilter: String? = null,
    @get:PropertyName("order") @set:PropertyName("order") var order: Int = 0,                         // ✅ Non-null
    @get:PropertyName("tagTitle") @set:PropertyName("tagTitle") var tagTitle: String? = null,
    @get:PropertyName("tagIconType") @set:PropertyName("tagIconType") var tagIconType: String? = null,
    @get:PropertyName("backgroundColor") @set:PropertyName("backgroundColor") var backgroundColor: String? = null,
    @get:PropertyName("backgroundImageUrl") @set:PropertyName("backgroundImageUrl") var backgroundImageUrl: String? = null,
    @get:PropertyName("isCancellable") @set:PropertyName("isCancellable") var isCancellable: Boolean? = null,
    @get:PropertyName("isLocalised") @set:PropertyName("isLocalised") var isLocalised: Boolean = false,   // ✅ Non-null
    @get:PropertyName("isVisible") @set:PropertyName("isVisible") var isVisible: Boolean = false,         // ✅ Non-null
    @get:PropertyName("bannerId") @set:PropertyName("bannerId") var bannerId: String? = null,
    @get:PropertyName("titleColor") @set:PropertyName("titleColor") var titleColor: String? = null,
    @get:PropertyName("subtitleColor") @set:PropertyName("subtitleColor") var subtitleColor: String? = null,
    @get:PropertyName("primaryCtaTitleColor") @set:PropertyName("primaryCtaTitleColor") var primaryCtaTitleColor: String? = null,
    @get:PropertyName("primaryCtaBackgroundColor") @set:PropertyName("primaryCtaBackgroundColor") var primaryCtaBackgroundColor: String? = null,
    @get:PropertyName("secondaryCtaColor") @set:PropertyName("secondaryCtaColor") var secondaryCtaColor: String? = null,
    @get:PropertyName("backgroundUrl") @set:PropertyName("backgroundUrl") var backgroundUrl: String? = null,
    @get:PropertyName("iconUrl") @set:PropertyName("iconUrl") var iconUrl: String? = null,
    @get:PropertyName("iconBackgroundUrl") @set:PropertyName("iconBackgroundUrl") var iconBackgroundUrl: String? = null,
    @get:PropertyName("userIdFilter") @set:PropertyName("userIdFilter") var userIdFilter: String? = null,
    @get:PropertyName("appVersionFilterType") @set:PropertyName("appVersionFilterType") var appVersionFilterType: String? = null,
    @get:PropertyName("appVersionValue") @set:PropertyName("appVersionValue") var appVersionValue: String? = null

)
