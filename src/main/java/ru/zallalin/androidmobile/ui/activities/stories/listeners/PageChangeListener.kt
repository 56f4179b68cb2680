/*
 * Turns ViewPager2 scroll-state changes into three delayed callbacks for subclasses: a drag
 * started, a page change succeeded, or a drag ended without one. onPageSelected keeps the current
 * index, and a drag records the index it began from. When scrolling goes idle, the two are
 * compared after a delay. setSize decides which indices count as edges for overscroll.
 */
package ru.zallalin.androidmobile.ui.activities.stories.listeners

import android.os.Handler
import android.os.Looper

import androidx.viewpager2.widget.ViewPager2

abstract class PageChangeListener : ViewPager2.OnPageChangeCallback() {
    private var isDragging = false
    private var isOverscroll = false
    private var previousState = 0
    private var pageIndexBeforeDragging = -1
    private var pastPageIndex = -1
    private var currentPageIndex = -1
    private var lastTime = 501L
    private var size = 1

    override fun onPageScrollStateChanged(state: Int) {
        // This is computed before previousState is overwritten. It is true only for a drag that
        // went straight to idle with no settling while on the first or last page, for example
        // pulling past page 0.
        isOverscroll = (currentPageIndex >= size - 1 || currentPageIndex <= 0) && previousState == ViewPager2.SCROLL_STATE_DRAGGING && state == ViewPager2.SCROLL_STATE_IDLE
        previousState = state
        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                pageIndexBeforeDragging = currentPageIndex
                if (!isDragging) {
                    Handler(Looper.getMainLooper()).postDelayed({ onPageStartScroll() }, DEBOUNCE_TIMES)
                    isDragging = true
                }
            }
            ViewPager2.SCROLL_STATE_IDLE -> {
                isDragging = false
                val currentTime = System.currentTimeMillis()
                // Idle events within 500 ms of the last accepted one are dropped, though
                // isDragging has already been reset above.
                if ((currentTime - lastTime) < DEBOUNCE_TIMES) {
                    return
                }

                lastTime = currentTime

                Handler(Looper.getMainLooper()).postDelayed({
                    // The fields are read when the delayed block runs, so it sees the page
                    // selected by then. For example, a drag from page 2 that lands on 3 succeeds
                    // and stores 3 as pastPageIndex, while a drag that snaps back to 2 cancels.
                    if (pageIndexBeforeDragging != currentPageIndex && pastPageIndex != currentPageIndex || isOverscroll) {
                        onPageScrollSucceed()
                    } else {
                        onPageScrollCanceled()
                    }
                    pastPageIndex = currentPageIndex
                }, DEBOUNCE_TIMES)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        setCurrentPageIndex(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    private fun setCurrentPageIndex(currentIndex: Int) {
        currentPageIndex = currentIndex
    }

    fun setSize(sizeVP: Int) {
        size = sizeVP
    }

    abstract fun onPageStartScroll()
    abstract fun onPageScrollSucceed()
    abstract fun onPageScrollCanceled()

    companion object {
        private const val DEBOUNCE_TIMES = 500L
    }
}
