/*
 * Replaces a ViewPager2's layout manager with one whose smooth scrolls run at a scaled speed, then
 * rebuilds the scroll event adapter, fake-drag helper and page transformer adapter so that each
 * works with the new layout manager. Sharing the widget's package gives direct access to its
 * package-private fields, and reflection reaches the private ones. scrollToCurrentItem jumps
 * without animation to the current page. The rebuild must follow the layout manager swap, because
 * the rebuilt parts are built from the new instance.
 */
package androidx.viewpager2.widget

import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Field
import kotlin.jvm.JvmStatic

object ViewPager2Support {

  @JvmStatic
  fun scrollToCurrentItem(viewPager: ViewPager2) {
    // Without a recycler view or scroll event adapter there is nothing to move, so the call does
    // nothing.
    val recyclerView = viewPager.mRecyclerView ?: return
    val scrollEventAdapter = viewPager.mScrollEventAdapter ?: return

    // With no adapter the count is 0, so the range below is empty and nothing scrolls; likewise
    // currentItem 3 with 3 pages falls outside 0 until 3.
    val pageCount = viewPager.adapter?.itemCount ?: 0
    val currentItem = viewPager.currentItem

    if (currentItem in 0 until pageCount) {
      // The adapter is told first, with smooth set to false, so it can credit the scroll that
      // follows to this jump rather than to a drag.
      scrollEventAdapter.notifyProgrammaticScroll(currentItem, false)
      recyclerView.scrollToPosition(currentItem)
    }
  }

  // Swaps in a layout manager with a scaled scroll speed and rebuilds the pager parts bound to the old one.
  fun ViewPager2.reinitializeHackWithChangedSpeed(
      timeMultiplier: Float = 1f,
      orientation: Int = ViewPager2.ORIENTATION_HORIZONTAL
  ) {
    // The multiplier scales milliseconds per pixel, so 2f makes smooth scrolls take twice as long
    // and 0.5f halves their time.
    val lm = LinearLayoutManagerWithSpeedConfiguration(this, timeMultiplier)
    val layoutManagerField = ViewPager2::class.java.getDeclaredField("mLayoutManager")
    layoutManagerField.isAccessible = true
    layoutManagerField.set(this, lm)

    mRecyclerView.layoutManager = lm

    // Orientation is set after the swap so it reaches the new layout manager rather than the
    // discarded one.
    this.orientation = orientation

    // The old adapter is unhooked before it is replaced, or both would react to each scroll.
    mRecyclerView.removeOnScrollListener(mScrollEventAdapter)
    mScrollEventAdapter = ScrollEventAdapter(this)
    // The fake-drag helper holds the scroll event adapter, so it is rebuilt with the new one.
    var fakeDragger = FakeDrag(this, mScrollEventAdapter, mRecyclerView)

    val fakeDraggerField = ViewPager2::class.java.getDeclaredField("mFakeDragger")
    fakeDraggerField.isAccessible = true
    fakeDraggerField.set(this, fakeDragger)

    mRecyclerView.addOnScrollListener(mScrollEventAdapter)
    val transformerAdapterField = ViewPager2::class.java.getDeclaredField("mPageTransformerAdapter")
    transformerAdapterField.isAccessible = true
    // The old transformer adapter is read before being overwritten, so it can still be taken off
    // the dispatcher below.
    val oldTransformerAdapter = transformerAdapterField.get(this) as PageTransformerAdapter

    val dispatcherField = ViewPager2::class.java.getDeclaredField("mPageChangeEventDispatcher")
    dispatcherField.isAccessible = true
    val dispatcher = dispatcherField.get(this) as CompositeOnPageChangeCallback

    // Routing the new adapter into the existing dispatcher keeps every callback already registered
    // on the pager.
    mScrollEventAdapter.setOnPageChangeCallback(dispatcher)
    dispatcher.removeOnPageChangeCallback(oldTransformerAdapter)

    // The new transformer adapter is bound to the new layout manager, and it replaces the old one
    // so that only one is registered.
    val newTransformerAdapter = PageTransformerAdapter(lm)
    transformerAdapterField.set(this, newTransformerAdapter)
    dispatcher.addOnPageChangeCallback(newTransformerAdapter)
  }

  /**
   * Keeps the pager's extra layout space, accessibility handling and ignored child rectangle
   * requests, and adds a scaled smooth scroll speed.
   */
  private class LinearLayoutManagerWithSpeedConfiguration(
      private val viewPager: ViewPager2,
      private val boostCoefficient: Float
  ) : LinearLayoutManager(viewPager.context) {

    private val mAccessibilityProviderField: Field =
        ViewPager2::class.java.getDeclaredField("mAccessibilityProvider").apply {
          isAccessible = true
        }

    /**
     * The provider is read once, at construction, so a provider assigned to the pager later is not
     * seen here.
     */
    private val mAccessibilityProvider =
        mAccessibilityProviderField.get(viewPager) as ViewPager2.PageAwareAccessibilityProvider

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
      val offscreenPageLimit = viewPager.offscreenPageLimit
      if (offscreenPageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace)
        return
      }
      // Each side gets room for the offscreen pages, e.g. a 1080 px page with limit 2 gives 2160
      // px before and after.
      val pageSize = viewPager.pageSize
      val offscreenSpace = pageSize * offscreenPageLimit
      extraLayoutSpace[0] = offscreenSpace
      extraLayoutSpace[1] = offscreenSpace
    }

    override fun onInitializeAccessibilityNodeInfo(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        info: AccessibilityNodeInfoCompat
    ) {
      super.onInitializeAccessibilityNodeInfo(recycler, state, info)
      mAccessibilityProvider.onLmInitializeAccessibilityNodeInfo(info)
    }

    override fun performAccessibilityAction(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        action: Int,
        args: Bundle?
    ): Boolean {
      // Actions the provider claims go to it; all others fall back to the default handling.
      return if (mAccessibilityProvider.handlesLmPerformAccessibilityAction(action)) {
        mAccessibilityProvider.onLmPerformAccessibilityAction(action)
      } else super.performAccessibilityAction(recycler, state, action, args)
    }

    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean,
        focusedChildVisible: Boolean
    ): Boolean {
      // Requests from the pager's children never scroll the pager.
      return false
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
      // A fresh scroller is built per call; a null recycler view leaves it without a context.
      val smoothScroller = object : LinearSmoothScroller(recyclerView?.context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
          return super.calculateSpeedPerPixel(displayMetrics) * boostCoefficient
        }
      }
      smoothScroller.targetPosition = position
      startSmoothScroll(smoothScroller)
    }
  }
}
