/*
 * Builds the view tree of a modal bottom sheet from the modal_bottom_sheet layout and wires its
 * button clicks back to the owning dialog fragment. Params gathers settings and apply copies them
 * into a controller. createViews then inflates the layout and takes one of two paths. It either
 * places a custom view, or fills the standard header pieces and list through setupContent. After
 * that it runs setupButtons and updateCustomBottomContainer. The positive, negative and more
 * buttons share one click listener, which reads each button's tag to run the right listener and
 * then either swap its text through setButtonToggleState or dismiss the fragment. Settings must be
 * in place before createViews, and the accessors that skip the isInitialized check work only after
 * the path that assigns their view.
 */
package com.vk.core.ui.bottomsheet.internal

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.contract.ImageRequest
import com.vk.core.extensions.isGone
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setMarginBottom
import com.vk.core.extensions.setMarginEnd
import com.vk.core.extensions.setMarginStart
import com.vk.core.extensions.setMarginTop
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.extensions.setPaddingCommon
import com.vk.core.extensions.setPaddingTop
import com.vk.core.extensions.setStartDrawable
import com.vk.core.extensions.setTextColorRes
import com.vk.core.extensions.setVisible
import com.vk.core.ui.R
import com.vk.core.ui.adapter.RecyclerViewState
import com.vk.core.ui.bottomsheet.BaseModalDialogFragment
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.ModalBottomSheetDialog
import com.vk.core.ui.bottomsheet.contract.ModalDialogInterface
import com.vk.core.ui.ext.setHeight
import com.vk.core.ui.ext.updatePadding
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.ui.utils.CardsDrawable
import com.vk.core.ui.view.VkViewRoundRectOutlineProvider
import com.vk.core.util.KeyboardUtils
import com.vk.core.util.Screen

/**
 * Keeps the settings copied from Params and the views found after inflation. The constructor's
 * dialog fragment is not stored as a property; only the shared button listener captures it, so
 * that button clicks can dismiss it.
 */
class ModalController(di: AppCompatDialogFragment) {

    // region Params

    class Params {
        /**
         * A mutable bag of settings that is filled before the sheet is built. apply copies the
         * ones the controller uses, and the controller reads them only when createViews runs.
         */
        var cornerRadius = 14.0f
        var forceClipContent = false
        var isFullScreen = false
        var isFullWidthList = false
        var isFullHeightList = false
        var isSetBackground = true
        var isContentScrollable = false
        var invalidateSheetStateOnLayout = false
        var customView: View? = null
        var customViewMatchParentHeight = false
        var anchorView: View? = null
        var anchorId: Int? = null
        var withoutToolbar = false
        var withoutBackground = false
        var handleToolbar = true
        var toolbarIconColor: Int? = null
        var customTopPadding = -1
        var customBottomPadding = -1
        /**
         * A value of -1 means unset. createViews applies contentContainerTopPadding and
         * rootTopPadding only when they differ from -1.
         */
        var contentContainerTopPadding = -1
        var rootTopPadding = -1
        var contentBottomPadding = -1
        var contentTopPadding = -1
        var isWindowFullscreen = false
        var hideSystemNavBar = false
        var additionalCustomContent: View? = null
        var customBottomContent: View? = null
        var buttonsContainerTopMargin: Int? = null
        var icon: Drawable? = null
        var imageRequest: ImageRequest? = null
        var photoResource: Int? = null
        var isCirclePhoto = false
        var photoIndicator: Drawable? = null
        var resetPhotoIndicatorBg = false
        var isBigPhoto = false
        var isMediumPhoto = false
        var customPhotoWidth: Int? = null
        var customPhotoHeight: Int? = null
        var title: CharSequence? = null
        var titleGravity: Int? = null
        var titleSidesMargins: Int? = null
        var titleTextAppearance: Int? = null
        var isTitleAppearing = false
        var subtitle: CharSequence? = null
        var subtitleGravity: Int? = null
        var subtitleBottomMargin: Int? = null
        var endTitle: CharSequence? = null
        var endTitleClickListener: (View.() -> Unit)? = null
        var message: CharSequence? = null
        var messageSidesMargins: Int? = null
        /**
         * Only values above zero take effect. setupContent then sets maxLines with end
         * ellipsizing, so -1 or 0 leaves the message unlimited.
         */
        var messageMaxLines = -1
        /**
         * setupContent sets the message gravity only when this differs from CENTER_HORIZONTAL, so
         * keeping the default leaves the layout's own gravity in place.
         */
        var messageGravity = Gravity.CENTER_HORIZONTAL
        var expandedOnAppear = false
        var wrapNonScrollableContent = true
        var hasComposeContent = false
        var customBehaviorProvider: ((ContentSnapStrategy, OnApplyWindowInsetsListener?) -> ModalBottomSheetBehavior<ViewGroup>)? =
            null
        var withToolbarShadow = true
        var forceAdjustPan = false
        var backgroundFullScreenColor = -1
        var backgroundColor = -1
        var customBackground: Drawable? = null
        /**
         * Used only by a full-screen sheet, and only together with a non-null customBackground.
         * Otherwise the full-screen root padding is 0.
         */
        var customBackgroundPadding = -1
        var contentSpace = 0
        var dimAmount = -1.0f
        var navigationBarColor = 0
        var maxWidth = ModalBottomSheet.MAX_WIDTH
        var photoClickListener: (() -> Unit)? = null
        var hideKeyboardOnScroll = false
        var listAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null
        var recyclerDecorator: RecyclerView.ItemDecoration? = null
        var itemsStartMargin: Int? = null
        var isVerticalButtons = false
        var moreButtonText: CharSequence? = null
        var moreButtonListener: ModalDialogInterface.OnClickListener? = null
        var positiveButtonText: CharSequence? = null
        var positiveButtonStartIcon: Drawable? = null
        var positiveButtonListener: ModalDialogInterface.OnClickListener? = null
        var positiveButtonBackgroundRes: Int? = null
        var secondaryPositiveButtonText: CharSequence? = null
        var secondaryPositiveButtonListener: ModalDialogInterface.OnClickListener? = null
        var secondaryPositiveButtonIsToggle = false
        var negativeButtonText: CharSequence? = null
        var negativeButtonStartIcon: Drawable? = null
        var negativeButtonListener: ModalDialogInterface.OnClickListener? = null
        var negativeButtonBackgroundRes: Int? = null
        var secondaryNegativeButtonText: CharSequence? = null
        var secondaryNegativeButtonListener: ModalDialogInterface.OnClickListener? = null
        var secondaryNegativeButtonIsToggle = false
        var onCancelListener: ModalDialogInterface.OnCancelListener? = null
        var onKeyListener: DialogInterface.OnKeyListener? = null
        var onShowListener: ModalDialogInterface.OnShowListener? = null
        var onEndClickListener: (View.() -> Unit)? = null
        var onOutsideClickListener: (View.() -> Unit)? = null
        var onDismissListener: DialogInterface.OnDismissListener? = null
        var onConfigurationChangeListener: ((ModalBottomSheetDialog?) -> Unit)? = null
        var contentSnapStrategy: ContentSnapStrategy? = null
        var onApplyWindowInsetsListener: OnApplyWindowInsetsListener? = null
        var bottomSheetCallback: ModalBottomSheetBehavior.BottomSheetCallback? = null
        var tracker: BaseModalDialogFragment.TrackingEventDelegate? = null
        var endDrawable: Drawable? = null
        var endDrawableDescription: CharSequence? = null
        var recyclerScrollListener: (RecyclerViewState) -> Unit = {}
        var onViewCreated: (View) -> Unit = {}
        var cancelableOnTap = true
        var cancelableOnSwipe = true
        /**
         * Copied to the controller as dismissOnButtonClick. When false, button clicks still run
         * their listeners and toggles but never dismiss the fragment.
         */
        var cancelableByButtonClicks = true
        /**
         * fullWidthView, fullHeightView and verticalContentPadding take effect only when the
         * custom view replaces root's children. fullHeightView takes precedence over
         * verticalContentPadding.
         */
        var fullWidthView: Boolean = false
        var fullHeightView: Boolean = false
        var verticalContentPadding: Int = -1
        var themeId: Int = -1
        var separatorShadowMode: Boolean = true
        var recyclerViewItemAnimator: RecyclerView.ItemAnimator? = null
        var useRecyclerViewFixedSize: Boolean = true
        /**
         * When set, setupContent fixes the list's height to this value before attaching the
         * adapter.
         */
        var recyclerHeight: Int? = null
        var isCloseBtnInvisible: Boolean = false
        var closeBtnAction: (() -> Unit)? = null
        var disableFitsSystemWindows: Boolean = false
        var fullHeight: Boolean = false

