/*
 * Moves a thumb view across the paginator's width in proportion to the current position out of the
 * maximum position.
 */
package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import ru.zallalin.androidmobile.R

class ShowcaseRowPaginator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context,
    attrs,
    defStyleAttr,
) {

    private var mCurPosition: Int = 0
    private var mMaxPosition: Int = 0

    private val thumb: View

    init {
        inflate(context, R.layout.showcase_row_paginator, this)
        thumb = findViewById(R.id.thumb)
    }

    /**
     * Устанавливает максимальную позицию для отображения
     */
    fun setMaxPosition(value: Int) {
        mMaxPosition = value
    }

    /**
     * Устанавливает текущую позицию.
     * Нельзя дергать до
     * [setMaxPosition]
     * @param value  допус значений в пределах [0 .. maxPosition]
     */
    fun setPosition(value: Int) {
        // при mMaxPosition == -1 позиция не ограничивается
        val cursor = if (mMaxPosition != -1) value % (mMaxPosition + 1) else value
        // With mMaxPosition 4, setPosition(6) wraps to 6 % 5 = 1.
        mCurPosition = cursor

        updateView()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        updateView()
    }

    private fun updateView() {
        // A maximum of 0 leaves the thumb where it is, which is what the onFinishInflate call does
        // unless a maximum was already set.
        if (mMaxPosition == 0) {
            return
        }
        val pos: Float
        pos = if (mCurPosition == mMaxPosition && mMaxPosition != 1) {
            1f
        } else {
            mCurPosition.toFloat() / mMaxPosition
        }

        // The thumb's left edge runs from 0 to width minus thumb width, so position 1 of 4 puts it
        // a quarter of the free space in.
        thumb.x = (width - thumb.width) * pos

        invalidate()
    }
}
