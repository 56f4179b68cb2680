package ru.zallalin.androidmobile.ui.activities.main.fragments

/**
 * A TV page that takes the D-pad focus when its menu hands it over, and gives it up.
 */
interface IFocusable {
    fun needFocus()
    fun loseFocus()
}
