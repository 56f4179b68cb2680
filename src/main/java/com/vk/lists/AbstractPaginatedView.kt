package com.vk.lists

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A view that shows a list loaded page by page.
 */
abstract class AbstractPaginatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class LayoutType { LINEAR }

    fun initLayoutManager(type: LayoutType): LayoutManagerBuilder = LayoutManagerBuilder(type)

    protected abstract fun setLayoutManager(type: LayoutType)

    inner class LayoutManagerBuilder(private val type: LayoutType) {
        fun buildAndSet() = setLayoutManager(type)
    }
}
