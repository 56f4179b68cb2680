package ru.zallalin.androidmobile.ui.activities.settings.account

import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData

/**
 * Single-method interface, so a lambda can implement it.
 */
fun interface ISettingsAccountListener {

    fun onYandexRestorePassword()

    /** The phone change sent (the older settings pages): the host shows its code page; none here. */
    fun onSavePhoneEdits(data: PhoneCodeConfirmData) {}

}
