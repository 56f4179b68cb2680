package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView

/** The text of the SDK's buttons; its colour can be given as a colour state list resource. */
class VkAuthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setTextColorStateList(colorStateListRes: Int) {
        setTextColor(AppCompatResources.getColorStateList(context, colorStateListRes))
    }
}
