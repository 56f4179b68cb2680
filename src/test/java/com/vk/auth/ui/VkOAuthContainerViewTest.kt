package com.vk.auth.ui

import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.common.R
import com.vk.auth.oauth.VkOAuthService
import com.vk.superapp.bridges.DefaultSuperappUiDesignBridge
import com.vk.superapp.bridges.SuperappBridgesHolder
import com.vk.superapp.bridges.internal.DefaultSuperappInternalUiBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The sign-in screens' row of outside services: one button a service, and past four services three
 * buttons and a "more" button; a button's click names its service.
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
}
