package com.vk.internal.core.ui

import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.vk.palette.VkThemeHelperBase

/**
 * An icon with its TalkBack description, tinted with the colour of a theme attribute (none for 0).
 */
internal class TintedWithAttrTalkBackDrawable(
    @DrawableRes private val drawableRes: Int,
    @StringRes private val contentDescription: Int,
    @AttrRes private val tintResId: Int
) : TalkBackDrawable {

    override fun applyToView(imageView: ImageView) {
        imageView.setImageResource(drawableRes)
        imageView.contentDescription = imageView.context.getString(contentDescription)
        if (tintResId != 0) {
            imageView.setColorFilter(VkThemeHelperBase.resolveColor(imageView.context, tintResId))
        }
    }
}
