package com.vk.superapp.bridges

import android.content.Context
import android.view.View
import com.vk.core.ui.image.VKImageControllerFactory
import com.vk.superapp.core.image.SuperappBitmapLoader

/**
 * Bridge protocol responsible for providing possibility for VK core framework to work with images if you implement
 * any custom library or need to provide different image loading mechanism.
 *
 * Must be already implemented in consuming application core framework to work correctly.
 */
public interface SuperappUiImageBridge {
    /**
     * Returns [VKImageControllerFactory] implementation object from consuming application if any. It is used for converting
     * typical url links into usable image drawables inside VK framework.
     *
     * @return [VKImageControllerFactory] custom object for loading images.
     */
    public val factory: VKImageControllerFactory<View>

    /**
     * Has no default value, so every implementation must supply a loader along with factory.
     */
    public val loader: SuperappBitmapLoader

    /**
     * Reports its outcome through callback instead of a return value, so callers must not assume
     * completion when the call returns. The Boolean is the only signal of the result; callers get
     * no error detail.
     */
    public fun shareImageViaInstagram(
        context: Context,
        url: String,
        blob: String,
        text: String,
        callback: (Boolean) -> Unit
    )
}
