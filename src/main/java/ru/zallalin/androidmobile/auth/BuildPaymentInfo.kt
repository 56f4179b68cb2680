/*
 * Assembles a PaymentInfo from stored subscriptions and tariffs plus the trial flag of the current
 * auth record read from the database.
 */
package ru.zallalin.androidmobile.auth

import kotlinx.coroutines.flow.first

import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.auth.data.SubscriptionInfo
import ru.zallalin.androidmobile.db.model_db.SubscriptionEntity
import ru.zallalin.androidmobile.db.model_db.SubscriptionTariffEntity
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData

suspend fun buildPaymentInfo(
    subscriptions: List<SubscriptionEntity>,
    tariffs: List<SubscriptionTariffEntity>,
): PaymentInfo {
    // first() suspends until the auth flow emits, takes that single value and then stops
    // collecting.
    val dataAuthorization =
        database
            .authDao()
            .getAuth()
            .first()

    // When no auth record is stored, no trial is offered.
    val isTrialAvailable =
        dataAuthorization
            ?.trialIsAvailable ?: false

    // Both mappings keep the input order.
    val subscriptionInfoList =
        subscriptions
            .map { SubscriptionInfo.fromSubscriptionEntity(it) }

    val tariffInfoList =
        tariffs.map { SubscriptionTariffInfoData.fromEntity(it) }

    return PaymentInfo(
        isTrialAvailable,
        subscriptionInfoList,
        tariffInfoList,
    )
}
