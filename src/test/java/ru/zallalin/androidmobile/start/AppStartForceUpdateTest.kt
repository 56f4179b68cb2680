package ru.zallalin.androidmobile.start

import android.view.View
import androidx.activity.ComponentActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.R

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

        val activity = AppStart.launch(null) as ComponentActivity

        assertEquals("ru.zallalin.androidmobile.ui.activities.utils.ActivityForceUpdate", activity.javaClass.name)

        // The update button opens the app's store page; back does not get past the screen.
        activity.findViewById<View>(R.id.force_update_button).performClick()
        AppStart.follow(activity)
        assertEquals(listOf("market://details?id=${activity.packageName}"), AppStart.othersStarted.map { it.dataString })
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity, AppStart.follow(activity))
    }
}
