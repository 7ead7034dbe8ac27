/*
 * Turns an FCM data message that carries a pw_msg key into a local notification.
 * isPushwooshMessage is the check a caller can make before handing the message over.
 * onMessageReceived converts the data map to JSON and binds it with Gson into NotificationData for
 * the title. It makes sure the channel exists, then posts a notification whose tap opens
 * LaunchActivity with the whole payload attached, and plays the default notification sound. Any
 * exception while building or posting is logged, and that message produces no notification.
 */
package app.pushnotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zalvetra.zenvirel.LaunchActivity
import com.zalvetra.zenvirel.R
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import org.json.JSONObject
import app.ui.AppLogger
import kotlin.random.Random

/**
 * Handles raw Pushwoosh-style FCM payloads and shows
 * a local notification when onMessageReceived is invoked.
 */
object PushwooshNotifier {
    /**
     * Every notification built here is posted to this channel, which createNotificationChannel
     * registers on API 26 and later.
     */
    const val CHANNEL_ID = "com.zalvetra.zenvirel.SignEasy"
    private const val CHANNEL_NAME = ".SignEasy"

    /**
     * Checks if the given remote message is from Pushwoosh.
     *
     * @param message The remote message to check.
     * @return True if the message is from Pushwoosh, false otherwise.
     */
    fun isPushwooshMessage(message: RemoteMessage?): Boolean {
       // A null message or null data map yields false, because the safe-call chain compares null
       // with true.
       return message?.data?.containsKey("pw_msg") == true
    }

    private fun createNotificationChannel(manager: NotificationManager) {
        // Channels only exist from API 26; creating one whose ID is already registered adds no
        // duplicate, so calling this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }

    /**
     * Handles the incoming message.
     *
     * @param context The context.
     * @param message The remote message.
     */
    fun onMessageReceived(context: Context, message: RemoteMessage?) {
        // A null message or data map returns before anything is shown.
        val dataMap = message?.data ?: return
        try {
            val payload = JSONObject(dataMap)
            // The map's values are strings in the JSON; if Gson can't bind them to
            // NotificationData's fields it throws, and the catch below logs it.
            val pushData = Gson().fromJson(payload.toString(), NotificationData::class.java)
            val intent = Intent(context, LaunchActivity::class.java).apply {
                // The full payload, not only the title, is handed to LaunchActivity so the tap can
                // act on every field.
                putExtra("PUSH_RECEIVE_EVENT", payload.toString())
            }
            // The random value is both the notification ID and the PendingIntent request code, so
            // each notification gets its own PendingIntent and its own extras instead of replacing
            // an earlier one's.
            val notifId = Random.nextInt()
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            createNotificationChannel(nm)

            val builder = NotificationCompat.Builder(context, CHANNEL_ID).apply {
                setAutoCancel(true)
                setContentTitle(context.getString(R.string.app_name))
                setSmallIcon(R.drawable.pw_notification)
                setStyle(NotificationCompat.BigTextStyle().bigText(pushData.title))
                setContentText(pushData.title)
                setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        notifId,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }
            // notify is called before the sound so that a sound failure can't stop the
            // notification from appearing.
            nm.notify(notifId, builder.build())
            playNotificationSound(context)
        } catch (e: Exception) {
            AppLogger.log("Exception: ", e.message)
        }
    }

    private fun playNotificationSound(context: Context) {
        try {
            val sound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val ringtone = RingtoneManager.getRingtone(context, sound)
            // getRingtone can return null, and any failure here, including that one, is caught and
            // printed without affecting the posted notification.
            ringtone.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
