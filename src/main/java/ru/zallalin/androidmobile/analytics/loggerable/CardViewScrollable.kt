/*
 * Adds a one-time impression event to the clickable CardView. Attaching to a window schedules a
 * check 2000 ms later, and detaching cancels it. The check sends a collection view only when the
 * activity window is shown and the card's upper half is on screen.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.app.AppCompatActivity

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.GlobalScreenInfo

/**
 * класс для отправки событий как показов так и кликов для CardView
 */
class CardViewScrollable : CardViewLoggerable {

    companion object {

        private const val DELAY_BEFORE_SEND = 2000L
    }

    /**
     * Read once at construction, so the event reports the screen that was current when the card
     * was created, not when it was shown.
     */
    private val screenInfo = GlobalScreenInfo.lastScreenInfo

    private val sendEventAction = Runnable {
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
        // Example: a height of 400 gives a half of 200. A visible rect whose top is 150 (the card
        // is scrolled 150 px off the top) passes, and one with a top of 250 fails.
        return (bounds.top >= 0 && bounds.top <= height)
    }

    private fun isActivityRunning(): Boolean {
        val context = context as? AppCompatActivity
        return context?.window?.decorView?.rootView?.isShown == true
    }

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(sendEventAction)
    }
}