        /**
         * Layout-level settings are copied every time. Header, photo, message, dim and button
         * settings are copied only when isFullScreen is false, so a full-screen sheet keeps the
         * controller's defaults for them. Example: with isFullScreen true and title "Hi",
         * controller.title stays null.
         */
        fun apply(controller: ModalController) {
            controller.fullWidthView = fullWidthView
            controller.fullHeightView = fullHeightView
            controller.verticalContentPadding = verticalContentPadding
            controller.fullScreen = isFullScreen
            controller.setBackground = isSetBackground
            controller.listAdapter = listAdapter
            controller.recyclerDecorator = recyclerDecorator
            controller.customView = customView
            controller.customViewMatchParentHeight = customViewMatchParentHeight
            controller.anchorView = anchorView
            controller.additionalCustomContent = additionalCustomContent
            controller.customBottomView = customBottomContent
            controller.onViewCreated = onViewCreated
            controller.onShowListener = onShowListener
            controller.contentSnapStrategy = contentSnapStrategy
            controller.onApplyWindowInsetsListener = onApplyWindowInsetsListener
            controller.hideKeyboardOnScroll = hideKeyboardOnScroll
            controller.cancelableOnSwipe = cancelableOnSwipe
            controller.dismissOnButtonClick = cancelableByButtonClicks
            controller.customBackground = customBackground
            controller.backgroundPadding = customBackgroundPadding
            controller.contentContainerTopPadding = contentContainerTopPadding
            controller.rootTopPadding = rootTopPadding
            controller.buttonsContainerTopMargin = buttonsContainerTopMargin
            controller.recyclerScrollListener = recyclerScrollListener
            controller.useRecyclerViewFixedSize = useRecyclerViewFixedSize
            controller.recyclerViewItemAnimator = recyclerViewItemAnimator
            controller.recyclerHeight = recyclerHeight
            if (!isFullScreen) {
                controller.fullWidthList = isFullWidthList
                controller.fullHeightList = isFullHeightList
                controller.title = title
                controller.titleTextAppearance = titleTextAppearance
                controller.titleGravity = titleGravity
                controller.titleSidesMargins = titleSidesMargins
                controller.subtitle = subtitle
                controller.subtitleGravity = subtitleGravity
                controller.subtitleBottomMargin = subtitleBottomMargin
                controller.titleAppearing = isTitleAppearing
                controller.endClickListener = onEndClickListener
                // Each button's text, listener and background are copied only as a set, and only
                // when the text is non-blank and a listener exists. Example: positiveButtonText
                // "OK" with a null listener leaves the controller's positiveButtonText null, so
                // setupButtons hides the positive button.
                if (!positiveButtonText.isNullOrBlank() && positiveButtonListener != null) {
                    controller.positiveButtonText = positiveButtonText
                    controller.positiveListener = positiveButtonListener
                    controller.positiveButtonBackground = positiveButtonBackgroundRes
                }
                // The start icon is copied even when the button above was dropped. setupButtons
                // applies it only to a button whose text is non-blank.
                controller.positiveButtonStartIcon = positiveButtonStartIcon
                if (!secondaryPositiveButtonText.isNullOrBlank() && secondaryPositiveButtonListener != null) {
                    controller.secondaryPositiveButtonText = secondaryPositiveButtonText
                    controller.secondaryPositiveListener = secondaryPositiveButtonListener
                    controller.secondaryPositiveIsToggle = secondaryPositiveButtonIsToggle
                }
                controller.iconDrawable = icon
                controller.endIconDrawable = endDrawable
                controller.endIconDescription = endDrawableDescription
                controller.photoResource = photoResource
                controller.imageRequest = imageRequest
                controller.circlePhoto = isCirclePhoto
                controller.photoIndicatorDrawable = photoIndicator
                controller.resetPhotoIndicatorBg = resetPhotoIndicatorBg
                controller.bigPhoto = isBigPhoto
                controller.mediumPhoto = isMediumPhoto
                controller.customPhotoHeight = customPhotoHeight
                controller.customPhotoWidth = customPhotoWidth
                controller.messageText = message
                controller.messageSidesMargins = messageSidesMargins
                controller.messageMaxLines = messageMaxLines
                controller.messageGravity = messageGravity
                controller.dimAmount = dimAmount
                controller.photoClickListener = photoClickListener
                controller.verticalButtons = isVerticalButtons
                if (!moreButtonText.isNullOrBlank() && moreButtonListener != null) {
                    controller.moreButtonText = moreButtonText
                    controller.moreListener = moreButtonListener
                }
                if (!negativeButtonText.isNullOrBlank() && negativeButtonListener != null) {
                    controller.negativeButtonText = negativeButtonText
                    controller.negativeListener = negativeButtonListener
                    controller.negativeButtonBackground = negativeButtonBackgroundRes
                }
                controller.negativeButtonStartIcon = negativeButtonStartIcon
                if (!secondaryNegativeButtonText.isNullOrBlank() && secondaryNegativeButtonListener != null) {
                    controller.secondaryNegativeButtonText = secondaryNegativeButtonText
                    controller.secondaryNegativeListener = secondaryNegativeButtonListener
                    controller.secondaryNegativeIsToggle = secondaryNegativeButtonIsToggle
                }
                // Matches createViews, which wraps content in a NestedScrollView only on its
                // non-full-screen branch.
                controller.contentScrollable = isContentScrollable
            }
        }
    }

