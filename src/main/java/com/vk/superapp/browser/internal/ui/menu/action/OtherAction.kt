package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.superapp.browser.R

/**
 * A row of the action menu's list below the horizontal actions: its label, icon and the theme
 * colour of the icon.
 */
enum class OtherAction(val textId: Int, val iconId: Int, val iconColor: Int = R.attr.vk_accent) {
    COPY(R.string.vk_menu_copy, R.drawable.vk_icon_copy_outline_28),
    HOME(R.string.vk_presenter_menu_home_screen, R.drawable.vk_icon_add_square_outline_28),
    ALLOW_NOTIFICATIONS(R.string.vk_menu_allow_notifications, R.drawable.vk_icon_notification_outline_28),
    DISALLOW_NOTIFICATIONS(R.string.vk_menu_disallow_notifications, R.drawable.vk_icon_notification_slash_outline_28),
    ALLOW_BADGES(R.string.vk_menu_allow_badges, R.drawable.vk_icon_badge_outline_28),
    DISALLOW_BADGES(R.string.vk_menu_disallow_badges, R.drawable.vk_icon_badge_slash_outline_28),
    ADD_TO_PROFILE(R.string.vk_menu_add_to_profile, R.drawable.vk_icon_user_add_outline_28),
    REMOVE_FROM_PROFILE(R.string.vk_menu_remove_from_profile, R.drawable.vk_icon_user_slash_outline_28),
    REPORT(R.string.vk_menu_report, R.drawable.vk_icon_report_outline_28),
    CLEAR_CACHE(R.string.vk_menu_clear_cache, R.drawable.vk_icon_broom_outline_28),
    SHOW_DEBUG_MODE(R.string.vk_menu_show_debug_mode, R.drawable.vk_icon_bug_outline_28),
    HIDE_DEBUG_MODE(R.string.vk_menu_hide_debug_mode, R.drawable.vk_icon_bug_outline_28),
    DELETE_MINI_APP(R.string.vk_menu_delete_mini_app, R.drawable.vk_icon_delete_outline_28, R.attr.vk_destructive),
    DELETE_GAME(R.string.vk_menu_delete_game, R.drawable.vk_icon_delete_outline_28, R.attr.vk_destructive)
}
