package com.vk.auth.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.R as AppCompatR

/**
 * The auth screens' toolbar: an optional back arrow and the client app's picture.
 */
class VkAuthToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Toolbar(context, attrs) {

    var isNavigationIconVisible: Boolean = false
        set(value) {
            field = value
            if (value) setNavigationIcon(AppCompatR.drawable.abc_ic_ab_back_material) else navigationIcon = null
        }

    fun setPicture(picture: Drawable?) {
        logo = picture
    }
}
