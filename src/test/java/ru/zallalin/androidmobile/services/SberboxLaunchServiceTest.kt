package ru.zallalin.androidmobile.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zallalin.androidmobile.ui.activities.utils.ActivitySplash
import ru.zallalin.androidmobile.ui.utils.SharedPrefs

/** The set-top box launcher starts SberboxLaunchService: it marks the launch and offers the splash in the foreground. */
@RunWith(RobolectricTestRunner::class)
class SberboxLaunchServiceTest {

    @Test
    fun theLaunchersStartSetsTheFlagAndOffersTheSplash() {
        val controller = Robolectric.buildService(SberboxLaunchService::class.java, Intent()).create().startCommand(0, 1)
        val service = controller.get()

        assertTrue(SharedPrefs(service).sberboxTarget)
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(manager.getNotificationChannel(notification.channelId))
        assertEquals(ActivitySplash::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
