/*
 * Pairs an image URL with a VKImageController for a view.
 */
package com.vk.core.contract

import android.view.View
import com.vk.core.ui.image.VKImageController

data class ImageRequest(
    val url: String,
    val controller: VKImageController<out View>
)