    // endregion

    // region Controller

    private lateinit var root: ViewGroup
    /**
     * These lateinit views are assigned by createViews, setupContent or setupButtons, depending on
     * the path createViews takes. Reading one that its path never assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentContainer: LinearLayout
    private lateinit var buttonsContainer: LinearLayout
    private lateinit var ivIcon: ImageView
    private lateinit var ivEndIcon: ImageView
    private lateinit var flPhotoContainer: FrameLayout
    private lateinit var placeholderPhoto: VKPlaceholderView
    private lateinit var ivPhoto: ImageView
    private lateinit var ivPhotoIndicator: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var tvMessage: TextView
    private lateinit var btnMore: TextView
    /**
     * Read by setupContent's noButtons check and called when the more button is clicked.
     */
    private var moreListener: ModalDialogInterface.OnClickListener? = null
    private lateinit var additionalContainer: FrameLayout
    private lateinit var customBottomContainer: FrameLayout
    private lateinit var rvList: RecyclerView
    private var listAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null
    private var recyclerDecorator: RecyclerView.ItemDecoration? = null
    private lateinit var btnPositive: TextView
    private var positiveListener: ModalDialogInterface.OnClickListener? = null
    /**
     * A drawable resource id that setupButtons resolves with AppCompatResources and sets as the
     * positive button's background.
     */
    private var positiveButtonBackground: Int? = null
    private var secondaryPositiveListener: ModalDialogInterface.OnClickListener? = null
    /**
     * When true, a click in the secondary state switches the button back to its original text
     * instead of dismissing the fragment.
     */
    private var secondaryPositiveIsToggle = false
    private lateinit var btnNegative: TextView
    private var negativeListener: ModalDialogInterface.OnClickListener? = null
    private var negativeButtonBackground: Int? = null
    private var secondaryNegativeListener: ModalDialogInterface.OnClickListener? = null
    private var secondaryNegativeIsToggle = false
    private var onShowListener: ModalDialogInterface.OnShowListener? = null
    private var fullWidthView: Boolean = false
    private var fullHeightView: Boolean = false
    /**
     * A value of -1 means unset. It is used only when the custom view replaces root's children and
     * fullHeightView is false.
     */
    private var verticalContentPadding: Int = -1

    private var fullScreen = false
    private var fullWidthList = false
    private var fullHeightList = false
    private var hideKeyboardOnScroll = false
    /**
     * Defaults to false here while Params.isSetBackground defaults to true. A controller that
     * never receives apply therefore zeroes root's padding instead of drawing the card background.
     */
    internal var setBackground = false
    private var contentScrollable = false
    private var customBackground: Drawable? = null
    /**
     * Applied to all four sides of root on the full-screen path, and only when customBackground is
     * non-null and this is not -1.
     */
    private var backgroundPadding: Int = -1
    private var contentContainerTopPadding: Int = -1
    private var rootTopPadding: Int = -1
    var onViewCreated: (View) -> Unit = {}
    private var customView: View? = null
    private var customViewMatchParentHeight: Boolean = false
    /**
     * Only setCustomView changes this. When false, createViews skips setupButtons, so btnPositive
     * and btnNegative stay unassigned and getPositiveButton returns null.
     */
    private var addButtons: Boolean = true
    private var anchorView: View? = null
    private var additionalCustomContent: View? = null
    private var customBottomView: View? = null
    private var iconDrawable: Drawable? = null
    private var endIconDrawable: Drawable? = null
    private var endIconDescription: CharSequence? = null
    private var imageRequest: ImageRequest? = null
    private var photoResource: Int? = null
    private var circlePhoto = false
    private var photoIndicatorDrawable: Drawable? = null
    private var bigPhoto = false
    private var mediumPhoto = false
    private var customPhotoWidth: Int? = null
    private var customPhotoHeight: Int? = null
    private var title: CharSequence? = null
    private var titleGravity: Int? = null
    private var titleTextAppearance: Int? = null
    private var titleSidesMargins: Int? = null
    private var subtitle: CharSequence? = null
    private var subtitleGravity: Int? = null
    private var subtitleBottomMargin: Int? = null
    private var messageText: CharSequence? = null
    private var messageSidesMargins: Int? = null
    private var messageMaxLines = -1
    private var messageGravity = Gravity.CENTER_HORIZONTAL
    private var moreButtonText: CharSequence? = null
    private var verticalButtons = false
    private var positiveButtonText: CharSequence? = null
    private var secondaryPositiveButtonText: CharSequence? = null
    private var positiveButtonStartIcon: Drawable? = null
    private var negativeButtonStartIcon: Drawable? = null
    private var negativeButtonText: CharSequence? = null
    private var secondaryNegativeButtonText: CharSequence? = null
    private var endClickListener: (View.() -> Unit)? = null
    private var photoClickListener: (() -> Unit)? = null
    private var resetPhotoIndicatorBg = false
    private var buttonsContainerTopMargin: Int? = null
    private var recyclerScrollListener: ((RecyclerViewState) -> Unit)? = null
    /**
     * Gates every dismiss in onButtonClicked. Params.cancelableByButtonClicks sets it.
     */
    private var dismissOnButtonClick = true
    private var titleAppearing = false
    private var cancelableOnSwipe = true
    private var contentSnapStrategy: ContentSnapStrategy? = null
    private var onApplyWindowInsetsListener: OnApplyWindowInsetsListener? = null
    private var dimAmount: Float = -1f
    private var recyclerViewItemAnimator: RecyclerView.ItemAnimator? = null
    private var recyclerHeight: Int? = null
    private var useRecyclerViewFixedSize = true

