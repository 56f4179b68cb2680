/*
 * Holds one subscription tariff as a flat Room row, built from the API tariff record plus an
 * optional up-sale offer. buildFromAuthData copies the scalar fields directly. It splits each of
 * the paid and trial period objects into a duration column and a name column. It takes the up-sale
 * currency and price from the second argument.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData
import ru.zallalin.androidmobile.models.api_models.subscriptions.UpSaleTariffData

/**
 * The row is keyed by id. Every other column is nullable except allow_trial, which always holds a
 * value.
 */
@Entity(tableName = SubscriptionTariffEntity.TABLE_NAME)
data class SubscriptionTariffEntity(
    @PrimaryKey val id: String,
    val allow_trial: Boolean,
    val currency: String?,
    val googleplayId: String?,
    val huaweiId: String?,
    val price: Double?,
    val url: String?,
    val paidPeriodDurationTime: Int?,
    val paidPeriodDurationName: String?,
    val trialPeriodDurationTime: Int?,
    val trialPeriodDurationName: String?,
    val weight: Int?,
    //добавка ищ upSale
    val upSaleCurrency: String?,
    val upSalePrice: Double?
){
    companion object {
        const val TABLE_NAME = "subscription_tariff_entity"

        /**
         * A null _id is stored as an empty string, and a null allow_trial as false. When
         * upSaleTariff is null, both up-sale columns stay null, while the base price and currency
         * are still filled.
         */
        fun buildFromAuthData(subscription: SubscriptionTariffInfoData, upSaleTariff: UpSaleTariffData?): SubscriptionTariffEntity =
            SubscriptionTariffEntity(
                id = subscription._id ?: "",
                allow_trial = subscription.allow_trial ?: false,
                currency = subscription.currency,
                googleplayId = subscription.googleplay_id,
                huaweiId = subscription.huawei_id,
                price = subscription.price,
                url = subscription.url,
                paidPeriodDurationTime = subscription.paid_period_duration.duration,
                paidPeriodDurationName = subscription.paid_period_duration.nameDuration,
                trialPeriodDurationTime = subscription.trial_period_duration.duration,
                trialPeriodDurationName = subscription.trial_period_duration.nameDuration,
                weight = subscription.weight,
                upSaleCurrency = upSaleTariff?.currency,
                upSalePrice = upSaleTariff?.price
            )
    }
}
