package com.vk.internal.core.ui

import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * An icon with its TalkBack description, tinted with a colour resource (none for 0).
 */
internal class TintedWithColorResTalkBackDrawable(
    @DrawableRes private val drawableRes: Int,
    @StringRes private val contentDescription: Int,
    @ColorRes private val tintResId: Int
) : TalkBackDrawable {

    override fun applyToView(imageView: ImageView) {
        imageView.setImageResource(drawableRes)
        imageView.contentDescription = imageView.context.getString(contentDescription)
        if (tintResId != 0) {
            imageView.setColorFilter(ContextCompat.getColor(imageView.context, tintResId))
        }
    }
}
