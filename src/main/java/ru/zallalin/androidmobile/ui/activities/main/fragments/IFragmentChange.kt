/*
 * Notifies a listener of a menu screen change, with focus loss off by default.
 */
package ru.zallalin.androidmobile.ui.activities.main.fragments

interface IFragmentChange {
    fun onFragmentChanged(item: MenuScreen, looseFocus: Boolean = false)
}
