/*
 * Describes a promo banner as trial or subscription, with tariff data that may be absent.
 */
package ru.zallalin.androidmobile.ui.activities.settings.viewmodels

import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData

data class BannerInfo(
    val type: Type,
    val subscriptionsInfo: SubscriptionTariffInfoData? = null
) {
    enum class Type {
        TRIAL, SUBSCRIPTION
    }
}
