package ru.zallalin.androidmobile.start

import androidx.fragment.app.FragmentActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.start.AccountScreens.tap
import ru.zallalin.androidmobile.start.AccountScreens.type
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthOtpCaptchaFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthOtpEmailFragment
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth.AuthOtpLimitFragment

/** Sign-in codes asked for too often: the stand-in wants a captcha (solved on the captcha screen), then refuses more. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartCaptchaTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppStart.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppStart.stopBackend()
    }

    private fun screen(activity: android.app.Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.main_fragment)

    @Test
    fun theFourthCodeNeedsTheCaptchaAndTheFifthHitsTheLimit() {
        val email = "impatient@example.org"
        // From the sign-up link.
        var activity = AppStart.launch("startru://start/signup")
        type(activity, R.id.tilc_email, email)
        // Three codes are sent; the user goes back from the code screen each time and asks again.
        repeat(3) {
            activity = tap(activity, R.id.main_button)
            assertTrue(AppStart.describe(activity), screen(activity) is AuthOtpEmailFragment)
            activity.onBackPressed()
            activity = AppStart.follow(activity)
        }
        activity = tap(activity, R.id.main_button)
        assertTrue(AppStart.describe(activity), screen(activity) is AuthOtpCaptchaFragment)

        // A wrong answer brings the captcha back; the right one sends the code.
        type(activity, R.id.tilc_captcha, "000000")
        activity = tap(activity, R.id.confirm_code_button)
        assertTrue(AppStart.describe(activity), screen(activity) is AuthOtpCaptchaFragment)
        type(activity, R.id.tilc_captcha, AppStart.backend.lastCaptchaAnswer()!!)
        activity = tap(activity, R.id.confirm_code_button)
        assertTrue(AppStart.describe(activity), screen(activity) is AuthOtpEmailFragment)

        // A fifth code within the codes' lifetime is refused: the limit screen.
        activity.onBackPressed()
        activity = tap(AppStart.follow(activity), R.id.main_button)
        assertTrue(AppStart.describe(activity), screen(activity) is AuthOtpLimitFragment)
    }
}
