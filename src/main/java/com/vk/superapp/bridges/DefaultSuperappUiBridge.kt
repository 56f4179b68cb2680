/*
 * Supplies a default image bridge that uses Glide: image controllers come from a Glide-based
 * controller factory and bitmaps from a Glide-based loader, while Instagram sharing does nothing.
 */
package com.vk.superapp.bridges

import android.content.Context
import android.view.View
import com.vk.core.ui.image.VKImageControllerFactory
import com.vk.superapp.bridges.image.GlideBitmapLoader
import com.vk.superapp.bridges.image.GlideSuperappImageControllerFactory
import com.vk.superapp.core.image.SuperappBitmapLoader

object DefaultSuperappUiBridge : SuperappUiImageBridge {

    // Sharing to Instagram is not supported by the default bridge; the callback is never invoked
    override fun shareImageViaInstagram(
        context: Context,
        url: String,
        blob: String,
        text: String,
        callback: (Boolean) -> Unit
    ) {

    }

    /**
     * The Glide factory object is cast to the View-typed factory the interface expects; the cast
     * is unchecked, so its type argument is not verified at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override val factory: VKImageControllerFactory<View>
        get() = GlideSuperappImageControllerFactory as VKImageControllerFactory<View>

    override val loader: SuperappBitmapLoader = GlideBitmapLoader

}
