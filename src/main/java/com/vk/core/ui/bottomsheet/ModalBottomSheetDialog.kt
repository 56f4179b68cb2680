package com.vk.core.ui.bottomsheet

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.core.ui.R
import com.vk.core.ui.bottomsheet.contract.ModalDialogInterface
import com.vk.core.ui.bottomsheet.internal.ContentSnapStrategy
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.ui.bottomsheet.internal.PeekHeightSnapStrategy
import com.vk.core.util.Screen

/**
 * The dialog of a fullscreen modal sheet: a sheet with a toolbar (close button, title and
 * subtitle, an end icon or end title), the content, an optional bottom view and the buttons, that
 * [ModalBottomSheetBehavior] moves over a dimmed window. A tap outside or a swipe down cancels it.
 */
class ModalBottomSheetDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {

    private val coordinator: CoordinatorLayout
    private val sheet: LinearLayout
    private val handle: View
    private val toolbarShadow: View
    private val titleView: TextView
    private val subtitleView: TextView
    private val closeButton: ImageView
    private val endIcon: ImageView
    private val endTitleView: TextView
    private val contentContainer: FrameLayout
    private val bottomContentContainer: FrameLayout
    private val negativeButton: TextView

    /**
     * The toolbar of the sheet, with the close button, title, subtitle and end button.
     */
    val toolbar: ViewGroup

    val buttonsContainer: ViewGroup

    val positiveButton: TextView

    private var behavior: ModalBottomSheetBehavior<ViewGroup>? = null
    private var behaviorProvider: ((ContentSnapStrategy, OnApplyWindowInsetsListener?) -> ModalBottomSheetBehavior<ViewGroup>)? = null
    private var contentSnapStrategy: ContentSnapStrategy = PeekHeightSnapStrategy()
    private var onApplyWindowInsetsListener: OnApplyWindowInsetsListener? = null
    private var interceptStrategy: ModalBottomSheetBehavior.InterceptTouchEventsStrategy? = null
    private var bottomSheetCallback: ModalBottomSheetBehavior.BottomSheetCallback? = null

    private var expandedOnAppear = false
    private var hasComposeContent = false
    private var wrapNonScrollableContent = true
    private var cancelableOnSwipe = true
    private var cancelableByButtonClicks = true
    private var invalidateSheetStateOnLayout = false
    private var cancelBehaviorState = BottomSheetBehavior.STATE_HIDDEN
    private var titleAppearing = false
    private var withoutToolbar = false
    private var handleToolbar = true
    private var withToolbarShadow = true
    private var separatorShadowMode = false
    private var withoutBackground = false
    private var hasCustomBackground = false
    private var backgroundColor: Int
    private var cornerRadius = DEFAULT_CORNER_RADIUS
    private var forceClipContent = false
    private var windowFullscreen = false
    private var hideSystemNavBar = false
    private var navigationBarColor = 0
    private var dimAmount = -1f
    private var anchorView: View? = null
    private var anchorId: Int? = null
    private var onOutsideClickListener: (View.() -> Unit)? = null
    private var closeButtonAction: (() -> Unit)? = null
    private var cancelableOnTouchOutside = true

    init {
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        coordinator = layoutInflater.inflate(R.layout.vk_modal_bottom_sheet_dialog, null) as CoordinatorLayout
        sheet = coordinator.findViewById(R.id.vk_modal_sheet)
        handle = sheet.findViewById(R.id.vk_modal_handle)
        toolbar = sheet.findViewById(R.id.vk_modal_toolbar)
        toolbarShadow = sheet.findViewById(R.id.vk_modal_toolbar_shadow)
        titleView = toolbar.findViewById(R.id.vk_modal_title)
        subtitleView = toolbar.findViewById(R.id.vk_modal_subtitle)
        closeButton = toolbar.findViewById(R.id.vk_modal_close)
        endIcon = toolbar.findViewById(R.id.vk_modal_end_icon)
        endTitleView = toolbar.findViewById(R.id.tvEndTitle)
        contentContainer = sheet.findViewById(R.id.vk_modal_content)
        bottomContentContainer = sheet.findViewById(R.id.vk_modal_bottom_content)
        buttonsContainer = sheet.findViewById(R.id.buttons_container)
        positiveButton = buttonsContainer.findViewById(R.id.positive_button)
        negativeButton = buttonsContainer.findViewById(R.id.negative_button)
        backgroundColor = context.resolveColor(R.attr.vk_modal_card_background)

        coordinator.findViewById<View>(R.id.vk_modal_touch_outside).setOnClickListener { view ->
            onOutsideClickListener?.invoke(view)
            if (isCancelableOnTouchOutside()) cancel()
        }
        closeButton.setOnClickListener {
            closeButtonAction?.invoke() ?: cancel()
        }
    }

