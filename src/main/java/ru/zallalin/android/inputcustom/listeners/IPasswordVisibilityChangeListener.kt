package ru.zallalin.android.inputcustom.listeners

/**
 * Слушатель изменения видимости пароля.
 */
interface IPasswordVisibilityChangeListener {
    /**
     * Called with the new visibility state; true means the password is shown.
     */
    fun onPasswordVisibilityChanged(visible: Boolean)
}
