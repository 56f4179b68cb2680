package ru.zallalin.androidmobile.start

import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.services.MindboxHuaweiMessagingService

/**
 * A Mindbox push handed by Huawei's push kit to the app's service: the service hands it to Mindbox
 * (its stand-in), which shows it; the tap opens the splash for the push's link prefix, and the splash
 * takes the link from Mindbox (here a film's card).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartMindboxPushTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aMindboxPushOpensItsClickUrl() {
        val app = ApplicationProvider.getApplicationContext<App>()
        Robolectric.buildService(
            MindboxHuaweiMessagingService::class.java,
            Intent("com.huawei.push.action.MESSAGING_EVENT")
                .putExtra("uniqueKey", "mb-1")
                .putExtra("title", "Северный ветер")
                .putExtra("message", "Уже в каталоге")
                .putExtra("clickUrl", "https://media-app.example/movie/severnyy-veter")
        ).create().startCommand(0, 1)

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val activity = AppStart.open(shadowOf(notification.contentIntent).savedIntent)
        assertEquals(AppStart.describe(activity), "ContentDetailMainActivity", activity.javaClass.simpleName)
    }
}
