package ru.zallalin.network.model.subscription

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A subscription of the account as /v2/account/subscriptions lists it. expiration is in seconds;
 * billing_type is "web" for one bought from the service itself, else the store or partner's.
 */
data class SubscriptionData(
    val _id: String?,
    val expiration: Long?,
    val billing_type: String?,
    val is_grace: Boolean?,
    val is_promo: Boolean?,
    val is_trial: Boolean?,
    val manageable: Boolean?,
    val reccurent: Boolean?,
    val tariff_info: TariffInfo?
) {
    fun isExpired(): Boolean = (expiration ?: 0L) * 1000 < System.currentTimeMillis()

    fun isPromo(): Boolean = is_promo == true

    fun isPartner(): Boolean = billing_type != null && billing_type != BILLING_TYPE_WEB

    fun isGrace(): Boolean = is_grace == true

    fun isTrial(): Boolean = is_trial == true

    fun isManageable(): Boolean = manageable == true

    fun isRecurrent(): Boolean = reccurent == true

    /** The day the subscription ends, in the given language's form. */
    fun getExpirationDate(localeCode: String): String =
        SimpleDateFormat("dd.MM.yyyy", Locale(localeCode)).format(Date((expiration ?: 0L) * 1000))

    /** The subscription's tariff: its price and, for a tariff paid in steps, the steps. */
    data class TariffInfo(
        val _id: String?,
        val title: String?,
        val price: Price?,
        val rate_steps: List<Any>?
    ) {
        fun isGooglePlay(): Boolean = !price?.googleplay_id.isNullOrEmpty()

        fun isItunes(): Boolean = !price?.itunes_product_id.isNullOrEmpty()

        fun isHuawei(): Boolean = !price?.huawei_id.isNullOrEmpty()
    }

    /** The tariff's price, its currency, its store ids and the period it pays for. */
    data class Price(
        val price: String?,
        val currency: String?,
        val googleplay_id: String?,
        val itunes_product_id: String?,
        val huawei_id: String?,
        val paid_period_duration: Period?
    )

    data class Period(
        val days: Int?,
        val weeks: Int?,
        val month: Int?,
        val years: Int?
    ) {
        /** The period in whole months (30 days a month). */
        fun monthCount(): Int =
            (years ?: 0) * 12 + (month ?: 0) + ((weeks ?: 0) * 7 + (days ?: 0)) / 30
    }

    companion object {
        private const val BILLING_TYPE_WEB = "web"
    }
}
