package com.vk.superapp.bridges.image

import android.content.Context
import android.widget.ImageView
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.image.VKImageControllerFactory

/**
 * Makes the kit's image controllers, each loading through Glide into its own image view.
 */
object GlideSuperappImageControllerFactory : VKImageControllerFactory<ImageView> {
    override fun create(context: Context): VKImageController<ImageView> = GlideSuperappImageController(context)
}
