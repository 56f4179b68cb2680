package com.vk.auth.utils

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.vk.auth.common.R
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.Screen

/** Small view helpers of the sign-in screens. */
object VkAuthViewUtils {

    /** The font a view attribute names; null when it names none. */
    fun getFont(context: Context, attributes: TypedArray, index: Int): Typeface? {
        val fontId = attributes.getResourceId(index, 0)
        return if (fontId != 0) ResourcesCompat.getFont(context, fontId) else null
    }

    /** Users' avatars: round, with the theme's thin image border. */
    fun createAvatarImageParams(context: Context): VKImageController.ImageParams = VKImageController.ImageParams(
        isCircle = true,
        borderWidth = Screen.dpFloat(0.5f),
        borderColor = context.resolveColor(R.attr.vk_image_border)
    )

    /** A service's small icon on a white ring with a soft shadow, as it sits on an avatar. */
    fun getBorderedShadowedIcon(context: Context, icon: Bitmap?): Bitmap? {
        icon ?: return null
        val border = Screen.dp(2)
        val shadow = Screen.dp(1)
        val size = maxOf(icon.width, icon.height) + 2 * (border + shadow)
        val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val center = size / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.argb(40, 0, 0, 0)
        canvas.drawCircle(center, center, center, paint)
        paint.color = Color.WHITE
        canvas.drawCircle(center, center, center - shadow, paint)
        canvas.drawBitmap(icon, center - icon.width / 2f, center - icon.height / 2f, null)
        return result
    }
}