    /**
     * Shared by the positive, negative and more buttons. onButtonClicked tells them apart by
     * comparing the clicked view with each field.
     */
    private val buttonClickListener: View.OnClickListener

    init {
        // Built in init because it captures the constructor parameter di, which is not kept
        // anywhere else.
        buttonClickListener = View.OnClickListener { onButtonClicked(this, di, it) }
    }

    /**
     * Swaps a button between its original and secondary text and records the new state in the view
     * tag, which onButtonClicked reads on the next click. Any state outside the four toggle
     * constants returns without changes. Example: BUTTON_TOGGLE_POSITIVE sets btnPositive's tag to
     * -4 and its text to secondaryPositiveButtonText. The swap needs setupButtons to have assigned
     * the buttons.
     */
    internal fun setButtonToggleState(state: Int) {
        val (button, text) = when (state) {
            BUTTON_TOGGLE_NEGATIVE -> Pair(
                first = btnNegative,
                second = secondaryNegativeButtonText
            )

            BUTTON_TOGGLE_POSITIVE -> Pair(
                first = btnPositive,
                second = secondaryPositiveButtonText
            )

            BUTTON_ORIGINAL_NEGATIVE -> Pair(
                first = btnNegative,
                second = negativeButtonText
            )

            BUTTON_ORIGINAL_POSITIVE -> Pair(
                first = btnPositive,
                second = positiveButtonText
            )

            else -> return
        }
        // The tag has to change with the text, because onButtonClicked dispatches on the tag; a
        // stale tag would run the listener for the other state.
        button.setTag(state)
        button.text = text
    }

    /**
     * The view, the height flag and the addButtons argument are stored for createViews to read.
     * This must be called before createViews to have an effect.
     */
    internal fun setCustomView(
        view: View,
        matchParentHeight: Boolean = false,
        addButtons: Boolean,
    ) {
        customView = view
        customViewMatchParentHeight = matchParentHeight
        this.addButtons = addButtons
    }

    /**
     * Needs tvMessage, which only setupContent assigns, so this throws after the custom-view path.
     * If the message view was removed for blank text, setting text here does not put it back into
     * the layout.
     */
    internal fun setMessage(message: CharSequence) {
        tvMessage.text = message
    }

    /**
     * Needs tvTitle from setupContent. It overrides whatever side margins setupContent applied
     * from titleSidesMargins.
     */
    internal fun setTitleSidesMargins(@Dimension titleSidesMargins: Int) {
        tvTitle.setMarginStart(titleSidesMargins)
        tvTitle.setMarginEnd(titleSidesMargins)
    }

    /**
     * Does nothing until setupContent has assigned tvTitle. Unlike setTitleSidesMargins, it is
     * safe to call at any time.
     */
    fun colorTitleView(@ColorRes colorRes: Int) {
        if (::tvTitle.isInitialized) {
            tvTitle.setTextColorRes(colorRes)
        }
    }

    internal fun setMessageSidesMargins(@Dimension messageSidesMargins: Int) {
        tvMessage.setMarginStart(messageSidesMargins)
        tvMessage.setMarginEnd(messageSidesMargins)
    }

    fun colorMessageView(@ColorRes colorRes: Int) {
        if (::tvMessage.isInitialized) {
            tvMessage.setTextColorRes(colorRes)
        }
    }

    /**
     * customView may sit in root or in contentContainer depending on the createViews path, so
     * removal is attempted on both. Removing from a container that is not its parent changes
     * nothing.
     */
    fun removeChild() {
        if (::root.isInitialized && ::contentContainer.isInitialized) {
            root.removeView(customView)
            contentContainer.removeView(customView)
        }
    }

    /**
     * Detaches the anchor view from its current parent, if it has a ViewGroup parent. It returns
     * early when no anchor was set.
     */
    fun removeAnchorView() {
        val rootView = anchorView ?: return
        (rootView.parent as? ViewGroup)?.removeView(rootView)
    }

    /**
     * Shares its name with the setBackground flag but replaces root's drawable directly. It does
     * nothing before createViews has inflated root.
     */
    fun setBackground(drawable: Drawable) {
        if (::root.isInitialized) {
            root.background = drawable
        }
    }

    /**
     * Throws until setupContent has assigned tvMessage, for example on the custom-view path.
     */
    fun getMessageView(): TextView = tvMessage

    // region InMemoryView

    fun getRootView(): View? = if (::root.isInitialized) root else null

    /**
     * Throws until setupContent has assigned ivIcon. When no icon drawable was given, the returned
     * view is hidden and detached from contentContainer.
     */
    fun getIconView(): ImageView = ivIcon

    /**
     * Returns null when setupButtons never ran, such as when the custom view replaced root's
     * children or addButtons was false.
     */
    fun getPositiveButton(): TextView? = if (::btnPositive.isInitialized) btnPositive else null

    /**
     * Assigned at the start of createViews. Its view may be hidden and removed from root when no
     * button has text.
     */
    fun getButtonsContainer(): ViewGroup = buttonsContainer

    // endregion

    // region Create

