package ru.zallalin.network.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A subscription of the account as the TV library's sign-in answer lists it; AuthData picks the
 * one that runs longest.
 */
data class SubscriptionInfo(
    val expiration: Long,
) {
    /** The day the subscription ends (expiration is in seconds), in the given language's form. */
    fun getExpirationDate(localeCode: String): String =
        SimpleDateFormat("dd.MM.yyyy", Locale(localeCode)).format(Date(expiration * 1000))
}
