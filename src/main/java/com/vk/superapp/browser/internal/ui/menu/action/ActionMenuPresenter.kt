/*
 * Drives the in-app action menu of a mini app or game: it keeps the menu's state in mutable
 * fields, rebuilds the item list on every change and sends it to the attached view. Clicks reach
 * it through MenuClickListener; each one forwards to the browser callback, may track an analytics
 * event, may record a close cause and may flip a field before updateMenu redraws. attach must come
 * first, since updateMenu does nothing while view is null. The recommendations request is fired
 * from attach, and its subscription lives in a composite that detach clears. onClose reports the
 * last recorded close cause and then resets it.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.net.Uri
import com.vk.core.extensions.addTo
import com.vk.core.util.LangUtils
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.SuperappAnalyticsBridge.ActionMenuClick
import com.vk.superapp.bridges.SuperappAnalyticsBridge.ActionMenuCloseCause
import com.vk.superapp.bridges.superappAnalytics
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.browser.internal.delegates.VkUiView
import com.vk.superapp.browser.ui.menu.OnVkBrowserMenuCallback
import com.vk.superapp.core.extensions.closePath
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Every property initializer calls requireApp(), so the delegate must already have an app when
 * this presenter is constructed.
 */
internal class ActionMenuPresenter(
    private val delegate: VkUiView.Presenter,
    private val callback: OnVkBrowserMenuCallback,
    isDevConsoleShowed: Boolean
) : MenuClickListener {

    /**
     * Stays null until attach; every view call uses a safe call, so menu updates before attach are
     * skipped rather than failing.
     */
    private var view: ActionMenuView? = null
    /**
     * Holds the recommendations request; detach clears it, and a cleared CompositeDisposable can
     * still accept new disposables on a later attach.
     */
    private val disposables = CompositeDisposable()
    /**
     * Seeded from the app here and read again from the app in attach.
     */
    private var favorite = requireApp().isFavorite
    private var addedToProfile = requireApp().isButtonAddedToProfile
    private var debugModeOn = isDevConsoleShowed
    /**
     * Nullable: null means the app gave no badge state, which the toggle reads as false and which
     * also affects the onboarding check in updateMenu.
     */
    private var badgesAllowed: Boolean? = requireApp().isBadgesAllowed
    private var recommended: Boolean? = requireApp().isRecommended
    private var notificationsAllowed = false
    private var filters: List<ActionMenuFilter> = emptyList()
    /**
     * Ten Loading placeholders fill the recommendations row until the request ends; on success
     * they are replaced by the loaded apps, on error by null.
     */
    private var recommendations: List<RecommendationItem>? = List(10) { RecommendationItem.Loading }
    /**
     * Set only on success, so after a failed request a later attach sends it again.
     */
    private var recommendationsRequested = false
    private var recommendationsLoaded = false
    private var recommendationsTitle: String? = null
    private var onboardingExpanded = false
    /**
     * Written by click handlers that end the menu, read once by onClose and then reset; actions
     * that keep the menu open leave it unchanged.
     */
    private var closeCause: ActionMenuCloseCause? = null

    override val canShowAppRecommendations: Boolean get() = delegate.canShowAppRecommendations

    /**
     * Each toggle is given a property reference or lambda rather than a copied value, so the
     * current field is read when the toggle is queried, and it is paired with the action for each
     * state.
     */
    private val debugModeToggle = Toggle(
        value = ::debugModeOn,
        disable = OtherAction.HIDE_DEBUG_MODE,
        enable = OtherAction.SHOW_DEBUG_MODE
    )

    private val favoriteToggle = Toggle(
        value = ::favorite,
        disable = HorizontalAction.REMOVE_FROM_FAVORITES,
        enable = HorizontalAction.ADD_TO_FAVORITES
    )

    /**
     * requireApp()::isHtmlGame is a bound reference, tied to the app instance returned at
     * construction, not to whatever requireApp() returns later.
     */
    private val catalogToggle = Toggle(
        value = requireApp()::isHtmlGame,
        disable = HorizontalAction.ALL_GAMES,
        enable = HorizontalAction.ALL_SERVICES
    )

    private val notificationsToggle = Toggle(
        value = ::notificationsAllowed,
        disable = OtherAction.DISALLOW_NOTIFICATIONS,
        enable = OtherAction.ALLOW_NOTIFICATIONS
    )

    private val deleteToggle = Toggle(
        value = requireApp()::isHtmlGame,
        disable = OtherAction.DELETE_GAME,
        enable = OtherAction.DELETE_MINI_APP
    )

    private val profileToggle = Toggle(
        value = ::addedToProfile,
        disable = OtherAction.REMOVE_FROM_PROFILE,
        enable = OtherAction.ADD_TO_PROFILE
    )

    /**
     * Null badge or recommendation state is read as false.
     */
    private val badgesToggle = Toggle(
        value = { badgesAllowed ?: false },
        disable = OtherAction.DISALLOW_BADGES,
        enable = OtherAction.ALLOW_BADGES
    )

    private val recommendationToggle = Toggle(
        value = { recommended ?: false },
        disable = HorizontalAction.REMOVE_FROM_RECOMMENDATION,
        enable = HorizontalAction.ADD_TO_RECOMMENDATION
    )

    /**
     * Picked once at construction; a later change in delegate.canShowAppRecommendations does not
     * swap the factory.
     */
    private val itemsFactory: ActionMenuItemsFactory = if (canShowAppRecommendations) {
        NewActionMenuItemFactory()
    } else {
        OldActionMenuItemFactory()
    }

    /**
     * Draws the menu before starting the request, so the Loading placeholders appear first.
     */
    fun attach(view: ActionMenuView) {
        this.view = view
        this.favorite = requireApp().isFavorite
        updateMenu()
        loadRecommendations()
    }

    /**
     * Disposes the pending request but keeps the view reference.
     */
    fun detach() {
        disposables.clear()
    }

    fun onOpen() {
        superappAnalytics.trackNewMenuOpen(
            requireApp().isHtmlGame,
            requireApp().vkId(),
            requireApp().webViewUrl,
            requireApp().trackCode,
        )
    }

    /**
     * Reports closeCause, which may still be null if no action set one.
     */
    fun onClose() {
        superappAnalytics.trackNewMenuClose(
            requireApp().isHtmlGame,
            requireApp().vkId(),
            closeCause,
            requireApp().webViewUrl,
            requireApp().trackCode
        )
        // Reset so the next open and close of the menu does not reuse this cause.
        closeCause = null
    }

    fun onOnboardingExpand() {
        onboardingExpanded = true
        updateMenu()
    }

    /**
     * Builds an https link on the static host under the about_service path, with app_id and lang
     * query parameters taken from the delegate's app id and the current app language.
     */
    override fun onMoreClicked() {
        closeCause = ActionMenuCloseCause.ABOUT_SCREEN
        val aboutLink = Uri.Builder()
            .scheme("https")
            .authority(SuperappApiCore.staticHost)
            .appendPath(STATIC_ABOUT_SERVICE_PATH)
            .closePath()
            .appendQueryParameter(QUERY_APP_ID_PARAM, delegate.appId.toString())
            .appendQueryParameter(QUERY_LANG_PARAM, LangUtils.getAppLanguage())
            .build()
            .toString()
        callback.onMenuAbout(aboutLink)
    }

    /**
     * Favorites and debug mode change local state and redraw at once; the recommendation actions
     * only call the callback, and the new state arrives later through setIsRecommended.
     */
    override fun onBaseActionClicked(horizontalAction: HorizontalAction) {
        when (horizontalAction) {
            HorizontalAction.ADD_TO_FAVORITES -> {
                trackMenuClick(ActionMenuClick.ADD_TO_FAVORITES)
                callback.onMenuAddToFavorite()
                // Set after the callback, and the redraw shows the opposite action on the
                // favorites toggle.
                favorite = true
                updateMenu()
            }
            HorizontalAction.REMOVE_FROM_FAVORITES -> {
                closeCause = ActionMenuCloseCause.REMOVE_FROM_FAVORITES
                callback.onMenuRemoveFromFavorite()
                favorite = false
                updateMenu()
            }
            HorizontalAction.ALL_SERVICES -> {
                closeCause = ActionMenuCloseCause.ALL_APPS
                callback.onMenuAllServices()
            }
            HorizontalAction.ALL_GAMES -> {
                closeCause = ActionMenuCloseCause.ALL_APPS
                callback.onMenuGames()
            }
            HorizontalAction.HOME -> {
                closeCause = ActionMenuCloseCause.ADD_TO_HOME_SCREEN
                callback.onMenuAddToHomeScreen()
            }
            HorizontalAction.ADD_TO_RECOMMENDATION -> {
                trackMenuClick(ActionMenuClick.ADD_TO_RECOMMENDATIONS)
                callback.showConfirmRecommendationDialog()
            }
            HorizontalAction.REMOVE_FROM_RECOMMENDATION -> {
                trackMenuClick(ActionMenuClick.REMOVE_FROM_RECOMMENDATIONS)
                callback.recommendApp(delegate.appId, false)
            }
            HorizontalAction.SHARE -> {
                closeCause = ActionMenuCloseCause.SHARE
                callback.onMenuShare(delegate.getLink())
            }
            else -> Unit
        }
    }

    /**
     * Notification changes go through setNotificationAllowed, which also redraws; badge and
     * profile changes only call the callback and wait for the matching setter.
     */
    override fun onOtherActionClicked(otherAction: OtherAction) {
        when (otherAction) {
            OtherAction.COPY -> {
                closeCause = ActionMenuCloseCause.COPY
                callback.onMenuCopy(delegate.getLink())
            }
            OtherAction.DISALLOW_NOTIFICATIONS -> {
                trackMenuClick(ActionMenuClick.DISABLE_NOTIFICATIONS)
                callback.onMenuDenyNotifications()
                setNotificationAllowed(false)
            }
            OtherAction.DISALLOW_BADGES -> {
                trackMenuClick(ActionMenuClick.DISABLE_BADGES)
                callback.onMenuDisallowBadges()
            }
            OtherAction.REPORT -> {
                closeCause = ActionMenuCloseCause.REPORT
                callback.onMenuReport()
            }
            OtherAction.CLEAR_CACHE -> {
                closeCause = ActionMenuCloseCause.CLEAR_CACHE
                callback.onMenuClearCache()
            }
            OtherAction.DELETE_GAME -> {
                closeCause = ActionMenuCloseCause.DELETE
                callback.onMenuUninstall()
            }
            OtherAction.ALLOW_NOTIFICATIONS -> {
                trackMenuClick(ActionMenuClick.ENABLE_NOTIFICATIONS)
                callback.onMenuAllowNotifications()
                setNotificationAllowed(true)
            }
            OtherAction.SHOW_DEBUG_MODE -> {
                trackMenuClick(ActionMenuClick.SHOW_DEBUG_MENU)
                callback.onShowDebugConsole()
                debugModeOn = true
                updateMenu()
            }
            OtherAction.HIDE_DEBUG_MODE -> {
                trackMenuClick(ActionMenuClick.HIDE_DEBUG_MENU)
                callback.onHideDebugConsole()
                debugModeOn = false
                updateMenu()
            }
            OtherAction.ALLOW_BADGES -> {
                trackMenuClick(ActionMenuClick.ENABLE_BADGES)
                callback.onMenuAllowBadges()
            }
            OtherAction.ADD_TO_PROFILE -> {
                // The menu is dismissed before the callback runs for this action only.
                view?.dismissMenu()
                callback.addToProfile()
            }
            OtherAction.REMOVE_FROM_PROFILE -> {
                callback.removeFromProfile()
            }
            OtherAction.HOME -> {
                closeCause = ActionMenuCloseCause.ADD_TO_HOME_SCREEN
                callback.onMenuAddToHomeScreen()
            }
            OtherAction.DELETE_MINI_APP -> {
                closeCause = ActionMenuCloseCause.DELETE
                callback.onMenuUninstall()
            }
        }
    }

    /**
     * Loading placeholders are ignored; only loaded recommendations open an app.
     */
    override fun onRecommendationClicked(recommendation: RecommendationItem) {
        if (recommendation is RecommendationItem.Recommendation) {
            callback.onMenuAppOpen(recommendation.webApp)
        }
    }

    fun setIsBadgesAllowed(isAllowed: Boolean) {
        this.badgesAllowed = isAllowed
        updateMenu()
    }

    fun setIsFavorite(isFavorite: Boolean) {
        this.favorite = isFavorite
        updateMenu()
    }

    fun setNotificationAllowed(isAllowed: Boolean) {
        this.notificationsAllowed = isAllowed
        updateMenu()
    }

    /**
     * Maps each known string to the pair of actions it covers and ignores unknown strings.
     * Example: ["toggle_eruda", "recommendations"] gives actions [SHOW_DEBUG_MODE,
     * HIDE_DEBUG_MODE] and filters [NonClickableHeader, OtherActionsFilter,
     * WithoutRecommendationsFilter]. The new filters are used only on the next updateMenu, since
     * this method does not redraw.
     */
    fun setFilters(filters: List<String>?) {
        if (filters != null) {
            var actions = emptyList<OtherAction>()
            filters.forEach {
                actions = actions.plus(
                    when (it) {
                        "toggle_counter" -> listOf(
                            OtherAction.ALLOW_BADGES,
                            OtherAction.DISALLOW_BADGES
                        )
                        "toggle_eruda" -> listOf(
                            OtherAction.SHOW_DEBUG_MODE,
                            OtherAction.HIDE_DEBUG_MODE
                        )
                        "toggle_notifications" -> listOf(
                            OtherAction.ALLOW_NOTIFICATIONS,
                            OtherAction.DISALLOW_NOTIFICATIONS
                        )
                        "toggle_profile_button" -> listOf(
                            OtherAction.ADD_TO_PROFILE,
                            OtherAction.REMOVE_FROM_PROFILE
                        )
                        else -> emptyList()
                    }
                )
            }
            // An OtherActionsFilter is always added, even when no string matched and its action
            // list is empty.
            val actionFilters = listOf(OtherActionsFilter(actions)) +
                    if ("recommendations" in filters) {
                        listOf(WithoutRecommendationsFilter())
                    } else {
                        emptyList()
                    }

            // NonClickableHeader is placed first, which matters because updateMenu applies only
            // the first filter that accepts an item.
            this.filters = listOf(NonClickableHeader()) + actionFilters
        } else {
            // Null clears all filters, so every item passes unchanged.
            this.filters = emptyList()
        }
    }

    fun setIsRecommended(isRecommended: Boolean) {
        this.recommended = isRecommended
        updateMenu()
    }

    fun setIsAddedToProfile(isAdded: Boolean) {
        this.addedToProfile = isAdded
        updateMenu()
    }

    /**
     * The callbacks write the presenter's fields and redraw the menu.
     */
    private fun loadRecommendations() {
        // Guard against a second request after a successful load.
        if (recommendationsRequested) return
        val disposable = superappApi.app.sendAppsGetActionMenuApps(appId = requireApp().vkId())
            .map { actionMenuApps ->
                actionMenuApps.title to actionMenuApps.apps.map {
                    RecommendationItem.Recommendation(webApp = it)
                }
            }
            .subscribe(
                { (title, apps) ->
                    recommendations = apps
                    // All four fields are set before updateMenu so the redraw sees a consistent
                    // state.
                    recommendationsRequested = true
                    recommendationsLoaded = true
                    recommendationsTitle = title
                    updateMenu()
                    // An empty result also asks the view to recompute the sheet state, since the
                    // recommendations row now has nothing to show.
                    if (recommendations.isNullOrEmpty()) {
                        view?.invalidateSheetState()
                    }
                },
                {
                    // On error the placeholders are replaced by null, and the sheet state is
                    // always recomputed.
                    recommendations = null
                    recommendationsTitle = null
                    updateMenu()
                    view?.invalidateSheetState()
                }
            )
        disposable.addTo(disposables)
    }

    /**
     * Builds a config from the current fields, lets the chosen factory create the items, passes
     * each item through the filters and shows the result; without a view it does nothing.
     */
    private fun updateMenu() {
        view?.let {
            val menuItemsFactory = ActionMenuConfig(
                app = requireApp(),
                recommendationsLoaded = recommendationsLoaded,
                isShowAddToProfileHint = onboardingExpanded,
                isShowBadgesHint = onboardingExpanded,
                recommendations = recommendations,
                recommendationsTitle = recommendationsTitle,
                debugItemToggle = debugModeToggle,
                favoritesToggle = favoriteToggle,
                // The catalog toggle is shown only when the catalog activity is on the classpath
                typeToggle = catalogToggle.takeIf {
                    // Looked up on every redraw; when the class cannot be loaded, the catalog
                    // toggle is passed as null.
                    try {
                        Class.forName(ACTIVITY_CLASS_NAME)
                        true
                    } catch (e: ClassNotFoundException) {
                        false
                    }
                },
                notificationsToggle = notificationsToggle,
                deleteToggle = deleteToggle,
                addToProfileToggle = profileToggle,
                badgesToggle = badgesToggle,
                recommendedToggle = recommendationToggle
            )
            // Only the first filter whose canBeAppliedTo accepts an item is applied; an item for
            // which apply returns null is dropped by filterNotNull.
            val menuItems = itemsFactory.createItems(menuItemsFactory)
                .map { item ->
                    val filter = filters.firstOrNull { it.canBeAppliedTo(item) }
                    if (filter != null) filter.apply(item) else item
                }
                .filterNotNull()

            // Runs after the config was built, so it only affects the next redraw. Example: false
            // becomes true; true becomes false once recommendations have loaded, and stays true
            // while they have not.
            if (requireApp().profileButtonAvailable || badgesAllowed != null) {
                this.onboardingExpanded = !onboardingExpanded || !recommendationsLoaded
            }
            // Items are shown even when the list is empty.
            it.showMenu(menuItems)
        }
    }

    /**
     * Uses vkIdLong here, while the open and close events use vkId.
     */
    private fun trackMenuClick(click: ActionMenuClick) {
        superappAnalytics.trackNewMenuClick(
            isGame = requireApp().isHtmlGame,
            appId = requireApp().vkIdLong(),
            actionMenuClick = click
        )
    }

    /**
     * Read again on each call rather than cached, except for the bound references captured by the
     * toggles.
     */
    private fun requireApp() = delegate.requireApp()

    companion object {
        private const val STATIC_ABOUT_SERVICE_PATH = "about_service"
        private const val QUERY_APP_ID_PARAM = "app_id"
        private const val QUERY_LANG_PARAM = "lang"
        private const val ACTIVITY_CLASS_NAME = "com.vk.superapp.apps.SuperappCatalogActivity"
    }
}
