package com.vk.superapp.browser.internal.ui.menu.action

/**
 * A row of the action menu; [viewType] picks its holder in [ActionMenuAdapter], [itemId] tells
 * [ActionMenuDiffUtil] which rows are the same.
 */
sealed class ActionMenuItem(val viewType: Int) {
    abstract val itemId: Int

    data class Header(val title: String, val iconUrl: String?, val canShowMore: Boolean) : ActionMenuItem(0) {
        override val itemId: Int get() = 0
    }

    data class Recommendations(val title: String?, val recommendations: List<RecommendationItem>) : ActionMenuItem(1) {
        override val itemId: Int get() = 1

        val data: List<RecommendationItem> get() = recommendations
    }

    data class HorizontalActions(val actions: List<HorizontalAction>) : ActionMenuItem(2) {
        override val itemId: Int get() = 2
    }

    data class OtherActions(val action: OtherAction, val showHint: Boolean = false) : ActionMenuItem(3) {
        override val itemId: Int get() = 3 + action.ordinal
    }
}
