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

/** The app's start through the host (AppStart) from a deep link to a film. */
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

        assertEquals(
            "ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity",
            activity.javaClass.name
        )
        assertTrue(AppStart.describe(activity), AppStart.texts(activity.window.decorView).any { "Северный ветер" in it })
    }
}
