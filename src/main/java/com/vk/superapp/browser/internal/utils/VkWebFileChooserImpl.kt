package com.vk.superapp.browser.internal.utils

import androidx.fragment.app.Fragment
import com.vk.superapp.bridges.browser.VkWebFileChooser

/**
 * The file chooser of the page shown in [fragment]; files it shares go through the provider of
 * [authorities].
 */
class VkWebFileChooserImpl(
    private val fragment: Fragment,
    private val authorities: String
) : VkWebFileChooser
