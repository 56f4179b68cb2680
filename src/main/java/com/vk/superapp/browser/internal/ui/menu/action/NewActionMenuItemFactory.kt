/*
 * Turns an ActionMenuConfig into the ordered rows of the action menu. The order is a header, one
 * horizontal actions row, an optional recommendations block, then a column of other actions that
 * ends with the delete toggle. Each toggle in the config supplies its current action through
 * value(), cast to HorizontalAction or OtherAction; a value of the other type throws
 * ClassCastException. Which optional rows appear depends on flags on config.app, on the
 * recommendations list and on the eruda browser feature.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.core.util.Screen
import com.vk.superapp.bridges.superappBrowserFeatures

internal class NewActionMenuItemFactory : ActionMenuItemsFactory {

    override fun createItems(config: ActionMenuConfig): List<ActionMenuItem> {
        val items = mutableListOf<ActionMenuItem>()

        // The header's "more" button is enabled only for mini apps.
        items += ActionMenuItem.Header(
            title = config.app.title,
            iconUrl = config.app.icon.getImageByWidth(iconSize).url,
            canShowMore = config.app.isMiniApp
        )

        // A non-null isRecommended on an app that is not an HTML game puts the recommend toggle
        // first, giving three buttons. Otherwise only favorites and share appear.
        items += if (config.app.isRecommended != null && !config.app.isHtmlGame) {
            listOf(
                ActionMenuItem.HorizontalActions(
                    actions = listOf(
                        config.recommendedToggle.value() as HorizontalAction,
                        config.favoritesToggle.value() as HorizontalAction,
                        HorizontalAction.SHARE
                    )
                )
            )
        } else {
            listOf(
                ActionMenuItem.HorizontalActions(
                    actions = listOf(
                        config.favoritesToggle.value() as HorizontalAction,
                        HorizontalAction.SHARE
                    )
                )
            )
        }
        // Both a null and an empty recommendations list leave the block out.
        items += if (config.recommendations != null) {
            if (config.recommendations.isNotEmpty()) {
                listOf(
                    ActionMenuItem.Recommendations(
                        title = config.recommendationsTitle,
                        recommendations = config.recommendations
                    )
                )
            } else {
                listOf()
            }
        } else {
            listOf()
        }

        items += listOf(
            ActionMenuItem.OtherActions(OtherAction.COPY),
            ActionMenuItem.OtherActions(OtherAction.HOME),
            ActionMenuItem.OtherActions(config.notificationsToggle.value() as OtherAction)
        )

        // The profile and badges rows show their hints only when the config asks for the hint and
        // recommendations have loaded.
        if (config.app.profileButtonAvailable) {
            items += ActionMenuItem.OtherActions(
                action = config.addToProfileToggle.value() as OtherAction,
                showHint = config.isShowAddToProfileHint && config.recommendationsLoaded
            )
        }

        if (config.app.isBadgesAllowed != null && config.app.isMiniApp && !config.app.isHtmlGame) {
            items += ActionMenuItem.OtherActions(
                action = config.badgesToggle.value() as OtherAction,
                showHint = config.isShowBadgesHint && config.recommendationsLoaded
            )
        }

        items += listOf(
            ActionMenuItem.OtherActions(OtherAction.REPORT),
            ActionMenuItem.OtherActions(OtherAction.CLEAR_CACHE)
        )

        // The debug row appears for debug apps or when the eruda feature is available. A null
        // features object or feature counts as unavailable.
        items += if (config.app.isDebug || superappBrowserFeatures?.erudaEnabledFeature?.isFeatureAvailable == true) {
            listOf(
                ActionMenuItem.OtherActions(
                    config.debugItemToggle.value() as OtherAction
                )
            )
        } else {
            listOf()
        }

        items += listOf(
            ActionMenuItem.OtherActions(config.deleteToggle.value() as OtherAction)
        )
        return items
    }

    companion object {
        /**
         * The header icon width is 36dp passed through Screen.dp, computed once when the companion
         * is initialized.
         */
        private val iconSize = Screen.dp(36)
    }
}
