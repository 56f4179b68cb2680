/*
 * Draws a text label over an anti-aliased rounded background whose corner radius is half its
 * height, so short labels become circles and longer ones pills. measureSize estimates the size
 * from one digit's bounds, the text length and the paddings, and that size is written into both
 * rect and the drawable bounds. invalidateSelf recomputes the background color from the base color
 * and the alpha given to setAlpha, and setAlpha, setColorFilter, bounds changes and setText all
 * reach it.
 */
package com.vk.core.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint

import androidx.annotation.ColorInt

import com.vk.core.util.Screen

class BgTextDrawable(
    textConfig: TextConfig,
    bgColor: Int,
    verticalExtraSpace: Int,
    horizontalExtraSpace: Int
) : Drawable() {
    private data class Size(val width: Int, val height: Int)

    private val textPaint: TextPaint = TextPaint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        color = textConfig.color
        typeface = textConfig.typeface
        textSize = textConfig.size
        letterSpacing = textConfig.letterSpacing
    }
    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = bgColor
    }

    private var text = textConfig.text
    private val backgroundColor = bgColor
    private val rect = RectF()
    private val verticalPadding = verticalExtraSpace
    private val horizontalPadding = horizontalExtraSpace

    private var alpha = 0xFF //По умолчанию прозрачность отсутствует
    // Скругление = 1/2 от высоты
    private val cornerRadius: Int

    data class TextConfig(
        val text: String,
        @ColorInt val color: Int,
        val typeface: Typeface? = null,
        val size: Float = Screen.spFloat(12f),
        val letterSpacing: Float = 0.02f
    )

    /**
     * This block runs after every field above is set, which matters because setBounds reaches
     * onBoundsChange and invalidateSelf, and those read rect, alpha and backgroundColor.
     */
    init {
        // Считаем размеры, которые необходимо выделить под обложку
        val (width, height) = measureSize()
        /**
         * Width never goes below height: digit bounds of 7x10, text "5" and paddings of 8 and 6
         * give 15x16, which widens to a 16x16 circle with radius 8.
         */
        val rectWidth = if (height > width) height else width
        cornerRadius = height / 2

        // Задаем размеры и позицию объекта рисования (абсолютные значения)
        rect.set(0f, 0f, rectWidth.toFloat(), height.toFloat())
        setBounds(0, 0, rectWidth, height)
    }

    private fun measureSize(): Size {
        val widthMeasureRect = Rect()
        textPaint.getTextBounds("9", 0, 1, widthMeasureRect)
        val textHeight = widthMeasureRect.height() + verticalPadding
        // Every character is assumed to be as wide as the digit 9; height does not depend on the
        // text, so cornerRadius stays valid after setText.
        val widthForSymbol = widthMeasureRect.width() * text.length
        val textWidth = widthForSymbol + horizontalPadding

        return Size(textWidth, textHeight)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), backgroundPaint)

        val centerX = rect.centerX()
        val bottomY = rect.bottom
        // The baseline sits at three quarters of rect.bottom, which equals three quarters of the
        // height when bounds start at 0.
        val textY = bottomY * 3 / 4

        canvas.drawText(text, centerX, textY, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        invalidateSelf()
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun invalidateSelf() {
        super.invalidateSelf()

        val color = backgroundColor

        // Меняем прозрачность с учетом установленной
        val colorAlpha = (alpha / 255.0f * (color shr 24 and 0xFF)).toInt()

        backgroundPaint.color = Color.argb(
            colorAlpha,
            color shr 16 and 0xFF,
            color shr 8 and 0xFF,
            color and 0xFF
        )
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        rect.set(bounds)
        invalidateSelf()
    }

    fun setText(text: String) {
        this.text = text
        val (width, height) = measureSize()
        val rectWidth = if (height > width) height else width
        val left = bounds.left
        val top = bounds.top
        // The top-left corner stays put and the drawable resizes from it.
        setBounds(left, top, left + rectWidth, top + height)
        invalidateSelf()
    }
}
