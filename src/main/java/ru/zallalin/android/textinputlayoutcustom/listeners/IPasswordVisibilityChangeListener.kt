/*
 * Callback told whether a password field's text is now shown or hidden.
 */
package ru.zallalin.android.textinputlayoutcustom.listeners

interface IPasswordVisibilityChangeListener {
    fun onPasswordVisibilityChanged(visible: Boolean)
}
