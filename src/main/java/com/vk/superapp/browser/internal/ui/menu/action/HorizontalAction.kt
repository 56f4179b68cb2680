package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.superapp.browser.R

/**
 * An action of the action menu's horizontal row: its label and icon.
 */
enum class HorizontalAction(val textId: Int, val iconId: Int) {
    SHARE(R.string.vk_presenter_menu_share, R.drawable.vk_icon_share_outline_28),
    ADD_TO_FAVORITES(R.string.vk_presenter_menu_favorites, R.drawable.vk_icon_favorite_outline_28),
    REMOVE_FROM_FAVORITES(R.string.vk_menu_remove_from_favorites, R.drawable.vk_icon_unfavorite_outline_28),
    HOME(R.string.vk_presenter_menu_home_screen, R.drawable.vk_icon_add_square_outline_28),
    ALL_SERVICES(R.string.vk_menu_all_services, R.drawable.vk_icon_services_outline_28),
    ALL_GAMES(R.string.vk_menu_all_games, R.drawable.vk_icon_game_outline_28),
    ADD_TO_RECOMMENDATION(R.string.vk_menu_recommend, R.drawable.vk_icon_like_outline_28),
    REMOVE_FROM_RECOMMENDATION(R.string.vk_menu_recommended, R.drawable.vk_icon_like_28)
}
