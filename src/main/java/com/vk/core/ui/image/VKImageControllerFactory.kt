package com.vk.core.ui.image

import android.content.Context
import android.view.View

/**
 * Makes the image controllers of one image library.
 */
interface VKImageControllerFactory<V : View> {
    fun create(context: Context): VKImageController<V>
}
