package ru.zallalin.androidmobile.ui.activities.settings.account

/**
 * Single-method interface, so a lambda can implement it.
 */
fun interface ISettingsAccountListener {

    fun onYandexRestorePassword()

}
