/*
 * Turns each incoming Firebase push message into a system notification that reopens MainActivity.
 * onMessageReceived gathers the title, body and data map, using empty values where the
 * notification part is absent, and passes them to sendNotification. sendNotification copies every
 * data pair into the launch intent, wraps it in a PendingIntent and posts the notification on the
 * channel named by a string resource. The same time-derived number is both the PendingIntent
 * request code and the notification id, so messages arriving at different milliseconds get their
 * own notification and intent.
 */
package com.talrolin

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.framework.Logger
import com.framework.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talrolin.meurelo.az.R

class IGTMessaging : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.d(TAG, "From      : ${remoteMessage.from}")
        Logger.d(TAG, "Message Id: ${remoteMessage.messageId}")

        // A message without a notification part still posts a notification, with empty title and
        // text, and its data map still reaches the intent.
        val body = remoteMessage.notification?.body ?: ""
        val title = remoteMessage.notification?.title ?: ""
        val data = remoteMessage.data ?: HashMap<String, String>()

        val messageId = remoteMessage.messageId ?: ""
        sendNotification(messageId, body, title, data)
    }

    override fun onNewToken(token: String) {
        sendRegistrationToServer(token)
    }

    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    private fun scheduleJob() {}

    private fun sendRegistrationToServer(token: String) {}


    private fun sendNotification(messageId: String, messageBody: String, title: String, data: Map<String, String>) {

        // Masking keeps the low 28 bits of the clock, so the Int is never negative; two messages
        // in the same millisecond share an id and the later replaces the earlier.
        val uniqueInt = (System.currentTimeMillis() and 0xfffffff).toInt()

        Logger.d("IGTMessaging", "uniqueInt:$uniqueInt")

        val intent = Intent(this, MainActivity::class.java)

        // CLEAR_TOP with SINGLE_TOP brings a running MainActivity forward to receive the intent
        // instead of stacking a new instance.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Each data key becomes a string extra, so MainActivity reads the payload under the
        // sender's keys.
        data.entries.forEach { entry ->
            intent.putExtra(entry.key, entry.value)
            Logger.d("IGTMessaging", "Receive:${entry.key} value:${entry.value}")
        }

        // FLAG_UPDATE_CURRENT overwrites extras only for a matching request code, which uniqueInt
        // keeps distinct per message.
        val pendingIntent = PendingIntent.getActivity(this, uniqueInt, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.msg_icon)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Sport Betting Channel ",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }
        notificationManager.notify(uniqueInt, notificationBuilder.build())
    }


    companion object {

        /**
         * Used by the logs in onMessageReceived and handleNow; sendNotification logs under its own
         * literal tag.
         */
        private const val TAG = "IGTFirebaseMsgService"
    }
}
