/*
 * Holds the routing fields parsed from a push payload's u string, with document details in the
 * optional extra_detail.
 */
package app.pushnotification

data class SignEasyNotificationData(
    val category: String,
    val screen: String,
    val extra_detail: ExtraDetail?,
    val subcategory: String
)
