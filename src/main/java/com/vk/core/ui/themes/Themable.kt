package com.vk.core.ui.themes

/**
 * A view part that reads theme colours once and rereads them when the theme changes.
 */
interface Themable {
    fun changeTheme()
}
