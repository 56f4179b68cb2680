/*
 * Clickable span whose text and background colors switch between a normal pair and a pressed pair,
 * depending on a flag set by LinkTouchMovementMethod.
 */
package com.vk.auth.utils.spannables

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan

internal abstract class TouchableSpan(
    private val textColor: Int,
    private val pressedTextColor: Int,
    private val pressedBackgroundColor: Int,
    private val defaultBackgroundColor: Int = Color.TRANSPARENT
) : ClickableSpan() {

    private var isPressed: Boolean = false

    fun setPressed(isSelected: Boolean) {
        isPressed = isSelected
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = if (isPressed) pressedTextColor else textColor
        ds.bgColor = if (isPressed) pressedBackgroundColor else defaultBackgroundColor
    }

}
