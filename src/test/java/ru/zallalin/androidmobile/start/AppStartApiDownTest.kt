package ru.zallalin.androidmobile.start

import android.view.View
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.onboarding.OnboardingActivity
import ru.zallalin.androidmobile.ui.activities.utils.ActivityNoInternetOrApi

/** The app's start while its API server doesn't answer: the notice screen, whose retry goes on once it answers again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartApiDownTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun whileTheApiIsDownTheNoticeShowsAndItsRetryGoesOn() {
        AppStart.stopBackend()
        val notice = AppStart.launch(null)
        assertEquals(AppStart.describe(notice), ActivityNoInternetOrApi::class.java, notice.javaClass)

        AppStart.startBackend()
        notice.findViewById<View>(R.id.btn_repeat_internet).performClick()
        val next = AppStart.follow(notice)
        assertEquals(AppStart.describe(next), OnboardingActivity::class.java, next.javaClass)
    }
}
