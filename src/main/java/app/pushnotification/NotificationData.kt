/*
 * Models a push data map whose data getter re-parses the JSON string u on every access, giving
 * null whenever parsing throws.
 */
package app.pushnotification

import com.google.gson.Gson

data class NotificationData(
  val pw_msg: Int,
  val title: String,
  private val u: String
) {
  val data: SignEasyNotificationData? get() {
    return try {
      Gson().fromJson(u, SignEasyNotificationData::class.java)
    } catch (e: Exception) {
      null
    }
  }
}
