/*
 * Single callback telling the host a Yandex sign-in finished successfully.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners

interface IYandexEnterListener {
    fun onYandexAuthSuccess()
}
