/*
 * Auto-advances a ViewPager one page at a time, every nextPeriodSec seconds, while the view is
 * attached, resumed and not being scrolled. The view is its own Runnable and posts itself with
 * postDelayed, and scheduleNextPage is the only place that posts it. Page-scroll, list-scroll,
 * attach and resume events each re-arm the timer or cancel it, so at most one advance is pending.
 * Touch interception goes through NestedViewPagerDelegate, which is given the ViewPager's own
 * interception as a fallback.
 */
package com.vk.core.view.infiniteviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

import com.vk.core.view.NestedViewPagerDelegate;
import com.vk.libuilight.R;

public class ViewPagerInfinite extends ViewPagerRatio implements Runnable, AbsListView.OnScrollListener {
    private int delaySec = 0;
    private int pageMargin = 0;

    private boolean attached = false;
    private boolean resumed = false;

    /**
     * Tracks the pager's own drag or settle state, while scrollState tracks a list this view
     * listens to; both must be 0 (idle) before a page advance is scheduled.
     */
    private int pageScrollState = ViewPager.SCROLL_STATE_IDLE;
    private int scrollState = 0;
    private NestedViewPagerDelegate nestedDelegate = new NestedViewPagerDelegate(this, e -> super.onInterceptTouchEvent(e));

    public ViewPagerInfinite(Context context) {
        super(context);
    }

    public ViewPagerInfinite(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A nextPeriodSec of 0 or less, the default, turns auto-advance off, because
        // scheduleNextPage requires delaySec > 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerInfinite);
        if (a != null) {
            delaySec = a.getInteger(R.styleable.ViewPagerInfinite_nextPeriodSec, delaySec);
            pageMargin = a.getDimensionPixelOffset(R.styleable.ViewPagerInfinite_pageMargin, pageMargin);
            a.recycle();
        }
        setPageMargin(pageMargin);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                pageScrollState = state;
                // When a swipe ends, the countdown starts again from the full delay; any other
                // state cancels the pending advance so it cannot fire mid-drag.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleNextPage();
                } else {
                    removeCallbacks(ViewPagerInfinite.this);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleNextPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before the callbacks are removed, so run makes no page change even if it still
        // gets called.
        attached = false;
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return nestedDelegate.onInterceptTouchEvent(ev);
    }

    public void onPause() {
        resumed = false;
        removeCallbacks(this);
    }

    public void onResume() {
        resumed = true;
        // Re-selects the current page without animation before the timer restarts; resumed starts
        // false, so no advance is scheduled until onResume has been called at least once.
        setCurrentItem(getCurrentItem(), false);
        scheduleNextPage();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // 0 is the list's idle state; while the list scrolls, the pending advance is cancelled.
        if (scrollState == 0) {
            scheduleNextPage();
        } else {
            removeCallbacks(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Step away and back so the current page is laid out again for the new size
        if (getAdapter() == null || getCurrentItem() + 1 < getAdapter().getCount()) {
            setCurrentItem(getCurrentItem() + 1, false);
            setCurrentItem(getCurrentItem() - 1, false);
            return;
        }
        setCurrentItem(getCurrentItem() - 1, false);
        setCurrentItem(getCurrentItem() + 1, false);
    }

    public void run() {
        if (attached) {
            // Each run advances with animation and then re-arms itself, so paging keeps going
            // until one of the conditions in scheduleNextPage fails.
            setCurrentItem(getCurrentItem() + 1, true);
            scheduleNextPage();
        }
    }

    private void scheduleNextPage() {
        if (delaySec > 0 && scrollState == 0 && pageScrollState == 0 && resumed) {
            // Removing first keeps only one pending copy of this Runnable; with delaySec 5 the
            // next advance is posted 5000 ms later.
            removeCallbacks(this);
            postDelayed(this, (long) (delaySec * 1000));
        }
    }
}