    fun createViews(context: Context): View {
        // Inflated without a parent, so root carries no layout params until the full-screen branch
        // sets them. The rest of the method picks one content path. A custom view either replaces
        // root's children or fills contentContainer. Without a custom view, the standard header,
        // list and buttons are filled. Padding overrides and the onViewCreated callback are
        // applied last.
        val inflater = LayoutInflater.from(context)

        root = inflater.inflate(R.layout.modal_bottom_sheet, null, false) as ViewGroup
        contentContainer = root.findViewById(R.id.content)
        buttonsContainer = root.findViewById(R.id.buttons_container)
        // Applied before either branch, so later removeAllViews calls on contentContainer leave
        // this padding in place.
        if (contentContainerTopPadding != -1) {
            contentContainer.setPaddingTop(contentContainerTopPadding)
        }

        // On the full-screen path, root takes customBackground even when it is null, which clears
        // the inflated background. Example: customBackground set with backgroundPadding 12 pads
        // each side by 12; customBackground null pads 0 even with backgroundPadding 12.
        if (fullScreen) {
            root.background = customBackground
            root.setPaddingCommon(if (customBackground != null && backgroundPadding != -1) backgroundPadding else 0)
            root.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            contentContainer.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            // Either draws the card drawable from CardsDrawable or zeroes root's padding; the
            // layout's own padding is kept only in the first case.
            if (setBackground) {
                root.background = CardsDrawable.getCard8CroppedDrawable(context)
            } else {
                root.updatePadding(0, 0, 0, 0)
            }

            // contentContainer is moved into a new NestedScrollView, which goes in at index 0 of
            // the old parent rather than at contentContainer's former position. Nothing changes if
            // the parent is not a ViewGroup. Custom-view handling below then works on
            // contentContainer inside the scroll view.
            if (contentScrollable) {
                contentContainer.parent?.let { parent ->
                    if (parent is ViewGroup) {
                        parent.removeView(contentContainer)

                        val scrollView = NestedScrollView(context)
                        scrollView.overScrollMode = View.OVER_SCROLL_NEVER
                        scrollView.addView(contentContainer)

                        parent.addView(scrollView, 0)
                    }
                }
            }
        }

        if (customView != null) {
            // The custom view takes all of root when the sheet is full screen or no positive
            // listener was copied. Only with a positive listener does it go into contentContainer,
            // which keeps the button row and bottom container. Example: a custom view with only a
            // negative button set replaces everything, so no buttons are shown.
            if (fullScreen || positiveListener == null) {
                // Removes contentContainer, the buttons and the bottom container from root.
                // setupButtons and updateCustomBottomContainer are not called on this path, so
                // their views stay unassigned.
                root.removeAllViews()
                root.addView(customView)

                if (fullWidthView) {
                    root.updatePadding(left = SPACE_8DP, right = SPACE_8DP)
                }
                if (fullHeightView) {
                    root.updatePadding(top = SPACE_8DP, bottom = SPACE_8DP)
                } else if (verticalContentPadding != -1) {
                    root.updatePadding(
                        top = verticalContentPadding,
                        bottom = verticalContentPadding
                    )
                }
            } else {
                contentContainer.removeAllViews()
                contentContainer.addView(customView)

                if (addButtons) setupButtons()
                updateCustomBottomContainer()
            }

            // Changes the height only if the custom view already has layout params, since the safe
            // call skips null params.
            if (customViewMatchParentHeight) customView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // Without a custom view, the list flags add 8dp of horizontal and vertical padding to
            // root. setupContent may later replace the top and bottom values.
            if (fullWidthList) {
                root.updatePadding(left = SPACE_8DP, right = SPACE_8DP)
            }
            if (fullHeightList) {
                root.updatePadding(top = SPACE_8DP, bottom = SPACE_8DP)
            }
            // setupContent assigns the header views and sets buttonsContainer's top margin.
            // setupButtons then decides whether that container stays, and
            // updateCustomBottomContainer runs last.
            setupContent(context)
            if (addButtons) setupButtons()
            updateCustomBottomContainer()
        }

        // Applied after every branch, so it overrides any top padding set by the custom-view, list
        // or header logic.
        if (rootTopPadding != -1) {
            root.updatePadding(top = rootTopPadding)
        }
        // The callback receives root after all content is placed, but before contentContainer's
        // outline clipping is switched on.
        onViewCreated(root)
        // Clipping has a visible effect only if contentContainer's outline has a shape, for
        // example one supplied by its background.
        contentContainer.clipToOutline = true
        return root
    }

    // region Content

