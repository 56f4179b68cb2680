/*
 * Navigation callbacks that switch the main screen to a tab; showMy also picks a page.
 */
package ru.zallalin.androidmobile.ui.activities

import ru.zallalin.androidmobile.ui.fragments.MainMyFragment

interface IMainNavigationListener {

    fun showHome()

    fun showSearch()

    fun showMy(page: MainMyFragment.MyFragmentPages)

    fun showCatalogue()

    fun showSettings()

}
