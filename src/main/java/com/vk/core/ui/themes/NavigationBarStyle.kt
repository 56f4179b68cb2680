package com.vk.core.ui.themes

/**
 * Which theme the navigation bar color is taken from: the light one, the dark one, or the window's.
 */
enum class NavigationBarStyle {
    LIGHT, DARK, DYNAMIC
}
