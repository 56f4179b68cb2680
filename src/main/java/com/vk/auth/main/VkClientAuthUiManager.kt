/*
 * Customizes the default auth UI for the client library. A phone selector is offered only when
 * enabled, the toolbar picture comes from VkConnectToolbarUtils, the landing logo is hidden, and
 * the country field is hidden on the phone entry screen.
 */
package com.vk.auth.main

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.vk.auth.DefaultAuthUiManager
import com.vk.auth.utils.VkConnectToolbarUtils
import com.vk.core.extensions.setGone

open class VkClientAuthUiManager(
    val uiInfo: VkClientUiInfo,
    private val enablePhoneSelector: Boolean
) : DefaultAuthUiManager() {

    override fun createPhoneSelectorManager(fragment: Fragment): VkPhoneSelectorManager? {
        // When disabled, null is returned; otherwise a new selector is built for each fragment
        // passed in.
        if (!enablePhoneSelector) {
            return null
        }
        return VkGooglePhoneSelectorManager(fragment)
    }

    override fun getToolbarPicture(context: Context): Drawable? {
        return VkConnectToolbarUtils.getToolbarPicture(context)
    }

    override fun updateLandingLogo(logoView: ImageView) {
        logoView.setGone()
    }

    override fun hideCountryFieldOnEnterPhone(): Boolean {
        return true
    }
}
