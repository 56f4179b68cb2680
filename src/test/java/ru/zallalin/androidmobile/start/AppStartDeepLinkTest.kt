package ru.zallalin.androidmobile.start

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** A new install's start from a deep link to a film. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartDeepLinkTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun deepLinkToAFilmOpensItsCard() {
        val activity = AppStart.launch("startru://start/movie/severnyy-veter")

        // A new install started from a link: the splash (restarted as its task's only screen), then the main
        // screen with the link, which opens the card; no onboarding or offer.
        assertEquals(listOf("ActivitySplash", "ActivitySplash", "MainActivity", "ContentDetailMainActivity"),
            AppStart.screensStarted.map { it.simpleName })
        assertEquals(
            "ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity",
            activity.javaClass.name
        )
        assertTrue(AppStart.describe(activity), AppStart.texts(activity.window.decorView).any { "Северный ветер" in it })
    }
}
