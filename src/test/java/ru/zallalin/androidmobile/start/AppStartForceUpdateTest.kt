package ru.zallalin.androidmobile.start

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The app's start through the host (AppStart) when the backend asks for a newer app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartForceUpdateTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aForcedUpdateShowsActivityForceUpdate() {
        AppStart.backend.setMinAppVersion("99.0.0")

        val activity = AppStart.launch(null)

        assertEquals("ru.zallalin.androidmobile.ui.activities.utils.ActivityForceUpdate", activity.javaClass.name)
    }
}
