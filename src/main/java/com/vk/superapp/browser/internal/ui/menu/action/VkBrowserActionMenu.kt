/*
 * Shows a mini app's options menu as a modal bottom sheet and keeps the menu's state flags in sync
 * with ActionMenuPresenter. Each flag setter forwards its new value to the presenter. The adapter
 * calls back into two onboarding objects, which show hints anchored to item rectangles. show must
 * store the context first, because createMenu reads it for orientation and height checks; only
 * then is MenuViewImpl attached, so the presenter's menu items reach the adapter. Dismissing the
 * sheet detaches the presenter, clears the adapter and closes any open hints.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import androidx.core.view.WindowInsetsCompat
import com.vk.core.extensions.castToActivity
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.toActivitySafe
import com.vk.core.ui.adapter.RecyclerViewState
import com.vk.core.ui.bottomsheet.BaseModalDialogFragment
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.ModalBottomSheetDialog
import com.vk.core.ui.bottomsheet.contract.ModalDialogInterface
import com.vk.core.ui.bottomsheet.internal.ContentSnapStrategy
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.util.Screen
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.superappBrowserFeatures
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.R
import com.vk.superapp.browser.internal.delegates.VkUiView
import com.vk.superapp.browser.ui.menu.OnVkBrowserMenuCallback
import com.vk.superapp.browser.ui.menu.VkBrowserMenu

@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
internal class VkBrowserActionMenu(
    delegate: VkUiView.Presenter,
    callback: OnVkBrowserMenuCallback,
    isDevConsoleShowed: Boolean
) : VkBrowserMenu, ModalBottomSheetBehavior.InterceptTouchEventsStrategy {
    companion object {
        const val TAG = "mini_app_options"
    }

    /**
     * Kotlin assigns an initial value straight to the backing field without running the setter, so
     * the presenter hears only about later changes, not about the initial values below.
     */
    override var isNotificationsAllowed: Boolean = false
        set(value) {
            field = value
            actionMenuPresenter.setNotificationAllowed(value)
        }

    override var filters: List<String>? = null
        set(value) {
            field = value
            actionMenuPresenter.setFilters(value)
        }

    private val presenter: VkUiView.Presenter = delegate
    internal val actionMenuPresenter: ActionMenuPresenter
    private var bottomSheet: ModalBottomSheet? = null
    private var context: Context? = null
    private val actionMenuAdapter: ActionMenuAdapter
    private var addToProfileHint: SuperappUiRouterBridge.Dismissible? = null
    private var badgesHint: SuperappUiRouterBridge.Dismissible? = null
    private var recommendationHint: SuperappUiRouterBridge.Dismissible? = null
    override var isFavorite: Boolean = delegate.isFavorite()
        set(value) {
            field = value
            actionMenuPresenter.setIsFavorite(value)
        }
    override var isAddedToProfile: Boolean = delegate.optionalApp()?.isButtonAddedToProfile ?: false
        set(value) {
            field = value
            actionMenuPresenter.setIsAddedToProfile(value)
        }
    /**
     * A null value is stored but not forwarded, so the presenter keeps the last non-null value it
     * was given.
     */
    override var isBadgesAllowed: Boolean? = delegate.optionalApp()?.isBadgesAllowed
        set(value) {
            field = value
            if (value != null) {
                actionMenuPresenter.setIsBadgesAllowed(value)
            }
        }
    override var isRecommended: Boolean? = delegate.optionalApp()?.isRecommended
        set(value) {
            field = value
            if (value != null) {
                actionMenuPresenter.setIsRecommended(value)
            }
        }
    /**
     * This counts as already shown when the app is missing or has no profile button. In that case
     * the add-to-profile hint never appears, and the recommendation hint is unblocked at once.
     */
    private var addToProfileHintShown = delegate.optionalApp()?.profileButtonAvailable != true

    /**
     * isNeedToIntercept reads this value together with the drag direction.
     */
    internal var scrollState: RecyclerViewState = RecyclerViewState.CAN_SCROLL_BOTTOM

    /**
     * This maps the dialog fragment's open and close events to the presenter's onOpen and onClose.
     */
    private val trackingDelegate = object : BaseModalDialogFragment.TrackingEventDelegate {
        override fun onDialogFragmentOpen() {
            actionMenuPresenter.onOpen()
        }

        override fun onDialogFragmentClose() {
            actionMenuPresenter.onClose()
        }
    }

    init {
        // The badges hint uses toActivitySafe, while the profile hint uses castToActivity. Each
        // callback receives the action it was shown for.
        val menuOnboarding = object : MenuOnboarding {
            override fun showHint(action: OtherAction, rect: Rect) {
                when (action) {
                    OtherAction.ALLOW_BADGES, OtherAction.DISALLOW_BADGES -> {
                        context?.toActivitySafe()?.let {
                            badgesHint = superappUiRouter.showBadgesActionMenuHint(it, rect, BadgesHintCallback(this@VkBrowserActionMenu, action))
                        }
                    }

                    OtherAction.ADD_TO_PROFILE, OtherAction.REMOVE_FROM_PROFILE -> {
                        context?.castToActivity()?.let { activity ->
                            if (!addToProfileHintShown) {
                                addToProfileHintShown = true
                                addToProfileHint?.dismiss()
                                addToProfileHint = superappUiRouter.showAddToProfileHint(activity, rect, AddToProfileHintCallback(this@VkBrowserActionMenu, action))
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }

        val horizontalActionsOnboarding = object : HorizontalActionsOnboarding {
            override fun showHint(action: HorizontalAction, rect: Rect) {
                context?.castToActivity()?.let { activity ->
                    recommendationHint?.dismiss()
                    // Any earlier recommendation hint is dismissed first. A new one appears only
                    // after the profile hint has been handled, when isRecommended is exactly false
                    // (not null) and the action is a recommendation action. Tapping the hint runs
                    // that action through the presenter.
                    recommendationHint = if (addToProfileHintShown && isRecommended == false && (action == HorizontalAction.ADD_TO_RECOMMENDATION || action == HorizontalAction.REMOVE_FROM_RECOMMENDATION)) {
                        superappUiRouter.showRecommendationHint(activity, rect, true) {
                            actionMenuPresenter.onBaseActionClicked(action)
                        }
                    } else {
                        null
                    }
                }
            }
        }

        // The onboarding objects above read actionMenuPresenter only when they are called, so
        // building the presenter after them is fine.
        actionMenuPresenter = ActionMenuPresenter(
            delegate = delegate,
            callback = callback,
            isDevConsoleShowed = isDevConsoleShowed
        )
        actionMenuAdapter = ActionMenuAdapter(
            actionMenuPresenter,
            menuOnboarding,
            horizontalActionsOnboarding
        )
    }

    private fun createMenu(context: Context, tag: String) {
        // These flags are computed once per sheet. requireApp() is used here, so createMenu
        // expects the app to be loaded.
        val wouldShowProfileHint =
            superappBrowserFeatures?.addToProfileShowHint?.isFeatureAvailable == true && presenter.requireApp().profileButtonAvailable
        val wouldShowRecommendationHint =
            superappBrowserFeatures?.recommendationShowHint?.isFeatureAvailable == true
        val wouldShowBadgesHint =
            superappBrowserFeatures?.showBadgesHint?.isFeatureAvailable == true && presenter.requireApp().isBadgesAllowed != null
        ModalBottomSheet.Builder(context, trackingDelegate).apply {
            setBackgroundColor(context.resolveColor(R.attr.vk_background_content))
            setOnDismissListener { onMenuDismissed(it) }
            setHandleToolbar(false)
            setWithoutToolbar(true)
            // The sheet opens expanded when any hint may be shown, or when the context stored by
            // show is in landscape.
            setExpandedOnAppear(wouldShowProfileHint || wouldShowRecommendationHint || wouldShowBadgesHint || (this@VkBrowserActionMenu.context?.let {
                Screen.isOrientationHorizontal(it)
            } == true))
            setContentTopPadding(0)
            setContentBottomPadding(0)
            setSeparatorShadowMode(false)
            setOnShowListener(object : ModalDialogInterface.OnShowListener {
                override fun onShow(bottomSheet: ModalBottomSheet) {
                    // Once the sheet is visible, this menu decides which drags the sheet
                    // intercepts.
                    bottomSheet.setInterceptStrategy(this@VkBrowserActionMenu)
                    if (wouldShowProfileHint || wouldShowBadgesHint) {
                        actionMenuPresenter.onOnboardingExpand()
                    }
                }
            })
            setRecyclerScrollListener(RecyclerScrollListener(this@VkBrowserActionMenu))
            fullScreen(object : ContentSnapStrategy() {
                private val minContentHeight: Int = Screen.dp(254)
                override fun measureContentHeight(
                    unusedHeight: Int,
                    availableHeight: Int,
                    parentWidth: Int
                ): Int {
                    // Worked example at density 1 with availableHeight 2000: unusedHeight 1900
                    // gives 100, below the 254 minimum, so height is 254 and h is 1746. With
                    // unusedHeight 20, h is 20, which is raised to the status bar height (say 60)
                    // unless the app is an HTML game or the context is null.
                    val height =
                        if (availableHeight - unusedHeight < minContentHeight) minContentHeight else availableHeight - unusedHeight
                    val h = availableHeight - height
                    val context = this@VkBrowserActionMenu.context ?: return h
                    if (this@VkBrowserActionMenu.presenter.optionalApp()?.isHtmlGame == true) {
                        return h
                    }
                    val statusBarHeight = Screen.getStatusBarHeight(context)
                    return if (h < statusBarHeight) statusBarHeight else h
                }

                override fun measureSnapHeight(
                    unusedHeight: Int,
                    availableHeight: Int,
                    parentWidth: Int
                ): Int {
                    // The snap height is half the available height plus 16dp, so 2000 at density 1
                    // gives 1016.
                    return Screen.dp(16) + (availableHeight * 0.5f).toInt()
                }
            }, )
            setOnApplyWindowInsetsListener { _, insets: WindowInsetsCompat ->
                onApplyWindowInsets(insets)
            }
            // For HTML games the navigation bar is hidden, and the window goes fullscreen only on
            // displays without a cutout.
            if (presenter.requireApp().isHtmlGame) {
                hideSystemNavBar()
                if (!Screen.hasDisplayCutout(context)) {
                    setWindowFullscreen()
                }
            }
            setAdapter(actionMenuAdapter, true)
            // The returned sheet is kept so that dismiss and invalidateSheetState can reach it. It
            // is cleared again in onMenuDismissed.
            bottomSheet = show(tag = tag)
        }
    }

    override fun dismiss() {
        bottomSheet?.dismiss()
    }

    /**
     * Interception is turned off only when the sheet is expanded and the list can still scroll in
     * the drag direction. For example, CAN_SCROLL_BOTH while expanded returns false, so the list
     * scrolls. CAN_SCROLL_TOP with deltaY >= 0 returns true, so the sheet takes the drag. Every
     * non-expanded state returns true.
     */
    override fun isNeedToIntercept(state: Int, deltaY: Float): Boolean {
        // 3 is the expanded sheet state
        val isExpanded = state == 3
        val isNotScrollable = when {
            scrollState == RecyclerViewState.CAN_SCROLL_TOP && deltaY < 0 -> false
            scrollState == RecyclerViewState.CAN_SCROLL_BOTTOM && deltaY >= 0 -> false
            scrollState == RecyclerViewState.CAN_SCROLL_BOTH -> false
            else -> true
        }
        return when {
            !isNotScrollable && isExpanded -> false
            else -> true
        }
    }

    /**
     * The context is set before createMenu because the sheet setup and the height measurement read
     * it. Attaching the presenter afterwards lets showMenu fill an adapter that is already
     * installed.
     */
    override fun show(context: Context, tag: String, themeId: Int?) {
        this.context = context
        createMenu(context, tag)
        actionMenuPresenter.attach(MenuViewImpl())
    }

    /**
     * This resets the state so that a later show call starts from scratch: the presenter stops
     * sending updates, the adapter holds no items and no hint stays on screen over the closed
     * sheet.
     */
    private fun onMenuDismissed(@Suppress("UNUSED_PARAMETER") di: DialogInterface) {
        actionMenuPresenter.detach()
        actionMenuAdapter.menu = emptyList()
        bottomSheet = null
        addToProfileHint?.dismiss()
        recommendationHint?.dismiss()
        badgesHint?.dismiss()
    }

    /**
     * For HTML games in landscape the insets are consumed, so the content is not padded. In every
     * other case they pass through unchanged.
     */
    private fun onApplyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat = if (this@VkBrowserActionMenu.presenter.requireApp().isHtmlGame && context?.let { Screen.isOrientationHorizontal(it) } == true) {
        WindowInsetsCompat.CONSUMED
    } else {
        insets
    }

    /**
     * This is the presenter's view of the menu: item lists go to the adapter, and sheet operations
     * go to the currently shown sheet, if any.
     */
    private inner class MenuViewImpl : ActionMenuView {
        override fun showMenu(menuConfig: List<ActionMenuItem>) {
            actionMenuAdapter.menu = menuConfig
        }

        /**
         * This has an effect only while a sheet exists and its dialog is a ModalBottomSheetDialog;
         * otherwise it does nothing.
         */
        override fun invalidateSheetState() {
            (bottomSheet?.dialog as? ModalBottomSheetDialog)?.invalidateSheetState()
        }

        override fun dismissMenu() {
            dismiss()
        }
    }
}
