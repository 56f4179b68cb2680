package ru.zallalin.androidmobile.start

import android.os.Bundle
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.ui.activities.support.SettingsSupportActivity
import ru.zallalin.androidmobile.ui.activities.support.fragment.SupportCategoryFragment

/** Support from the settings tab, made again by the system from its saved state: the user stays where they were. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartSupportRestoreTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aSupportScreenMadeAgainFromItsSavedStateStaysWhereTheUserWas() {
        AppStart.pastTheOffer(AccountScreens.signInByEmail(AppStart.pastTheOnboarding(AppStart.launch(null)), "back.again@example.org"))
        val support = tap(tap(AppStart.launch("startru://start/settings"), R.id.support_item), R.id.btn_resolve_problem)
        assertTrue(AppStart.describe(support), support is SettingsSupportActivity)

        // The system makes the screen again from the state it saved (a configuration change, or
        // the app's return after the system closed it): the help categories stay on screen.
        val state = Bundle()
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(support, state)
        val again = AppStart.follow(Robolectric.buildActivity(SettingsSupportActivity::class.java, support.intent).setup(state).get())
        val shown = (again as SettingsSupportActivity).supportFragmentManager.findFragmentById(R.id.support_container)
        assertTrue(AppStart.describe(again), shown is SupportCategoryFragment)
    }
}
