package ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners

/**
 * A TV sign-in screen that makes room for the on-screen keyboard while it is shown.
 */
interface IKeyboardListener {
    fun onShowKeyboard()
    fun onHideKeyboard()
}
