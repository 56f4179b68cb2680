package ru.zallalin.androidmobile.start

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.services.MindboxFirebaseMessagingService

/**
 * A push that is not Mindbox's, handed by Firebase to the app's service: the app shows it itself, and
 * its tap opens the splash with the push's link (here a film's card), on a new install.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartPushTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun theAppsOwnNotificationOpensItsLink() {
        val app = ApplicationProvider.getApplicationContext<App>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        Robolectric.setupService(MindboxFirebaseMessagingService::class.java).handleIntent(
            Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "m-1")
                .putExtra("title", "Новинка")
                .putExtra("text", "Смотрите «Северный ветер»")
                .putExtra("deeplink_payload", "startru://start/movie/severnyy-veter")
        )

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Новинка", shadowOf(notification).contentTitle)
        val activity = AppStart.open(shadowOf(notification.contentIntent).savedIntent)
        assertEquals(AppStart.describe(activity), "ContentDetailMainActivity", activity.javaClass.simpleName)
        assertTrue(AppStart.describe(activity), AppStart.texts(activity.window.decorView).any { "Северный ветер" in it })
    }
}
