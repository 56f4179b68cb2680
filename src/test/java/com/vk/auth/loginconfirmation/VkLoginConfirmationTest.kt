package com.vk.auth.loginconfirmation

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.vk.auth.VkStandInKit
import com.vk.auth.common.R
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.waitFor
import com.vk.dto.common.id.UserId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The login confirmation screen, as a notification's code opens it for the signed-in user: it
 * loads the sign-in request from the VK stand-in, shows where it comes from, and the user's
 * answer reaches the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
// The kit is set up once per sandbox; a sandbox of its own keeps another test class's kit out.
@Config(instrumentedPackages = ["com.vk.auth.loginconfirmation"])
class VkLoginConfirmationTest {

    @Test
    fun theRequestIsShownAndAllowingItAnswersTheServer() {
        VkStandInKit.openNoScreens()
        val userId = VkStandInKit.server.addAccount("+70000000041", "pass-41", "Anna", "Lebedeva")
        VkClientAuthLib.saveAccessToken(UserId(userId), VkStandInKit.server.issueToken(userId), null)
        val code = VkStandInKit.server.addLoginRequest(userId, "Pixel 7", "Kazan, Russia")

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VkLoginConfirmationFragment().apply { arguments = VkLoginConfirmationFragment.createArgs(code) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        waitFor { root.findViewById<View>(R.id.login_confirmation_content).visibility == View.VISIBLE }
        val name = root.findViewById<TextView>(R.id.login_confirmation_name).text.toString()

        root.findViewById<View>(R.id.login_confirmation_allow).performClick()
        waitFor { root.findViewById<View>(R.id.login_confirmation_status).visibility == View.VISIBLE }

        assertEquals("Anna Lebedeva", name)
        assertEquals(true, VkStandInKit.server.loginRequestAnswer(code))
        assertEquals(
            activity.getString(R.string.vk_login_confirmation_success_allow),
            root.findViewById<TextView>(R.id.login_confirmation_status_text).text.toString()
        )
    }
}
