package ru.zallalin.androidmobile.start

import android.os.Bundle
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.pin.activities.CreatePinActivity
import ru.zallalin.androidmobile.pin.fragments.create_pin.CreatePinInSettingsFragment
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.type

/** A PIN being set, its screen made again by the system from its saved state: the user stays on the step they reached. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartPinRestoreTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    @Test
    fun aPinScreenMadeAgainFromItsSavedStateKeepsTheStepReached() {
        AppStart.pastTheOffer(AccountScreens.signInByEmail(AppStart.pastTheOnboarding(AppStart.launch(null)), "pin.again@example.org"))
        val pin = tap(AppStart.launch("startru://start/settings/account"), R.id.pin)
        assertTrue(AppStart.describe(pin), pin is CreatePinActivity)
        type(pin, R.id.txt_code_entry, "1234")
        val step = tap(pin, R.id.confirm_button) as CreatePinActivity
        val reached = step.supportFragmentManager.findFragmentById(R.id.app_container)!!
        assertTrue(AppStart.describe(step), reached !is CreatePinInSettingsFragment)

        // The system makes the screen again from the state it saved: the step reached stays on screen.
        val state = Bundle()
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(step, state)
        val again = AppStart.follow(Robolectric.buildActivity(CreatePinActivity::class.java, step.intent).setup(state).get())
        val shown = (again as CreatePinActivity).supportFragmentManager.findFragmentById(R.id.app_container)
        assertEquals(AppStart.describe(again), reached.javaClass, shown?.javaClass)
    }
}
