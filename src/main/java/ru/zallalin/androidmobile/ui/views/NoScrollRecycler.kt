/*
 * A RecyclerView that drops drag gestures while still delivering taps to its items.
 */
package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * Класс recycler view без возможности скролла
 */
class NoScrollRecycler : RecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * ACTION_MOVE is reported as handled without being dispatched, so neither scrolling nor child
     * drags start; down and up events pass through normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (ev.action == MotionEvent.ACTION_MOVE) true
        else super.dispatchTouchEvent(ev)
    }
}
