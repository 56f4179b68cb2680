/*
 * Decides whether an enclosing ViewPager2 may take over a touch gesture that starts on a ViewPager
 * nested somewhere inside it. The owner's onInterceptTouchEvent calls in for each event. The
 * delegate walks up the parents to find the ViewPager2 and toggles
 * requestDisallowInterceptTouchEvent on the direct parent, which Android passes on up the ancestor
 * chain. It then records the event position and returns whatever the supplied BaseTouchInterceptor
 * decides. With no ViewPager2 ancestor it only forwards to that interceptor.
 */
package com.vk.core.view

import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL
import kotlin.math.abs
import kotlin.math.sign

class NestedViewPagerDelegate(
    private val currentView: ViewPager,
    private val baseTouchInterceptor: BaseTouchInterceptor
) {

    interface BaseTouchInterceptor {
        fun intercept(e: MotionEvent): Boolean
    }

    /**
     * Position of the previous event, updated after every event, so MOVE deltas are measured per
     * event rather than from the start of the gesture.
     */
    private var startX = 0f
    private var startY = 0f

    fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        var firstParent = currentView.parent as? View
        // The loop stops at the first ViewPager2 ancestor, or at null once the chain runs out of
        // View parents.
        while (firstParent !is ViewPager2?) {
            firstParent = firstParent?.parent as? View
        }
        val cardViewPager: ViewPager2? = firstParent

        cardViewPager ?: return baseTouchInterceptor.intercept(e)

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // Disallowing on DOWN stops ancestors from taking the gesture before any movement
                // is known; UP and CANCEL release the block for the next gesture.
                currentView.parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                currentView.parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                val x = e.x
                val y = e.y
                var secondParent = currentView.parent as? View
                while (secondParent !is ViewPager2?) {
                    secondParent = secondParent?.parent as? View
                }
                val cardViewPager: ViewPager2? = secondParent

                val cardOrientation: Any = cardViewPager?.orientation ?: true

                val canScroll = when (cardOrientation) {
                    ORIENTATION_HORIZONTAL -> {
                        currentView.canScrollHorizontally(-1) || currentView.canScrollHorizontally(1)
                    }
                    ORIENTATION_VERTICAL -> {
                        currentView.canScrollVertically(-1) || currentView.canScrollVertically(1)
                    }
                    else -> throw IllegalArgumentException()
                }

                // True lets the outer pager intercept. Example for a horizontal outer pager:
                // previous (100, 100) and now (110, 130) give |dy|/2 = 15 > |dx| = 10, so
                // interception is allowed. With dx = 30 and dy = 10, it depends on whether the
                // inner pager can still scroll in direction sign(startX - x) = -1.
                val needToScroll = when {
                    !canScroll -> true
                    cardOrientation == ORIENTATION_VERTICAL -> {
                        (abs(startX - x) / 2 > abs(startY - y) || !currentView.canScrollVertically((startY - y).sign.toInt()))
                    }
                    else -> {
                        (abs(startY - y) / 2 > abs(startX - x) || !currentView.canScrollHorizontally((startX - x).sign.toInt()))
                    }
                }

                currentView.parent.requestDisallowInterceptTouchEvent(!needToScroll)
            }
        }
        startX = e.x
        startY = e.y

        return baseTouchInterceptor.intercept(e)
    }
}
