/*
 * Adds a one-time impression event to a clickable ConstraintLayout wrapper. Attaching schedules a
 * check 2000 ms later, and detaching cancels it. The check sends a collection view only when the
 * activity window is shown and the top of the layout's visible part lies in its upper half. Each
 * re-attach schedules a new check.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.app.AppCompatActivity

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.GlobalScreenInfo

/**
 * класс для отправки событий как показов так и кликов для ConstraintLayout
 * данный класс используется только как обертка для View, то есть использовать его стоит следущим образом:
 * <ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable>
 *     <View/>
 *     <View/>
 * </ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable>
 */
class ConstraintLayoutScrollable : ConstraintLayoutLoggerable {

    companion object {

        private const val DELAY_BEFORE_SEND = 2000L
    }

    private val sendEventAction = Runnable {
        // Read when the check runs, unlike in CardViewScrollable, so it reflects the screen shown
        // after the delay.
        val screenInfo = GlobalScreenInfo.lastScreenInfo
        if (isVisibleHalfItem()) {
            analytics.sendCollectionView(
                lElement,
                parentWithBlock,
                screenInfo
            )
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
        if (!isActivityRunning()) return false
        val bounds = Rect()
        getLocalVisibleRect(bounds)
        val height = height / 2
        return (bounds.top >= 0 && bounds.top <= height)
    }

    private fun isActivityRunning(): Boolean {
        // Returns false when the context is not itself an AppCompatActivity, for example a wrapped
        // context, and then no event is sent.
        val context = context as? AppCompatActivity
        return context?.window?.decorView?.rootView?.isShown == true
    }


    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(sendEventAction)
    }
}
