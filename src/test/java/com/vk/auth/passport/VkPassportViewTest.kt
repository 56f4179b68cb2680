package com.vk.auth.passport

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.vk.api.sdk.VKApiCredentials
import com.vk.auth.VkStandInKit
import com.vk.auth.common.R
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The passport card of a signed-in user: the view's presenter asks the VK stand-in (with TLS) for
 * the user's short profile (account.getProfileShortInfo) and shows the name and phone.
 */
@RunWith(RobolectricTestRunner::class)
// The kit is set up once per sandbox; a sandbox of its own keeps another test class's kit out.
@Config(instrumentedPackages = ["com.vk.auth.passport"])
class VkPassportViewTest {

    @Test
    fun showsTheSignedInUserTheServiceNames() {
        val userId = VkStandInKit.server.addAccount("+70000000041", "pass-41", "Nina", "Orlova")
        SuperappApiCore.apiManager.setCredentials(
            listOf(VKApiCredentials(VkStandInKit.server.issueToken(userId), null, 0, System.currentTimeMillis(), UserId(userId)))
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = VkPassportView(activity).also(activity::setContentView)
        val title = view.findViewById<TextView>(R.id.vk_passport_title)

        val end = System.currentTimeMillis() + 10_000
        while (title.text.isNullOrEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("Nina Orlova", title.text.toString())
        assertEquals("+70000000041", view.findViewById<TextView>(R.id.vk_passport_subtitle).text.toString())
    }
}
