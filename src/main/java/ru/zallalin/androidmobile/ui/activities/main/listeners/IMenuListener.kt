package ru.zallalin.androidmobile.ui.activities.main.listeners

/**
 * The host of the TV side menu ([ru.zallalin.androidmobile.ui.activities.main.fragments.MainMenuFragment]):
 * shows the section whose item took focus, and takes focus back when the menu gives it up.
 */
interface IMenuListener {
    fun showHome()
    fun showMovies()
    fun showSeries()
    fun showSearch()
    fun showFavourites()
    fun showTv()
    fun showCatchups()
    fun onMenuLostFocus()
}