    private fun isCancelableOnTouchOutside(): Boolean = cancelableOnTouchOutside

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        cancelableOnTouchOutside = flag
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        cancelableOnTouchOutside = cancel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            if (dimAmount > -1f) setDimAmount(dimAmount)
            if (windowFullscreen) addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            if (navigationBarColor != 0) this.navigationBarColor = navigationBarColor
            if (hideSystemNavBar) {
                WindowCompat.getInsetsController(this, decorView).apply {
                    hide(WindowInsetsCompat.Type.navigationBars())
                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
        }
    }

    override fun setContentView(view: View) {
        setContentView(view, null)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        contentContainer.removeAllViews()
        // Content that can't scroll by itself is put in a scroll view, so a tall one still shows whole.
        val content = if (wrapNonScrollableContent && !hasComposeContent && !isScrollable(view)) {
            NestedScrollView(context).apply {
                isFillViewport = true
                addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        } else view
        contentContainer.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setupSheet()
        super.setContentView(coordinator)
    }

    private fun isScrollable(view: View): Boolean =
        view is RecyclerView || view is NestedScrollView || view is android.widget.ScrollView ||
            view is android.widget.AbsListView || (view is ViewGroup && (0 until view.childCount).any { isScrollable(view.getChildAt(it)) })

    private fun setupSheet() {
        val behavior = behaviorProvider?.invoke(contentSnapStrategy, onApplyWindowInsetsListener)
            ?: ModalBottomSheetBehavior(contentSnapStrategy, onApplyWindowInsetsListener)
        behavior.isHideable = true
        behavior.interceptStrategy = interceptStrategy
        bottomSheetCallback?.let { behavior.addCallback(it) }
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) cancel()
                if (titleAppearing) titleView.alpha = if (newState == BottomSheetBehavior.STATE_EXPANDED) 1f else 0f
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })
        if (expandedOnAppear) behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = cancelableOnSwipe
        (sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
        this.behavior = behavior

        if (invalidateSheetStateOnLayout) {
            sheet.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
                if (bottom - top != oldBottom - oldTop) invalidateSheetState()
            }
        }
        toolbar.visibility = if (withoutToolbar) View.GONE else View.VISIBLE
        handle.visibility = if (handleToolbar) View.VISIBLE else View.GONE
        if (titleAppearing) titleView.alpha = 0f
        toolbarShadow.visibility = if (!withoutToolbar && (withToolbarShadow || separatorShadowMode)) View.VISIBLE else View.GONE
        updateBackground()

        anchorView?.let { anchor ->
            (anchor.parent as? ViewGroup)?.removeView(anchor)
            coordinator.addView(anchor, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                this.anchorId = this@ModalBottomSheetDialog.anchorId ?: R.id.vk_modal_sheet
                anchorGravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            })
        }
    }

    private fun updateBackground() {
        val radius = Screen.dpFloat(cornerRadius)
        sheet.background = when {
            withoutBackground || hasCustomBackground -> null
            else -> GradientDrawable().apply {
                setColor(backgroundColor)
                cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            }
        }
        if (forceClipContent) makeRoundedEdges(sheet)
    }

    /**
     * Clips the view to the sheet's rounded top corners.
     */
    fun makeRoundedEdges(view: View) {
        val radius = Screen.dpFloat(cornerRadius)
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, (view.height + radius).toInt(), radius)
            }
        }
        view.clipToOutline = true
    }

    /**
     * Lays the sheet out again at its current state, for content whose height has changed.
     */
    fun invalidateSheetState() {
        val behavior = behavior ?: return
        sheet.requestLayout()
        sheet.post {
            val state = behavior.state
            if (state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.state = state
            }
        }
    }

    override fun cancel() {
        val behavior = behavior
        // A cancel first moves the sheet to the cancel state (hidden by default) unless it is there.
        if (behavior != null && isShowing && cancelBehaviorState != BottomSheetBehavior.STATE_HIDDEN &&
            behavior.state != cancelBehaviorState
        ) {
            behavior.state = cancelBehaviorState
            return
        }
        super.cancel()
    }

    fun setLayout(width: Int, height: Int) {
        sheet.layoutParams = (sheet.layoutParams as CoordinatorLayout.LayoutParams).apply { this.width = width }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, if (height == -1) ViewGroup.LayoutParams.MATCH_PARENT else height)
    }

    // region Toolbar

    fun setToolbarTitle(title: CharSequence) {
        titleView.text = title
    }

    fun updateToolbarTitleWithView(title: CharSequence) = setToolbarTitle(title)

    fun setToolbarTitleTextAppearance(resId: Int) {
        TextViewCompat.setTextAppearance(titleView, resId)
    }

    /**
     * An appearing title shows only while the sheet is expanded.
     */
    fun setTitleAppearing(appearing: Boolean) {
        titleAppearing = appearing
    }

    fun setToolbarSubtitle(subtitle: CharSequence) {
        subtitleView.text = subtitle
        subtitleView.setVisible()
    }

    fun setToolbarEndDrawable(drawable: Drawable) {
        endIcon.setImageDrawable(drawable)
        endIcon.setVisible()
        endTitleView.setGone()
    }

    fun setToolbarEndIconDescription(description: CharSequence) {
        endIcon.contentDescription = description
    }

    fun setToolbarEndIconVisibility(isVisible: Boolean) {
        endIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setToolbarEndEnabled(enabled: Boolean) {
        endIcon.isEnabled = enabled
        endTitleView.isEnabled = enabled
    }

    fun setToolbarEndClickListener(listener: View.() -> Unit) {
        endIcon.setOnClickListener { it.listener() }
    }

    fun setEndTitle(title: CharSequence) {
        endTitleView.text = title
        endTitleView.setVisible()
        endIcon.setGone()
    }

    fun setEndTitleClickListener(listener: View.() -> Unit) {
        endTitleView.setOnClickListener { it.listener() }
    }

    fun setToolbarIconColor(color: Int?) {
        if (color == null) return
        closeButton.setColorFilter(color)
        endIcon.setColorFilter(color)
    }

    fun setWithoutToolbar(without: Boolean) {
        withoutToolbar = without
    }

    fun setHandleToolbar(handle: Boolean) {
        handleToolbar = handle
    }

    fun setWithToolbarShadow(withShadow: Boolean) {
        withToolbarShadow = withShadow
    }

    fun setSeparatorShadowMode(shadowMode: Boolean) {
        separatorShadowMode = shadowMode
    }

    /**
     * @param invisible - hides the close button
     */
    fun setCloseBtnVisibility(invisible: Boolean) {
        closeButton.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
    }

    fun setOnCloseButtonClickCustomAction(action: () -> Unit) {
        closeButtonAction = action
    }

    // endregion

    // region Sheet

    fun setExpandedOnAppear(expanded: Boolean) {
        expandedOnAppear = expanded
    }

    fun setHasComposeContent(value: Boolean) {
        hasComposeContent = value
    }

    fun setWrapNonScrollableContent(wrap: Boolean) {
        wrapNonScrollableContent = wrap
    }

    fun setBottomSheetBehaviorProvider(provider: (ContentSnapStrategy, OnApplyWindowInsetsListener?) -> ModalBottomSheetBehavior<ViewGroup>) {
        behaviorProvider = provider
    }

    fun setContentSnapStrategy(strategy: ContentSnapStrategy) {
        contentSnapStrategy = strategy
    }

    fun setOnApplyWindowInsetsListener(listener: OnApplyWindowInsetsListener) {
        onApplyWindowInsetsListener = listener
    }

    fun setBottomSheetCallback(callback: ModalBottomSheetBehavior.BottomSheetCallback?) {
        bottomSheetCallback?.let { behavior?.removeCallback(it) }
        bottomSheetCallback = callback
        callback?.let { behavior?.addCallback(it) }
    }

    fun setInterceptStrategy(strategy: ModalBottomSheetBehavior.InterceptTouchEventsStrategy) {
        interceptStrategy = strategy
        behavior?.interceptStrategy = strategy
    }

    fun setInvalidateSheetStateOnLayout(invalidate: Boolean) {
        invalidateSheetStateOnLayout = invalidate
    }

    fun setBehaviorState(state: Int) {
        behavior?.state = state
    }

    /**
     * The state the sheet moves to when it is cancelled; hidden (the default) closes it.
     */
    fun setCancelBehaviorState(state: Int) {
        cancelBehaviorState = state
    }

    fun setCancelableOnSwipe(cancelable: Boolean) {
        cancelableOnSwipe = cancelable
        behavior?.isDraggable = cancelable
    }

    fun setCancelableByButtonClicks(cancelable: Boolean) {
        cancelableByButtonClicks = cancelable
    }

    fun setOnOutsideClickListener(listener: View.() -> Unit) {
        onOutsideClickListener = listener
    }

    fun setAnchorView(view: View?) {
        anchorView = view
    }

    fun setAnchorId(id: Int?) {
        anchorId = id
    }

    fun setCustomTopPadding(padding: Int) {
        sheet.setPadding(sheet.paddingLeft, padding, sheet.paddingRight, sheet.paddingBottom)
    }

    fun setCustomBottomPadding(padding: Int) {
        sheet.setPadding(sheet.paddingLeft, sheet.paddingTop, sheet.paddingRight, padding)
    }

    fun setContentTopPadding(padding: Int) {
        contentContainer.setPadding(contentContainer.paddingLeft, padding, contentContainer.paddingRight, contentContainer.paddingBottom)
    }

    fun setContentBottomPadding(padding: Int) {
        contentContainer.setPadding(contentContainer.paddingLeft, contentContainer.paddingTop, contentContainer.paddingRight, padding)
    }

    /**
     * The space on the content's sides.
     */
    fun setContentSpace(space: Int) {
        contentContainer.setPadding(space, contentContainer.paddingTop, space, contentContainer.paddingBottom)
    }

    fun setCustomBottomContent(view: View) {
        bottomContentContainer.removeAllViews()
        bottomContentContainer.addView(view)
        bottomContentContainer.setVisible()
    }

    fun disableFitsSystemWindows() {
        coordinator.fitsSystemWindows = false
        sheet.fitsSystemWindows = false
    }

    // endregion

    // region Background and window

    fun setBackgroundAttrColor(attr: Int) {
        backgroundColor = context.resolveColor(attr)
    }

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    fun setHasCustomBackground(hasCustomBackground: Boolean) {
        this.hasCustomBackground = hasCustomBackground
    }

    fun setWithoutBackground(without: Boolean) {
        withoutBackground = without
    }

    /**
     * @param radius - the radius of the top corners, in dp
     * @param forceClipContent - also clip the content to the rounded corners
     */
    fun setCustomCornerRadius(radius: Float, forceClipContent: Boolean) {
        cornerRadius = radius
        this.forceClipContent = forceClipContent
    }

    fun setDimAmount(amount: Float) {
        dimAmount = amount
        window?.setDimAmount(amount)
    }

    fun setWindowFullscreen(fullscreen: Boolean) {
        windowFullscreen = fullscreen
    }

    fun setHideSystemNavBar(hide: Boolean) {
        hideSystemNavBar = hide
    }

    fun setNavigationBarColor(color: Int) {
        navigationBarColor = color
    }

    // endregion

    // region Buttons

    fun setPositiveButton(text: CharSequence, listener: ModalDialogInterface.OnClickListener, backgroundRes: Int? = null) {
        setupButton(positiveButton, text, listener, ModalDialogInterface.BUTTON_POSITIVE)
        backgroundRes?.let { positiveButton.setBackgroundResource(it) }
    }

    fun setNegativeButton(text: CharSequence, listener: ModalDialogInterface.OnClickListener) {
        setupButton(negativeButton, text, listener, ModalDialogInterface.BUTTON_NEGATIVE)
    }

    private fun setupButton(button: TextView, text: CharSequence, listener: ModalDialogInterface.OnClickListener, which: Int) {
        button.text = text
        button.setVisible()
        buttonsContainer.setVisible()
        button.setOnClickListener {
            listener.onClick(which)
            if (cancelableByButtonClicks) dismiss()
        }
    }

    // endregion

    companion object {
        /**
         * The radius of the sheet's top corners, in dp.
         */
        const val DEFAULT_CORNER_RADIUS = 14f
    }
}
