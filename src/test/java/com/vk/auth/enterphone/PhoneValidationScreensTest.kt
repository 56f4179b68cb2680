package com.vk.auth.enterphone

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.auth.DefaultAuthRouter
import com.vk.auth.VkStandInKit
import com.vk.auth.common.R
import com.vk.auth.commonerror.error.api.ApiRawError
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.uierrors.UiErrorData
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.verification.sms.OTPCheckFragment
import com.vk.auth.waitFor
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.dto.common.id.UserId
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The phone validation a client asks for (VkClientAuthLib.verifyUserPhone) for a signed-in user
 * whose account has no phone: the SDK's auth activity opens its router's phone entry, the user
 * types the phone, then the SMS code the VK stand-in sent, and the validation reaches the auth
 * callbacks and the server.
 */
@RunWith(RobolectricTestRunner::class)
// The kit is set up once per sandbox; a sandbox of its own keeps another test class's kit out.
@Config(instrumentedPackages = ["com.vk.auth.enterphone"])
class PhoneValidationScreensTest {

    private val completed = CopyOnWriteArrayList<VkPhoneValidationCompleteResult>()
    private val onValidated = object : AuthCallback {
        override fun onPhoneValidationCompleted(result: VkPhoneValidationCompleteResult) {
            completed += result
        }
    }

    @Before
    fun listen() {
        VkStandInKit.allRequestsToServer
        AuthLib.addAuthCallback(onValidated)
    }

    @After
    fun stopListening() {
        AuthLib.removeAuthCallback(onValidated)
    }

    @Test
    fun theUserTypesAPhoneAndItsCodeAndThePhoneIsValidated() {
        val userId = VkStandInKit.server.addAccount("user51", "pass-51", "Ivan", "Sokolov")
        VkClientAuthLib.saveAccessToken(UserId(userId), VkStandInKit.server.issueToken(userId), null)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        VkClientAuthLib.verifyUserPhone(host, isAuth = false, notifyUser = true)
        var started: Intent? = null
        waitFor { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        val auth = Robolectric.buildActivity(VkClientAuthActivity::class.java, started).setup().get()

        val phone = "+79005550151"
        waitFor { auth.findViewById<View>(R.id.phone) != null }
        auth.findViewById<EditText>(R.id.phone).setText(phone)
        auth.findViewById<View>(R.id.continue_btn).performClick()
        waitFor { auth.supportFragmentManager.fragments.any { it is OTPCheckFragment && it.isVisible } }

        val check = auth.supportFragmentManager.fragments.first { it is OTPCheckFragment }.requireView()
        check.findViewById<EditText>(R.id.code_edit_text).setText(VkStandInKit.server.lastCode(phone))
        check.findViewById<View>(R.id.continue_btn).performClick()
        waitFor { completed.isNotEmpty() }

        assertEquals(phone, VkStandInKit.server.validatedPhone(userId))
        assertTrue(auth.supportFragmentManager.fragments.none { it is EnterPhoneFragment && it.isVisible })
    }

    @Test
    fun theRouterShowsAFullscreenErrorWithItsText() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val error = UiErrorData.Fullscreen("Try again later", "No connection", ApiRawError("auth.validatePhone", ApiErrorViewType.FULLSCREEN))

        DefaultAuthRouter(host, host.supportFragmentManager, android.R.id.content).openFullscreenError(error)
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = host.supportFragmentManager.findFragmentByTag("FullscreenErrorView") as ModalBottomSheet
        assertEquals("No connection", sheet.requireDialog().findViewById<TextView>(R.id.fullscreen_error_title).text.toString())
        assertEquals("Try again later", sheet.requireDialog().findViewById<TextView>(R.id.fullscreen_error_message).text.toString())
    }
}
