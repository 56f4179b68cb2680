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

/**
 * The app's start through the host (AppStart), from the launcher. Each start test class runs in a JVM
 * of its own (pom.xml), so that its start is a new install's: the app's singletons last as long as the JVM.
 */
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
        val activity = AppStart.pastTheOffer(AppStart.pastTheOnboarding(AppStart.launch(null)))

        assertEquals("ru.zallalin.androidmobile.ui.activities.main.MainActivity", activity.javaClass.name)
        // Titles of catalogue.json's home rows and of the films they hold.
        val catalogueTitles = listOf("Главное", "Афиша", "Новинки", "Смотреть бесплатно", "Северный ветер")
        val texts = AppStart.texts(activity.window.decorView)
        assertTrue(AppStart.describe(activity), texts.any { text -> catalogueTitles.any { it in text } })
    }
}
