package ru.zallalin.androidmobile.start

import android.Manifest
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
import ru.zallalin.androidmobile.services.MindboxFirebaseMessagingService
import ru.zallalin.androidmobile.ui.activities.onboarding.OnboardingActivity

/** A push with no data at all still shows, and its tap starts the app as the launcher does (a new install's onboarding). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartPushWithoutPayloadTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aPushWithoutPayloadOpensTheStart() {
        val app = ApplicationProvider.getApplicationContext<App>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        Robolectric.setupService(MindboxFirebaseMessagingService::class.java)
            .handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m-empty"))

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val activity = AppStart.open(shadowOf(notification.contentIntent).savedIntent)
        assertEquals(AppStart.describe(activity), OnboardingActivity::class.java, activity.javaClass)
    }
}
