/*
 * Extension helpers for Android views: delivering window insets into a reused Rect, running a
 * one-shot callback after layout, changing layout size and padding, and finding child views with
 * optional click listeners. setHeight delegates to setSize, which edits the view's existing layout
 * params.
 */
package com.vk.core.ui.ext

import android.graphics.Rect
import android.view.View

fun View.onApplyWindowInsets(body: (insets: Rect) -> Unit) {
    // The left edge comes from stable insets and the other edges from system-window insets; one
    // shared Rect is refilled on every call, so body should copy it rather than keep it.
    setOnApplyWindowInsetsListener { view, insets ->
        insetsRect.set(
                insets.stableInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom
        )
        body(insetsRect)
        insets
    }
}

@JvmOverloads
fun View.runOnLayout(callback: () -> Unit, delay: Long = 0) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
        ) {
            // Removing the listener first makes it fire once, so only the first layout change
            // schedules the callback.
            removeOnLayoutChangeListener(this)
            postDelayed({ callback() }, delay)
        }
    })
}

fun View.setHeight(height: Int) {
    setSize(layoutParams?.width ?: return, height)
}
fun View.updatePadding(
        left: Int = paddingLeft,
        top: Int = paddingTop,
        right: Int = paddingRight,
        bottom: Int = paddingBottom
) = setPadding(left, top, right, bottom)

fun View.setSize(width: Int, height: Int) {
    val layoutParams = layoutParams ?: return
    // Params are reassigned only when a size differs, which avoids a needless relayout.
    if (width != layoutParams.width || height != layoutParams.height) {
        layoutParams.width = width
        layoutParams.height = height
        this.layoutParams = layoutParams
    }
}

fun <T : View>View.view(viewId: Int, onClickListener: ((v: View)->Unit)? = null) = findViewById<T>(viewId)
        .apply {
            onClickListener?.also {
                setOnClickListener(it)
            }
        }

fun <T : View>View.view(viewId: Int, onClickListener: View.OnClickListener) = findViewById<T>(viewId).apply {
    setOnClickListener(onClickListener)
}

// Shared buffer reused for every insets callback
private val insetsRect: Rect = Rect()
