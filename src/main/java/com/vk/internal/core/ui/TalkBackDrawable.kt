/*
 * Declares an icon that carries a TalkBack description; its companion builds instances tinted
 * either by a theme attribute or by a color resource, and callers then pass an ImageView to
 * applyToView.
 */
package com.vk.internal.core.ui

import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Иконка с описанием для TalkBack, которая применяется к ImageView
 */

interface TalkBackDrawable {

    /**
     * Применяет иконку и её описание к пришедшей view
     */
    fun applyToView(imageView: ImageView)

    companion object {

        // The tint is a theme attribute id rather than a color, and it defaults to 0 when omitted.
        fun createTintedWithAttr(
            @DrawableRes drawableRes: Int,
            @StringRes contentDescription: Int,
            @AttrRes tintResId: Int = 0,
        ): TalkBackDrawable {
            return TintedWithAttrTalkBackDrawable(
                drawableRes,
                contentDescription,
                tintResId
            )
        }

        // Takes the same inputs as createTintedWithAttr, except that the tint is a color resource
        // id, also defaulting to 0.
        fun createTintedWithColorRes(
            @DrawableRes drawableRes: Int,
            @StringRes contentDescription: Int,
            @ColorRes tintResId: Int = 0,
        ): TalkBackDrawable {
            return TintedWithColorResTalkBackDrawable(
                drawableRes,
                contentDescription,
                tintResId
            )
        }

    }

}
