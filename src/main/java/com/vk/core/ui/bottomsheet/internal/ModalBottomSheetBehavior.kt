package com.vk.core.ui.bottomsheet.internal

import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The behavior of a fullscreen modal sheet: the snap strategy sets how tall the expanded sheet is
 * (the space it leaves above it) and where it first stops (its snap height); an intercept strategy
 * may leave a drag to the sheet's content.
 */
open class ModalBottomSheetBehavior<V : View>(
    private val contentSnapStrategy: ContentSnapStrategy,
    private val onApplyWindowInsetsListener: OnApplyWindowInsetsListener? = null
) : BottomSheetBehavior<V>() {

    private val outParams = ContentSnapStrategy.OutParams()
    private val callbacks = HashMap<BottomSheetCallback, BottomSheetBehavior.BottomSheetCallback>()
    private var lastTouchY = 0f
    private var insetsApplied = false

    var interceptStrategy: InterceptTouchEventsStrategy? = null

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: V,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
        val availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec) - heightUsed
        val contentHeight = child.measuredHeight
        contentSnapStrategy.onViewSizeChanged(
            unusedHeight = availableHeight - contentHeight,
            availableHeight = availableHeight,
            parentHeight = availableHeight,
            parentWidth = View.MeasureSpec.getSize(parentWidthMeasureSpec),
            params = outParams
        )
        // maxHeight is the space left above the expanded sheet, so the sheet takes the rest.
        val height = (availableHeight - outParams.maxHeight).coerceIn(0, availableHeight)
        if (height != contentHeight) {
            child.measure(
                View.MeasureSpec.makeMeasureSpec(child.measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
        }
        return true
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        if (!insetsApplied && onApplyWindowInsetsListener != null) {
            insetsApplied = true
            ViewCompat.setOnApplyWindowInsetsListener(child, onApplyWindowInsetsListener)
        }
        val snapHeight = outParams.snapHeight
        // Without a snap point below the full height the sheet only has its expanded state.
        if (snapHeight > 0 && snapHeight < child.measuredHeight) {
            skipCollapsed = false
            peekHeight = snapHeight
        } else {
            skipCollapsed = true
            peekHeight = child.measuredHeight
        }
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        val strategy = interceptStrategy
        if (strategy != null) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> lastTouchY = event.y
                // deltaY is negative while the finger moves down.
                MotionEvent.ACTION_MOVE -> if (!strategy.isNeedToIntercept(state, lastTouchY - event.y)) return false
            }
        }
        return super.onInterceptTouchEvent(parent, child, event)
    }

    fun addCallback(callback: BottomSheetCallback) {
        val wrapper = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) = callback.onStateChanged(bottomSheet, newState)
            override fun onSlide(bottomSheet: View, slideOffset: Float) = callback.onSlide(bottomSheet, slideOffset)
        }
        callbacks[callback] = wrapper
        addBottomSheetCallback(wrapper)
    }

    fun removeCallback(callback: BottomSheetCallback) {
        callbacks.remove(callback)?.let { removeBottomSheetCallback(it) }
    }

    /**
     * Told of the sheet's state changes (the [BottomSheetBehavior] states) and of its slide.
     */
    abstract class BottomSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, newState: Int)
        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    /**
     * Decides, during a drag of [deltaY] pixels (negative downwards) in the sheet's [state], whether
     * the sheet takes the drag (true) or leaves it to its content (false).
     */
    interface InterceptTouchEventsStrategy {
        fun isNeedToIntercept(state: Int, deltaY: Float): Boolean
    }
}
