/*
 * Shows a user avatar with an optional service badge. At init it inflates the avatar layout. It
 * then swaps the placeholder view for the view of an image controller made by the superapp image
 * factory. load passes a URL, which may be null, to that controller. loadServiceIcon shows the
 * badge, built from the bitmap with rounded corners, a border and a shadow.
 */
package com.vk.auth.ui.odnoklassniki

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.vk.auth.client.R
import com.vk.auth.utils.VkAuthViewUtils
import com.vk.core.extensions.setVisible
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.BitmapUtils
import com.vk.superapp.bridges.getSuperappImage
import com.vk.superapp.utils.styledSak

internal class VkAuthUserAvatarView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx.styledSak(), attrs, defStyleAttr) {

    private val imageController: VKImageController<View>
    private val selectedIcon: ImageView
    init {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        LayoutInflater.from(context).inflate(R.layout.vk_user_avatar_item, this)
        val placeholder = findViewById<VKPlaceholderView>(R.id.user_avatar_placeholder)
        imageController = getSuperappImage().factory.create(context)
        val v = imageController.view
        selectedIcon = findViewById(R.id.selected_icon)
        // The controller's view takes the placeholder's place in the layout, so the image sits
        // where the placeholder was.
        placeholder.replaceWith(v)
    }

    fun load(url: String?) {
        imageController.load(url, VkAuthViewUtils.createAvatarImageParams(context))
    }

    fun loadServiceIcon(bitmap: Bitmap) {
        selectedIcon.setVisible()
        // Corners are rounded with radius 4f. The !! throws NullPointerException if that call
        // returns null.
        selectedIcon.setImageBitmap(VkAuthViewUtils.getBorderedShadowedIcon(context, BitmapUtils.getRoundedCornersBitmap(context, bitmap, 4f)!!))
    }

}
