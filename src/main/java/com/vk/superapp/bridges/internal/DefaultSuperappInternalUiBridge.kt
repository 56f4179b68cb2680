package com.vk.superapp.bridges.internal

import android.content.Context
import com.vk.superapp.R

import com.vk.superapp.bridges.superappUi

/**
 * The kit's screens follow the app's day or night design.
 */
class DefaultSuperappInternalUiBridge : SuperappInternalUiBridge {
    override fun getSakTheme(context: Context): Int =
        if (superappUi.isDarkThemeActive) R.style.VkSuperappkit_Dark else R.style.VkSuperappkit_Light
}
