package com.vk.superapp.browser.internal.ui.friends

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.vk.auth.VkStandInKit
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.waitFor
import com.vk.dto.common.id.UserId
import com.vk.lists.RecyclerPaginatedView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The friends picker a mini app opens: its presenter pages the signed-in user's friends from the VK stand-in
 * (friends.get, by name, under letter headings), and a tap returns the picked friend's id.
 */
@RunWith(RobolectricTestRunner::class)
// The kit is set up once per sandbox; a sandbox of its own keeps another test class's kit out.
@Config(instrumentedPackages = ["com.vk.superapp.browser.internal.ui.friends"])
class VkFriendsPickerTest {

    @Test
    fun listsTheUsersFriendsAndReturnsThePickedOne() {
        val server = VkStandInKit.server
        val userId = server.addAccount("+70000000051", "pass-51", "Olga", "Smirnova")
        val boris = server.addAccount("+70000000052", "pass-52", "Boris", "Ivanov")
        val anna = server.addAccount("+70000000053", "pass-53", "Anna", "Petrova")
        server.addAccount("+70000000054", "pass-54", "Clara", "Orlova")
        server.addFriend(userId, boris)
        server.addFriend(userId, anna)
        VkClientAuthLib.saveAccessToken(UserId(userId), server.issueToken(userId), null)

        val activity = Robolectric.buildActivity(
            VkFriendsPickerActivity::class.java,
            VkFriendsPickerActivity.createDefaultIntent(VkStandInKit.app, false)
        ).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val list = (content.getChildAt(0) as RecyclerPaginatedView).recyclerView
        val rows = { (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }
        waitFor { rows().size == 4 }

        assertEquals(listOf("A", "Anna Petrova", "B", "Boris Ivanov"), rows())
        list.getChildAt(3).performClick()
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertArrayEquals(longArrayOf(boris), result.getLongArrayExtra("result_ids"))
    }
}
