/*
 * Lists the five main menu sections and maps a navigation menu resource id to its section.
 */
package ru.zallalin.androidmobile.ui.activities.main

import ru.zallalin.androidmobile.R

enum class MainMenuItem {
    HOME, SEARCH, MY_START, CHANNELS, SETTINGS;

    companion object {
        /**
         * Returns null for any id other than the five navigation ids, so callers must handle an
         * unknown menu item themselves.
         */
        fun menuIdToMenuItem(resId: Int): MainMenuItem? {
            return when (resId) {
                R.id.navigation_home -> HOME
                R.id.navigation_search -> SEARCH
                R.id.navigation_my -> MY_START
                R.id.navigation_channels -> CHANNELS
                R.id.navigation_settings -> SETTINGS
                else -> null
            }
        }
    }
}
