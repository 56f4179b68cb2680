package com.vk.auth

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.vk.auth.main.AuthUiManager
import com.vk.auth.main.VkPhoneSelectorManager

/**
 * The screens as they are: no phone picker, no toolbar picture, the landing logo and country
 * field shown.
 */
open class DefaultAuthUiManager : AuthUiManager {

    override fun createPhoneSelectorManager(fragment: Fragment): VkPhoneSelectorManager? = null

    override fun getToolbarPicture(context: Context): Drawable? = null

    override fun updateLandingLogo(logoView: ImageView) = Unit

    override fun hideCountryFieldOnEnterPhone(): Boolean = false

    override fun hideLoginPasswordToolbarPicture(context: Context): Boolean = false
}
