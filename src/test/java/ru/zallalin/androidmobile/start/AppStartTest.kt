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

/** The app's start through the host (AppStart): the launcher, and a forced update. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun launcherReachesMainActivityWithTheStandInsRows() {
        val activity = AppStart.pastTheOffer(AppStart.launch(null))

        assertEquals("ru.zallalin.androidmobile.ui.activities.main.MainActivity", activity.javaClass.name)
        // Titles of catalogue.json's home rows and of the films they hold.
        val catalogueTitles = listOf("Главное", "Афиша", "Новинки", "Смотреть бесплатно", "Северный ветер")
        val texts = AppStart.texts(activity.window.decorView)
        assertTrue(AppStart.describe(activity), texts.any { text -> catalogueTitles.any { it in text } })
    }

    @Test
    fun aForcedUpdateShowsActivityForceUpdate() {
        AppStart.backend.setMinAppVersion("99.0.0")
        try {
            val activity = AppStart.launch(null)

            assertEquals("ru.zallalin.androidmobile.ui.activities.utils.ActivityForceUpdate", activity.javaClass.name)
        } finally {
            AppStart.backend.setMinAppVersion("1.0.0")
        }
    }
}
