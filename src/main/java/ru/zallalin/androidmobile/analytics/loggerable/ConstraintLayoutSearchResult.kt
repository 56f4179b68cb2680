/*
 * Reports a search-result element once it has stayed attached for 1000 ms with the top of its
 * visible part in its upper half. Detaching before then cancels the report. Unlike the impression
 * wrappers, it does not check that the activity window is shown, and it sends no parent block.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import ru.zallalin.androidmobile.analytics.analytics

/**
 * класс для отправки списка результатов поиска
 * данный класс используется только как обертка для View, то есть использовать его стоит следущим образом:
 * <ConstraintLayoutSearchResult>
 *     <View/>
 *     <View/>
 * </ConstraintLayoutSearchResult>
 */
class ConstraintLayoutSearchResult : ConstraintLayoutLoggerable {

    companion object {

        private const val DELAY_BEFORE_SEND = 1000L
    }

    private val sendEventAction = Runnable {
        if (isVisibleHalfItem()) {
            analytics.sendSearchResults(lElement)
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    protected override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(sendEventAction, DELAY_BEFORE_SEND)
    }

    private fun isVisibleHalfItem(): Boolean {
        val bounds = Rect()
        getLocalVisibleRect(bounds)
        val height = height / 2
        // Example: a height of 300 gives a half of 150, so a visible top from 0 to 150 px passes
        // and a top of 151 fails.
        return (bounds.top >= 0 && bounds.top <= height)
    }

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(sendEventAction)
    }
}
