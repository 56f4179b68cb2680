/*
 * Enumerates nine screen kinds, from HOME to SERIES, as constants.
 */
package ru.zallalin.androidmobile.ui.activities.main.fragments

enum class MenuScreen {
    HOME, MOVIES, PROFILE, SEARCH, FAVOURITES, CHANNELS, CATCHUPS, SETTINGS, SERIES
}
