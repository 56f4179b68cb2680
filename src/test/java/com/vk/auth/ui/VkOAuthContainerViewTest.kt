package com.vk.auth.ui

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.common.R
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.odnoklassniki.UserInfo
import com.vk.auth.ui.odnoklassniki.UsersAdapter
import com.vk.superapp.bridges.DefaultSuperappUiBridge
import com.vk.superapp.bridges.DefaultSuperappUiDesignBridge
import com.vk.superapp.bridges.SuperappBridgesHolder
import com.vk.superapp.bridges.internal.DefaultSuperappInternalUiBridge
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sign-in screens' row of outside services: one button a service, and past four services three
 * buttons and a "more" button; a button's click names its service. Also the accounts list of the
 * OK-to-VK screen, whose last row expands it or, expanded, logs in with another account; only the
 * short list has checkboxes.
 */
@RunWith(RobolectricTestRunner::class)
class VkOAuthContainerViewTest {

    private fun containerView(): VkOAuthContainerView {
        SuperappBridgesHolder.uiDesign = DefaultSuperappUiDesignBridge(isDark = false)
        SuperappBridgesHolder.internalUi = DefaultSuperappInternalUiBridge()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return VkOAuthContainerView(activity).also(activity::setContentView)
    }

    @Test
    fun eachServiceGetsAButtonThatNamesItsService() {
        val view = containerView()
        val clicked = mutableListOf<VkOAuthService>()
        view.setOAuthServiceClickListener { clicked += it }

        view.setOAuthServices(listOf(VkOAuthService.VK, VkOAuthService.OK, VkOAuthService.FAKE_VK, VkOAuthService.YANDEX))
        val buttons = view.findViewById<LinearLayout>(R.id.oauth_container_layout_container)
        buttons.getChildAt(2).performClick()

        assertEquals(3, buttons.childCount)
        assertEquals(listOf(VkOAuthService.YANDEX), clicked)
    }

    @Test
    fun pastFourServicesThreeButtonsAndAMoreButtonShow() {
        val view = containerView()
        val clicked = mutableListOf<VkOAuthService>()
        view.setOAuthServiceClickListener { clicked += it }

        view.setOAuthServices(listOf(VkOAuthService.VK, VkOAuthService.OK, VkOAuthService.MAILRU, VkOAuthService.ESIA, VkOAuthService.SBER))
        val buttons = view.findViewById<LinearLayout>(R.id.oauth_container_layout_container)
        (0 until 3).forEach { buttons.getChildAt(it).performClick() }

        assertEquals(4, buttons.childCount)
        assertEquals(listOf(VkOAuthService.VK, VkOAuthService.OK, VkOAuthService.MAILRU), clicked)
    }

    @Test
    fun theExpandedUserListEndsWithTheLogInRowAndHasNoCheckBoxes() {
        SuperappBridgesHolder.uiDesign = DefaultSuperappUiDesignBridge(isDark = false)
        SuperappBridgesHolder.internalUi = DefaultSuperappInternalUiBridge()
        SuperappBridgesHolder.uiImage = DefaultSuperappUiBridge
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = UsersAdapter({}, {}, {})
        val recycler = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            itemAnimator = null
            this.adapter = adapter
        }
        activity.setContentView(recycler)
        val users = (1..4).map { UserInfo("User $it", "+7900555010$it", "") }
        fun checkBox() = recycler.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(com.vk.auth.client.R.id.poll_checkbox).visibility

        adapter.setUsers(users.take(3))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(recycler.findViewHolderForAdapterPosition(3) is UsersAdapter.ExpandListViewHolder)
        assertEquals(View.VISIBLE, checkBox())
        adapter.setUsersExpanded(users)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        assertTrue(recycler.findViewHolderForAdapterPosition(4) is UsersAdapter.NewUserViewHolder)
        assertEquals(View.GONE, checkBox())
    }
}