    private fun setupContent(context: Context) {
        // Each optional piece is either filled, or hidden and removed from contentContainer so it
        // takes no space. Paddings and margins depend on which pieces remain, so the block order
        // matters. For example, the list block reads the gone state of every header view handled
        // before it.
        ivIcon = findView(R.id.icon)
        ivEndIcon = findView(R.id.close_icon)
        flPhotoContainer = findView(R.id.fl_photo_container)
        ivPhoto = findView(R.id.photo)
        placeholderPhoto = findView(R.id.placeholder)
        ivPhotoIndicator = findView(R.id.indicator)
        tvTitle = findView(R.id.title)
        tvSubtitle = findView(R.id.subtitle)
        tvMessage = findView(R.id.message)
        btnMore = findView(R.id.more)
        additionalContainer = findView(R.id.fl_additional_custom_content_container)
        // The scroll listener is added on every setupContent call, even when no list adapter is
        // set and the list is removed below.
        rvList = findView<RecyclerView>(R.id.recycler).also {
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(-1) reports content left above and
                    // canScrollVertically(1) reports content left below. Example: at the top of a
                    // long list, canScrollTop is false and canScrollDown is true, so
                    // CAN_SCROLL_BOTTOM is reported. This runs on every onScrolled.
                    val canScrollTop = rvList.canScrollVertically(-1)
                    val canScrollDown = rvList.canScrollVertically(1)
                    recyclerScrollListener?.invoke(
                        if (canScrollTop && canScrollDown)
                            RecyclerViewState.CAN_SCROLL_BOTH
                        else if (canScrollDown) {
                            RecyclerViewState.CAN_SCROLL_BOTTOM
                        } else if (canScrollTop) {
                            RecyclerViewState.CAN_SCROLL_TOP
                        } else {
                            RecyclerViewState.CANT_SCROLL
                        }
                    )
                    super.onScrolled(recyclerView, dx, dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Hides the keyboard only when a user drag starts, not when the list is
                    // flinging or settling.
                    if (hideKeyboardOnScroll && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        KeyboardUtils.hideKeyboard(rvList)
                    }
                }
            })
        }

        if (iconDrawable != null) {
            ivIcon.setImageDrawable(iconDrawable)
        } else {
            ivIcon.isVisible = false
            contentContainer.removeView(ivIcon)
        }

        // The end icon is shown only with a drawable. Its click runs endClickListener through the
        // locked click helper, and a content description is set only when one was given.
        if (endIconDrawable != null) {
            ivEndIcon.setImageDrawable(endIconDrawable)
            ivEndIcon.setOnClickListenerWithLock(endClickListener)
            endIconDescription?.let { ivEndIcon.contentDescription = it }
        } else {
            ivEndIcon.isVisible = false
            // Clears any listener from the hidden end icon so it cannot receive clicks.
            ivEndIcon.setOnClickListener(null)
            contentContainer.removeView(ivEndIcon)
        }

        val imageResId = photoResource
        val imageRequestl = imageRequest
        // The photo block runs if either source is set. A resource id takes precedence over
        // imageRequest when both are present.
        if (imageRequestl != null || imageResId != null) {
            flPhotoContainer.setVisible()
            // The radius is in dp: 50 for a circle photo and 14 otherwise. It goes both to the
            // outline provider and to the remote image params.
            val radius = if (circlePhoto) CENTER_RADIUS else STANDARD_RADIUS
            val photo = if (imageResId != null) {
                // The placeholder is hidden only when it reports itself alive. The local ImageView
                // then shows the resource, rounded by its outline provider.
                if (placeholderPhoto.isAlive) {
                    placeholderPhoto.setGone()
                }
                ivPhoto.setImageResource(imageResId)
                ivPhoto.outlineProvider = VkViewRoundRectOutlineProvider(Screen.dpFloat(radius))

                if (circlePhoto) {
                    ivPhoto.scaleType = ImageView.ScaleType.CENTER_CROP
                }

                ivPhoto
            } else {
                ivPhoto.setGone()
                // For a remote image, the local ImageView is hidden and the placeholder is swapped
                // for the image controller's view. The load starts only if replaceWith returns
                // true, but the controller's view is used as the photo either way.
                imageRequestl!!.controller.also { controller ->
                    if (placeholderPhoto.replaceWith(controller.view)) {
                        controller.load(
                            imageRequestl.url,
                            VKImageController.ImageParams(
                                radiusDp = radius,
                                scaleType = VKImageController.ScaleType.CENTER_CROP
                            )
                        )
                    }
                }.view
            }
            // Enables clipping to the outline, so the rounded outline provider set for a resource
            // photo shows on screen.
            photo.clipToOutline = true
            photo.contentDescription = context.getString(R.string.accessibility_photo)

            // A custom size needs both dimensions. Otherwise bigPhoto gives 80dp, mediumPhoto
            // gives 72dp, and bigPhoto wins when both flags are set. Example: width 100 with a
            // null height and bigPhoto true gives an 80dp square.
            val hasCustomSize = customPhotoWidth != null && customPhotoHeight != null

            if (bigPhoto || mediumPhoto || hasCustomSize) {
                photo.updateLayoutParams {
                    if (hasCustomSize) {
                        width = customPhotoWidth ?: 0
                        height = customPhotoHeight ?: 0
                    } else {
                        val size = if (bigPhoto) PHOTO_SIZE_LARGE else PHOTO_SIZE_SMALL
                        width = size
                        height = size
                    }
                }
            }
            photoClickListener?.let { listener -> photo.setOnClickListenerWithLock { listener() } }

            ivPhotoIndicator.run {
                // The indicator shows the drawable when one is set and is hidden otherwise.
                // resetPhotoIndicatorBg clears its background in both cases.
                photoIndicatorDrawable?.let { setImageDrawable(it) } ?: setGone()
                if (resetPhotoIndicatorBg) background = null
            }

            // With a photo shown, the title gets a 16dp top margin to separate it from the photo.
            tvTitle.setMarginTop(SPACE_16DP)
        }
        // Gives root a 12dp top padding when neither the icon nor the photo is shown. The list
        // block below may replace this value.
        if (ivIcon.isGone) {
            if (flPhotoContainer.isGone) {
                root.updatePadding(top = SPACE_12DP)
            }
        } 

        title.let { title ->
            if (title.isNullOrBlank()) {
                tvTitle.isVisible = false
                contentContainer.removeView(tvTitle)
            } else {
                titleTextAppearance?.let {
                    TextViewCompat.setTextAppearance(tvTitle, it)
                }
                titleGravity?.let { tvTitle.gravity = it }
                tvTitle.text = this.title

                // When a list follows, the title gets 16dp margins above and below. Root gets a
                // 16dp top padding unless the icon, image request, title and message are all
                // non-null. Example: a list with only a title sets the top padding to 16dp.
                if (listAdapter != null) {
                    if (iconDrawable == null || imageRequest == null || this.title == null || messageText == null) {
                        root.updatePadding(top = SPACE_16DP)
                    }
                    tvTitle.setMarginTop(SPACE_16DP)
                    tvTitle.setMarginBottom(SPACE_16DP)
                }
                titleSidesMargins?.let {
                    tvTitle.setMarginStart(it)
                    tvTitle.setMarginEnd(it)
                }
            }
        }

        subtitle.let { sub ->
            if (sub.isNullOrBlank()) {
                tvSubtitle.isVisible = false
                contentContainer.removeView(tvSubtitle)
            } else {
                tvSubtitle.text = this.subtitle
                subtitleGravity?.let { tvSubtitle.gravity = it }
                subtitleBottomMargin?.let {
                    tvSubtitle.setMarginBottom(it)
                }
            }
        }

        messageText.let { message ->
            if (message.isNullOrBlank()) {
                tvMessage.isVisible = false
                contentContainer.removeView(tvMessage)
            } else {
                tvMessage.text = this.messageText
                // Example: messageMaxLines 2 truncates a longer message after two lines and ends
                // it with an ellipsis.
                if (messageMaxLines > 0) {
                    tvMessage.maxLines = messageMaxLines
                    tvMessage.ellipsize = TextUtils.TruncateAt.END
                }

                if (messageGravity != Gravity.CENTER_HORIZONTAL) {
                    tvMessage.gravity = messageGravity
                }

                messageSidesMargins?.let {
                    tvMessage.setMarginStart(it)
                    tvMessage.setMarginEnd(it)
                }
            }
        }

        moreButtonText.let { more ->
            if (more.isNullOrBlank()) {
                btnMore.isVisible = false
                contentContainer.removeView(btnMore)
            } else {
                btnMore.text = this.moreButtonText
                btnMore.setOnClickListenerWithLock(buttonClickListener)

                // The more button pushes the button row down by buttonsContainerTopMargin, or by
                // 24dp when that is null. The additional-content block may overwrite this margin
                // afterwards.
                buttonsContainer.setMarginTop(buttonsContainerTopMargin ?: SPACE_24DP)

                // Only the primary positive and negative buttons count here, and each needs both
                // text and a listener; secondary buttons are ignored.
                val hasOtherButtons =
                    positiveButtonText != null && positiveListener != null ||
                            negativeButtonText != null && negativeListener != null
                // A more button that ends the sheet, with no list and no other buttons after it,
                // gets an 8dp bottom margin.
                if (!hasOtherButtons && listAdapter == null) {
                    btnMore.setMarginBottom(SPACE_8DP)
                }
            }
        }

        if (additionalCustomContent != null) {
            additionalContainer.addView(additionalCustomContent)
            additionalContainer.setMarginTop(SPACE_24DP)
            // Runs after the more-button block, so when both are present and
            // buttonsContainerTopMargin is null, the button row's top margin ends at 16dp rather
            // than 24dp.
            buttonsContainer.setMarginTop(buttonsContainerTopMargin ?: SPACE_16DP)
        } else {
            additionalContainer.setGone()
            contentContainer.removeView(additionalContainer)
        }

        // The list is configured only with an adapter. A new LinearLayoutManager is created here,
        // and the decorator is added once per setupContent call.
        if (listAdapter != null) {
            rvList.apply {
                recyclerHeight?.let { setHeight(it) }
                setHasFixedSize(useRecyclerViewFixedSize)
                layoutManager = LinearLayoutManager(context)
                itemAnimator = recyclerViewItemAnimator
                layoutAnimation = null
                recyclerDecorator?.let { addItemDecoration(it) }
                adapter = listAdapter
                overScrollMode = View.OVER_SCROLL_NEVER
            }
            if (!fullScreen) {
                // Root's top padding drops to 8dp when every header piece above is gone; otherwise
                // the current top padding is kept. The bottom padding becomes 16dp. On a
                // full-screen sheet, all of root's padding is zeroed instead.
                val paddingTop = when {
                    ivIcon.isGone && flPhotoContainer.isGone && tvTitle.isGone && tvMessage.isGone && btnMore.isGone && additionalContainer.isGone -> SPACE_8DP
                    else -> root.paddingTop
                }
                root.updatePadding(top = paddingTop, bottom = SPACE_16DP)
            } else root.updatePadding(0, 0, 0, 0)
        } else {
            rvList.isVisible = false
            contentContainer.removeView(rvList)
        }

        // A list counts as content that needs no extra spacing. Secondary buttons are ignored, and
        // each primary or more button counts only with both text and a listener.
        val noButtons = listAdapter == null &&
                (
                        (positiveButtonText == null || positiveListener == null) &&
                                (negativeButtonText == null || negativeListener == null)
                        ) &&
                (moreButtonText == null || moreListener == null)
        if (noButtons) {
            // With no buttons and no list, the last text gets a 16dp bottom margin: the title when
            // there is no message, otherwise the message.
            if (!title.isNullOrBlank() && messageText.isNullOrBlank()) {
                tvTitle.setMarginBottom(SPACE_16DP)
            } else if (!messageText.isNullOrBlank()) {
                tvMessage.setMarginBottom(SPACE_16DP)
            }
        }
    }

    // endregion

    // region Buttons

    private fun setupButtons() {
        // Tags are reset to the original states each time setupButtons runs, so both buttons start
        // showing their primary text and onButtonClicked dispatches to the primary listeners
        // first.
        btnPositive = findView<TextView>(R.id.positive_button).also {
            it.tag = BUTTON_ORIGINAL_POSITIVE
        }
        btnNegative = findView<TextView>(R.id.negative_button).also {
            it.tag = BUTTON_ORIGINAL_NEGATIVE
        }

        // A bitmask of the visible buttons: BUTTON_POSITIVE is 1 and BUTTON_NEGATIVE is 2, so both
        // together give 3.
        var processed = BUTTON_NONE

        // Rebuilds the row as a column ordered positive, divider, negative. The positive button's
        // width becomes MATCH_PARENT. The divider's height takes its former width and its width
        // becomes 0.
        if (verticalButtons) {
            val divider: View = findView(R.id.buttons_divider)
            buttonsContainer.run {
                removeAllViews()
                orientation = LinearLayout.VERTICAL
                val posParams = btnPositive.layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                val dividerParams = divider.layoutParams.apply {
                    height = divider.layoutParams.width
                    width = 0
                }
                addView(btnPositive, posParams)
                addView(divider, dividerParams)
                addView(btnNegative, posParams)
            }
        }

        // A blank positive text hides the button but leaves it in the container. Only the divider
        // or the whole container is removed below.
        positiveButtonText.let { positive ->
            if (positive.isNullOrBlank()) {
                btnPositive.isVisible = false
            } else {
                btnPositive.text = positiveButtonText
                btnPositive.setStartDrawable(positiveButtonStartIcon)
                btnPositive.setOnClickListenerWithLock(buttonClickListener)
                positiveButtonBackground?.apply {
                    btnPositive.background =
                        AppCompatResources.getDrawable(btnPositive.context, this)
                }

                processed = BUTTON_POSITIVE
            }
        }
        negativeButtonText.let { negative ->
            if (negative.isNullOrBlank()) {
                btnNegative.isVisible = false
            } else {
                btnNegative.text = negativeButtonText
                btnNegative.setStartDrawable(negativeButtonStartIcon)
                btnNegative.setOnClickListenerWithLock(buttonClickListener)
                processed = processed or BUTTON_NEGATIVE
                negativeButtonBackground?.apply {
                    btnNegative.background =
                        AppCompatResources.getDrawable(btnNegative.context, this)
                }
            }
        }

        // Exactly one visible button removes the divider. No visible button hides the whole row
        // and removes it from root. With both buttons (processed 3), the divider stays.
        if (processed == BUTTON_POSITIVE || processed == BUTTON_NEGATIVE) {
            val divider = findView<View>(R.id.buttons_divider)
            divider.isVisible = false
            buttonsContainer.removeView(divider)
        } else if (processed == BUTTON_NONE) {
            buttonsContainer.isVisible = false
            root.removeView(buttonsContainer)
        }
    }

    /**
     * Dispatches first by which view was clicked and then by that button's tag. In the original
     * state, the primary listener runs, then the sheet dismisses if there is no secondary
     * listener, or the button switches to its secondary text. In the secondary state, the
     * secondary listener runs, then the button switches back if it toggles, or the sheet
     * dismisses. Example: a positive toggle calls -1, then -4, then -1 again on successive clicks
     * and never dismisses.
     */
    private fun onButtonClicked(
        controller: ModalController,
        di: AppCompatDialogFragment,
        view: View,
    ) {
        when (view) {
            btnPositive -> {
                // The tag is read as Any and compared by equality with the Int constants set in
                // setupButtons and setButtonToggleState.
                when (btnPositive.tag) {
                    BUTTON_ORIGINAL_POSITIVE -> {
                        positiveListener?.onClick(BUTTON_ORIGINAL_POSITIVE)
                        if (secondaryPositiveListener == null) {
                            if (controller.dismissOnButtonClick) {
                                // Only this branch uses dismissAllowingStateLoss, which does not
                                // throw after the fragment's state is saved. The other branches
                                // call dismiss().
                                di.dismissAllowingStateLoss()
                            }
                        } else {
                            setButtonToggleState(BUTTON_TOGGLE_POSITIVE)
                        }
                    }

                    BUTTON_TOGGLE_POSITIVE -> {
                        secondaryPositiveListener?.onClick(BUTTON_TOGGLE_POSITIVE)
                        if (secondaryPositiveIsToggle) {
                            setButtonToggleState(BUTTON_ORIGINAL_POSITIVE)
                        } else if (controller.dismissOnButtonClick) {
                            di.dismiss()
                        }
                    }
                }
            }

            btnNegative -> {
                when (btnNegative.tag) {
                    BUTTON_ORIGINAL_NEGATIVE -> {
                        negativeListener?.onClick(BUTTON_ORIGINAL_NEGATIVE)
                        if (secondaryNegativeListener == null) {
                            if (controller.dismissOnButtonClick) {
                                di.dismiss()
                            }
                        } else {
                            setButtonToggleState(BUTTON_TOGGLE_NEGATIVE)
                        }
                    }

                    BUTTON_TOGGLE_NEGATIVE -> {
                        secondaryNegativeListener?.onClick(BUTTON_TOGGLE_NEGATIVE)
                        if (secondaryNegativeIsToggle) {
                            setButtonToggleState(BUTTON_ORIGINAL_NEGATIVE)
                        } else if (controller.dismissOnButtonClick) {
                            di.dismiss()
                        }
                    }
                }
            }

            // The more button has no secondary state. Its listener runs, then the sheet dismisses
            // if button clicks are allowed to dismiss it.
            btnMore -> {
                moreListener?.onClick(-3)
                if (controller.dismissOnButtonClick) {
                    di.dismiss()
                }
            }
        }
    }

    // endregion

    fun onShow(bottomSheet: ModalBottomSheet) {
        // Forwards the show event to the listener copied from Params, if one was set.
        onShowListener?.onShow(bottomSheet)
    }

    // region Utils

    private fun updateCustomBottomContainer() {
        // The custom bottom view is added once per createViews call. It must not already have a
        // parent, because ViewGroup.addView rejects a child that has one.
        customBottomContainer = findView(R.id.custom_bottom_container)
        customBottomView?.let {
            customBottomContainer.addView(it)
            customBottomContainer.setVisible()
        } ?: run {
            customBottomContainer.setGone()
            root.removeView(customBottomContainer)
        }
    }

    private fun <T : View> findView(@IdRes id: Int): T {
        // Searches root's current subtree, so a view already removed from root, for example by
        // removeAllViews, is not found.
        return root.findViewById(id)
    }

    // endregion

    companion object {

        /**
         * Bit flags combined in setupButtons to count visible buttons. They are separate from the
         * negative tag values below.
         */
        internal const val BUTTON_NONE = 0
        internal const val BUTTON_POSITIVE = 1 shl 0
        internal const val BUTTON_NEGATIVE = 1 shl 1

        /**
         * Stored as view tags on the buttons. setupButtons sets the original values, and
         * setButtonToggleState switches between original and toggle values.
         */
        internal const val BUTTON_ORIGINAL_POSITIVE = -1
        internal const val BUTTON_ORIGINAL_NEGATIVE = -2
        internal const val BUTTON_TOGGLE_POSITIVE = -4
        internal const val BUTTON_TOGGLE_NEGATIVE = -5

        /**
         * Converted to pixels once, when the companion object is first initialized.
         */
        private val SPACE_8DP = Screen.dp(8)
        private val SPACE_12DP = Screen.dp(12)
        private val SPACE_16DP = Screen.dp(16)
        private val SPACE_24DP = Screen.dp(24)

        /**
         * Corner radii in dp. CENTER_RADIUS is used for circle photos and STANDARD_RADIUS for all
         * others.
         */
        private const val CENTER_RADIUS = 50.0f
        private const val STANDARD_RADIUS = 14.0f

        /**
         * Square photo sizes: 80dp for bigPhoto and 72dp for mediumPhoto.
         */
        private val PHOTO_SIZE_LARGE = Screen.dp(80)
        private val PHOTO_SIZE_SMALL = Screen.dp(72)
    }

    // endregion
}
