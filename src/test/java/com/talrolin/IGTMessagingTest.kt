/*
 * Checks that a received FCM data message posts exactly one notification. Its content intent opens
 * MainActivity and carries each data pair as a string extra.
 */
package com.talrolin

import android.app.NotificationManager
import android.content.Context
import com.framework.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IGTMessagingTest {
    @Test fun messageShowsNotificationOpeningMainActivityWithData() {
        val service = Robolectric.buildService(IGTMessaging::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setMessageId("m1")
            .addData("link", "http://localhost:5131/sports/promo").addData("kind", "promo").build())
        val nm = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val n = shadowOf(nm).allNotifications.single()
        val intent = shadowOf(n.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("http://localhost:5131/sports/promo", intent.getStringExtra("link"))
        assertEquals("promo", intent.getStringExtra("kind"))
    }
}
