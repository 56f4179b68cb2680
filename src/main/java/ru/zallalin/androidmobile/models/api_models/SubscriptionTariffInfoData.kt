/*
 * Holds one subscription tariff, either as read from the API or rebuilt from a stored
 * SubscriptionTariffEntity. It derives a full web link and a price per 30 days from it. fromEntity
 * copies the entity fields one to one. It turns each stored duration name and time pair back into
 * a Duration through Duration.buildFromRaw.
 */
package ru.zallalin.androidmobile.models.api_models

import ru.zallalin.androidmobile.data.Duration
import ru.zallalin.androidmobile.db.model_db.SubscriptionTariffEntity
import ru.zallalin.androidmobile.debugConfigHandler

data class SubscriptionTariffInfoData(
    val _id: String?,
    val allow_trial: Boolean?,
    val currency: String?,
    val googleplay_id: String?,
    val huawei_id: String?,
    val price: Double?,
    val url: String?,
    val paid_period_duration: Duration,
    val trial_period_duration: Duration,
    val weight: Int?,
    val upSaleCurrency: String?,
    val upSalePrice: Double?
) {
    companion object {

        fun fromEntity(data: SubscriptionTariffEntity) = SubscriptionTariffInfoData(
            _id = data.id,
            allow_trial = data.allow_trial,
            currency = data.currency,
            googleplay_id = data.googleplayId,
            huawei_id = data.huaweiId,
            price = data.price,
            url = data.url,
            paid_period_duration = Duration.buildFromRaw(
                data.paidPeriodDurationName,
                data.paidPeriodDurationTime
            ),
            trial_period_duration = Duration.buildFromRaw(
                data.trialPeriodDurationName,
                data.trialPeriodDurationTime
            ),
            weight = data.weight,
            upSaleCurrency = data.upSaleCurrency,
            upSalePrice = data.upSalePrice
        )

    }

    fun getWebUrl(): String? {
        // A relative url gets debugConfigHandler.URL_MAIN put in front; both null and empty give
        // null.
        return if (url.isNullOrEmpty()) null else "${debugConfigHandler.URL_MAIN}$url"
    }

    // Price scaled to a 30-day period; Int.MAX_VALUE when it can't be computed
    fun calculatePrice(): Int {
        if (price == null) return Int.MAX_VALUE
        val numberOfDays = paid_period_duration.days
        val trialNumberOfDays = trial_period_duration.days
        // Both durations must yield days, even though only the paid one is used in the math, so a
        // missing trial length also gives Int.MAX_VALUE.
        return if (numberOfDays != null && trialNumberOfDays != null) {
            val priceOfDay: Double = price / numberOfDays
            // Example: price 70.0 over 7 paid days is 10.0 per day, times 30 is 300.0, floored to
            // 300.
            return Math.floor(priceOfDay * 30).toInt()
        } else {
            return Int.MAX_VALUE
        }
    }
}
