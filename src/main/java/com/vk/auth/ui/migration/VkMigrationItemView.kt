package com.vk.auth.ui.migration

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.vk.core.util.Screen

/** One row of what moves with an account: its icon and its text. */
class VkMigrationItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView = ImageView(context)
    private val textView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = Screen.dp(12)
        setPadding(padding, padding / 2, padding, padding / 2)
        addView(iconView, LayoutParams(Screen.dp(28), Screen.dp(28)))
        addView(textView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = padding })
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setDrawable(@DrawableRes resId: Int) {
        iconView.setImageResource(resId)
    }
}
