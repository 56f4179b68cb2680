package com.vk.auth.main

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment

/**
 * How the sign-in screens look for the service.
 */
interface AuthUiManager {

    fun createPhoneSelectorManager(fragment: Fragment): VkPhoneSelectorManager?

    fun getToolbarPicture(context: Context): Drawable?

    fun updateLandingLogo(logoView: ImageView)

    fun hideCountryFieldOnEnterPhone(): Boolean

    fun hideLoginPasswordToolbarPicture(context: Context): Boolean
}
