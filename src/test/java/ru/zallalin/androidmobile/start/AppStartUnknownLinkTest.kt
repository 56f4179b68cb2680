package ru.zallalin.androidmobile.start

import android.content.Intent
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** A link DeeplinkManager doesn't know, and a malformed one, on a new install: the app stays on its main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartUnknownLinkTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun anUnknownOrMalformedLinkStaysOnMain() {
        // The unknown link is handed on to the system (UtilWithoutContext.launchWebUrl), and no app, this one
        // included, takes it.
        val unknown = AppStart.launch("startru://start/foo/bar")
        assertEquals(AppStart.describe(unknown), "MainActivity", unknown.javaClass.simpleName)
        assertEquals(emptyList<Intent>(), AppStart.othersStarted)

        // A truncated escape: the film isn't found, and the app stays where it is.
        val malformed = AppStart.launch("startru://start/movie/%E0%A4")
        assertEquals(AppStart.describe(malformed), "MainActivity", malformed.javaClass.simpleName)
    }
}
