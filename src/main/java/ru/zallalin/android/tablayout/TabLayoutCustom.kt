/*
 * Builds a scrollable strip of TabCustom views, horizontal or vertical, from styled attributes,
 * and keeps selection, focus, scrolling and edge indicators in step. The constructor reads the
 * attributes first, then nests a LinearLayout in a scroll view and overlays either two shadow
 * images or two drawable images at its ends. addTabs builds one TabCustom per TabData, and tabs
 * and tabsData are parallel lists matched by index, which every lookup relies on. Clicks and focus
 * on a tab lead into selectTab, which posts the selection, notifies the Listener and scrolls the
 * tab into view. D-pad presses at the strip's edges are reported to the Listener and may be
 * consumed.
 */
package ru.zallalin.android.tablayout

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.StyleRes

import ru.zallalin.android.CommonUtils
import ru.zallalin.android.R
import ru.zallalin.android.tablayout.data.TabData

open class TabLayoutCustom @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks for tab events. Only onTabSelect has no default body, so an implementer must
     * supply at least that one.
     */
    interface Listener {
        fun onTabClick(tabData: TabData) {}
        fun onTabSelect(tabData: TabData)
        fun onTabFocus(tabData: TabData) {}
        /**
         * Called from dispatchKeyEvent when a D-pad press would leave the strip. It is called
         * whether or not the matching block flag then consumes the key.
         */
        fun lostFocusAction(direction: Direction) {}
    }

    private var listener: Listener? = null

    @StyleRes
    private var itemStyle: Int = 0
    private var tabShadowColor: Int = 0
    private var tabStartDrawable: Int = 0
    private var tabEndDrawable: Int = 0
    private var tabShadowSize: Int = 0
    private var tabDrawableSize: Int = 0
    private var tabOrientation: Int = 0
    private var tabInnerSpaceHorizontal: Int = 0
    private var tabOuterSpaceHorizontal: Int = 0
    /**
     * When true, a D-pad press past that edge is consumed and focus stays in the strip. When
     * false, the key goes on to normal focus search after the listener is told.
     */
    private var blockLeftFocus: Boolean = true
    private var blockRightFocus: Boolean = true
    private var blockTopFocus: Boolean = true
    private var blockBottomFocus: Boolean = true
    /**
     * When false, moving focus onto a tab also selects it. When true, focus and selection change
     * separately.
     */
    private var isSelectTabIndependent: Boolean = false

    private lateinit var scrollView: ViewGroup
    private lateinit var tabContainer: LinearLayout
    private lateinit var shadowViewStart: View
    private lateinit var drawableViewStart: View
    private lateinit var shadowViewEnd: View
    private lateinit var drawableViewEnd: View

    private var tabs = listOf<TabCustom>()
    private var focusedTab: TabCustom? = null
    private val focused: TabCustom?
        get() = focusedTab

    /**
     * Parallel to tabs: the item at index i is the data shown by tabs[i].
     */
    protected var tabsData = listOf<TabData>()
    /**
     * Falls back to the first tab when none is marked selected, and is null only when there are no
     * tabs.
     */
    val selected: TabCustom?
        get() = tabs.find { it.isSelected } ?: tabs.firstOrNull()

    // Runs before every draw while attached, so the edge indicators follow scrolling
    // without a scroll listener. Returning true never cancels the draw.
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener { updateShadowVisibility(); updateDrawableVisibility(); true }

    init {
        /** Attribute handlers */
        val attrHandlers = mapOf<Int, (typedArray: TypedArray, index: Int) -> Unit>(
            R.attr.tabItemStyle to { typedArray, index -> itemStyle = typedArray.getResourceId(index, -1) },
            R.attr.tabShadowColor to { typedArray, index -> tabShadowColor = typedArray.getColor(index, -1) },
            R.attr.tabStartDrawable to { typedArray, index -> tabStartDrawable = typedArray.getResourceId(index, 0) },
            R.attr.tabEndDrawable to { typedArray, index -> tabEndDrawable = typedArray.getResourceId(index, 0) },
            R.attr.tabShadowSize to { typedArray, index -> tabShadowSize = typedArray.getDimensionPixelSize(index, 0) },
            R.attr.tabDrawableSize to { typedArray, index -> tabDrawableSize = typedArray.getDimensionPixelSize(index, 0) },
            R.attr.tabOrientation to { typedArray, index -> tabOrientation = typedArray.getInt(index, 0) },
            R.attr.tabInnerSpaceHorizontal to { typedArray, index -> tabInnerSpaceHorizontal = typedArray.getDimensionPixelSize(index, 0) },
            R.attr.tabOuterSpaceHorizontal to { typedArray, index -> tabOuterSpaceHorizontal = typedArray.getDimensionPixelSize(index, 0) },
            R.attr.blockLeftFocus to { typedArray, index -> blockLeftFocus = typedArray.getBoolean(index, true) },
            R.attr.blockRightFocus to { typedArray, index -> blockRightFocus = typedArray.getBoolean(index, true) },
            R.attr.blockTopFocus to { typedArray, index -> blockTopFocus = typedArray.getBoolean(index, true) },
            R.attr.blockBottomFocus to { typedArray, index -> blockBottomFocus = typedArray.getBoolean(index, true) },
            R.attr.isSelectTabIndependent to { typedArray, index -> isSelectTabIndependent = typedArray.getBoolean(index, false) }
        )

        CommonUtils.setupAttrs(context, attrs, attrHandlers)

        // The orientation attribute must be read before this line, because it picks the scroll
        // view type and every layout param below. LinearLayout.HORIZONTAL is 0, so horizontal is
        // the default when the attribute is absent.
        scrollView = if (tabOrientation == LinearLayout.HORIZONTAL) HorizontalScrollView(context) else ScrollView(context)
        scrollView.layoutParams = if (tabOrientation == LinearLayout.HORIZONTAL) {
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        } else {
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
        scrollView.isHorizontalScrollBarEnabled = false
        scrollView.isVerticalScrollBarEnabled = false

        tabContainer = LinearLayout(context)
        tabContainer.layoutParams = if (tabOrientation == LinearLayout.HORIZONTAL) {
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        } else  {
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
        tabContainer.orientation = tabOrientation

        shadowViewStart = ImageView(context)
        shadowViewStart.layoutParams = if (tabOrientation == LinearLayout.HORIZONTAL) {
            // Each indicator sits over the scroll view at the start edge and is tabShadowSize
            // thick across the scrolling axis.
            FrameLayout.LayoutParams(tabShadowSize, FrameLayout.LayoutParams.MATCH_PARENT).apply { gravity = Gravity.START }
        } else {
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, tabShadowSize).apply { gravity = Gravity.TOP }
        }
        (shadowViewStart as ImageView).setImageResource(R.drawable.tab_shadow)
        (shadowViewStart as ImageView).setColorFilter(tabShadowColor)
        (shadowViewStart as ImageView).scaleX = -1f

        drawableViewStart = ImageView(context)
        drawableViewStart.layoutParams = if (tabOrientation == LinearLayout.HORIZONTAL) {
            FrameLayout.LayoutParams(tabDrawableSize, FrameLayout.LayoutParams.MATCH_PARENT).apply { gravity = Gravity.START }
        } else {
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, tabDrawableSize).apply { gravity = Gravity.TOP }
        }
        (drawableViewStart as ImageView).setImageResource(tabStartDrawable)

        shadowViewEnd = ImageView(context)
        shadowViewEnd.layoutParams = if (tabOrientation == LinearLayout.HORIZONTAL) {
            FrameLayout.LayoutParams(tabShadowSize, FrameLayout.LayoutParams.MATCH_PARENT).apply { gravity = Gravity.END }
        } else  {
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, tabShadowSize).apply { gravity = Gravity.BOTTOM }
        }
        (shadowViewEnd as ImageView).setImageResource(R.drawable.tab_shadow)
        (shadowViewEnd as ImageView).setColorFilter(tabShadowColor)

        drawableViewEnd = ImageView(context)
        drawableViewEnd.layoutParams = if (tabOrientation == LinearLayout.HORIZONTAL) {
            FrameLayout.LayoutParams(tabDrawableSize, FrameLayout.LayoutParams.MATCH_PARENT).apply { gravity = Gravity.END }
        } else  {
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, tabDrawableSize).apply { gravity = Gravity.BOTTOM }
        }
        (drawableViewEnd as ImageView).setImageResource(tabEndDrawable)

        scrollView.addView(tabContainer)
        addView(scrollView)
        // Only one pair of overlays is attached: the shadows when neither end drawable is set,
        // otherwise the drawables. The pre-draw listener still updates the visibility of both
        // pairs.
        if (tabStartDrawable == 0 && tabEndDrawable == 0) {
            addView(shadowViewStart)
            addView(shadowViewEnd)
        } else {
            addView(drawableViewStart)
            addView(drawableViewEnd)
        }


        // The pre-draw listener is registered in onAttachedToWindow and removed on detach.

        descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        isFocusable = true
        isClickable = true
        onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                selected?.requestFocus()
            }
        }

        // Layout previews have no data, so ten placeholder tabs are shown instead.
        if (isInEditMode) {
            generateTestTabs()
        }
    }

    open fun setOnTabListener(listener: Listener) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        super.onDetachedFromWindow()
    }

    private fun generateTestTabs() {
        val list = mutableListOf<TabData>()
        // (1..10).count() is 10, so index runs 0..9 and the tabs get ids "1".."10" and titles
        // "Tab1".."Tab10".
        repeat((1..10).count()) { index ->
            list.add(TabData((index + 1).toString(), "Tab${index + 1}"))
        }
        addTabs(list)
    }

    /**
     * While no child holds focus, only the layout itself is offered to focus search, so entering
     * the strip lands on the container and then on the selected tab. Once a tab has focus, the
     * children are offered so focus can move between tabs.
     */
    override fun addFocusables(views: ArrayList<View>?, direction: Int, focusableMode: Int) {
        if (focusedChild == null) {
            views?.add(this)
        } else {
            super.addFocusables(views, direction, focusableMode)
        }
    }

    override fun addFocusables(views: ArrayList<View>?, direction: Int) {
        if (focusedChild == null) {
            views?.add(this)
        } else {
            super.addFocusables(views, direction)
        }
    }

    /**
     * Focus requests are always redirected to the selected tab. The result is false when there are
     * no tabs.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return selected?.requestFocus() ?: false
    }

    /**
     * A press at an edge counts only in the direction that leaves the strip. In a horizontal
     * strip, LEFT counts only on the first tab and RIGHT only on the last, while UP and DOWN
     * always count. A vertical strip is the mirror image. When a press counts, the listener is
     * told and the block flag decides whether the key is consumed.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> if ((tabOrientation == LinearLayout.HORIZONTAL && focused == tabs.getOrNull(0)) || tabOrientation == LinearLayout.VERTICAL) { listener?.lostFocusAction(Direction.LEFT); return blockLeftFocus }
                KeyEvent.KEYCODE_DPAD_RIGHT -> if ((tabOrientation == LinearLayout.HORIZONTAL && focused == tabs.lastOrNull()) || tabOrientation == LinearLayout.VERTICAL) { listener?.lostFocusAction(Direction.RIGHT); return blockRightFocus }
                KeyEvent.KEYCODE_DPAD_UP -> if ((tabOrientation == LinearLayout.VERTICAL && focused == tabs.getOrNull(0)) || tabOrientation == LinearLayout.HORIZONTAL) { listener?.lostFocusAction(Direction.TOP); return blockTopFocus }
                KeyEvent.KEYCODE_DPAD_DOWN -> if ((tabOrientation == LinearLayout.VERTICAL && focused == tabs.lastOrNull()) || tabOrientation == LinearLayout.HORIZONTAL) { listener?.lostFocusAction(Direction.BOTTOM); return blockBottomFocus }
            }
        }

        // Key-up events and presses that do not leave the strip take normal dispatch, which moves
        // focus between tabs.
        return super.dispatchKeyEvent(event)
    }

    /***
     * Business methods
     ***/

    fun addTabs(tabsData: List<TabData>?, selectedTab: TabData? = null) {
        // Null or empty input returns early, so the previous tabs, data and selection stay in
        // place.
        if (tabsData.isNullOrEmpty()) {
            return
        }
        tabContainer.removeAllViews()
        this.tabsData = tabsData
        // Wraps the context with the item style so every tab is created with that theme applied.
        val tempContext = ContextThemeWrapper(context, itemStyle)
        // Each tab gets its data, click and focus listeners, a place in the container and its
        // spacing in that order. tabs is assigned only after all views exist.
        tabs = tabsData.mapIndexed { index, data ->
            TabCustom(tempContext).apply {
                setData(data)
                addTab(this)
                setTabSpacing(this, index, tabsData.size)
            }
        }

        // contains uses equals, so the requested TabData must match an item in the new list.
        // Otherwise the first tab is selected.
        if (selectedTab != null && this.tabsData.contains(selectedTab)) {
            selectTab(selectedTab)
        } else if (tabs.isNotEmpty()) {
            selectTab(tabs[0])
        }
    }

    /**
     * Adjacent tabs each give half the inner space, so gaps between tabs equal
     * tabInnerSpaceHorizontal and the ends get the outer space. With outer 16 and inner 8, the
     * first tab gets 16 left and 4 right, middle tabs get 4 and 4, and the last gets 4 left and 16
     * right. A single tab gets 16 on both sides.
     */
    private fun setTabSpacing(tab: TabCustom, index: Int, size: Int) {
        tab.setOuterSpacing(
            if (index == 0) tabOuterSpaceHorizontal else tabInnerSpaceHorizontal / 2,
            0,
            if (index == size - 1) tabOuterSpaceHorizontal else tabInnerSpaceHorizontal / 2,
            0
        )
    }

    /**
     * indexOf finds the first equal item, so with duplicate TabData values the earliest matching
     * tab is the one selected.
     */
    fun selectTab(tab: TabData) {
        if (tabsData.contains(tab)) {
            val tabView = tabs[tabsData.indexOf(tab)]
            selectTab(tabView)
        }
    }

    private fun selectTab(target: TabCustom) {
        // The work is posted, so it runs after the current call returns and rereads tabs at that
        // moment. If addTabs has replaced the tabs meanwhile, the index is -1 and the selection is
        // dropped. onTabSelect fires even when the target is already selected.
        post {
            val pos = tabs.indexOf(target)
            if (pos == -1) {
                return@post
            }
            val info = tabsData[pos]
            listener?.onTabSelect(info)
            // Clears every other tab so at most one is marked selected.
            tabs.forEach { it.isSelected = it == target }
            scrollToView(target)
        }
    }

    private fun addTab(tab: TabCustom) {
        tab.setOnClickListener { onTabClick(tab) }
        tab.onFocusChangeListener = OnFocusChangeListener { v, hasFocus -> if (hasFocus) focusTab(tab) }
        tabContainer.addView(tab)
    }

    private fun onTabClick(target: TabCustom) {
        val pos = tabs.indexOf(target)
        if (pos == -1) {
            return
        }
        val info = tabsData[pos]
        // selectTab is posted, so the listener receives onTabClick before onTabSelect.
        selectTab(target)
        listener?.onTabClick(info)
    }

    private fun focusTab(target: TabCustom) {
        // The focused tab is recorded before the index check. dispatchKeyEvent compares against it
        // to find the edge tabs.
        focusedTab = target
        val pos = tabs.indexOf(target)
        if (pos == -1) {
            return
        }
        val info = tabsData[pos]
        listener?.onTabFocus(info)
        if (!isSelectTabIndependent) {
            selectTab(info)
        }
        // Runs even when the focus has just selected the tab, so the tab is scrolled to again when
        // the posted selection runs.
        scrollToView(target)
    }

    private fun scrollToView(target: TabCustom) {
        try {
            val rect = Rect()
            // Both rects end up in the scroll view's content coordinates: the drawing rect
            // includes its scroll offset, and the tab's rect is offset through its parents.
            scrollView.getDrawingRect(rect)
            val childRect = Rect()
            target.getDrawingRect(childRect)
            scrollView.offsetDescendantRectToMyCoords(target, childRect)

            // The tab's bounds are widened by the inner space on each side, so the neighbouring
            // gap also becomes visible.
            val startPadded = childRect.left - tabInnerSpaceHorizontal
            val endPadded = childRect.right + tabInnerSpaceHorizontal

            // With the view showing 0..400, inner 8 and outer 16, a tab at 390..480 gives
            // endPadded 488, which is past 400, so it scrolls to 488-400+16 = 104. A tab at
            // 100..180 seen from 150..550 gives startPadded 92, which is before 150, so it scrolls
            // to 92-16 = 76. A tab already fully visible causes no scroll.
            if (startPadded < rect.left) {
                val adjustedLeft = startPadded - tabOuterSpaceHorizontal
                scrollView.scrollTo(adjustedLeft, scrollView.scrollY)
            } else if (endPadded > rect.right) {
                val adjustedRight = endPadded - scrollView.width + tabOuterSpaceHorizontal
                scrollView.scrollTo(adjustedRight, scrollView.scrollY)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Each indicator shows only while content is hidden on its side. With a container 1000 wide in
     * a 400 view, scrollX 0 hides the start and shows the end. scrollX 600 shows the start and
     * hides the end, because 600+400 is not less than 1000.
     */
    private fun updateShadowVisibility() {
        if (tabOrientation == LinearLayout.HORIZONTAL) {
            val scrollWidth = tabContainer.width
            val visibleWidth = scrollView.width
            val scrollX = scrollView.scrollX
            shadowViewStart.visibility = if (scrollX > 0) View.VISIBLE else View.INVISIBLE
            shadowViewEnd.visibility = if (scrollX + visibleWidth < scrollWidth) View.VISIBLE else View.INVISIBLE
        } else {
            val scrollHeight = tabContainer.height
            val visibleHeight = scrollView.height
            val scrollY = scrollView.scrollY
            shadowViewStart.visibility = if (scrollY > 0) View.VISIBLE else View.INVISIBLE
            shadowViewEnd.visibility = if (scrollY + visibleHeight < scrollHeight) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Applies the same visibility rule as the shadows, for the drawable overlays.
     */
    private fun updateDrawableVisibility() {
        if (tabOrientation == LinearLayout.HORIZONTAL) {
            val scrollWidth = tabContainer.width
            val visibleWidth = scrollView.width
            val scrollX = scrollView.scrollX
            drawableViewStart.visibility = if (scrollX > 0) View.VISIBLE else View.INVISIBLE
            drawableViewEnd.visibility = if (scrollX + visibleWidth < scrollWidth) View.VISIBLE else View.INVISIBLE
        } else {
            val scrollHeight = tabContainer.height
            val visibleHeight = scrollView.height
            val scrollY = scrollView.scrollY
            drawableViewStart.visibility = if (scrollY > 0) View.VISIBLE else View.INVISIBLE
            drawableViewEnd.visibility = if (scrollY + visibleHeight < scrollHeight) View.VISIBLE else View.INVISIBLE
        }
    }

    enum class Direction { LEFT, RIGHT, TOP, BOTTOM }
}
