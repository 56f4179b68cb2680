/*
 * Picks a SubscriptionCase: for a non-manageable subscription, the first non-empty store id
 * decides, checking iTunes, then Google Play, then Huawei; every other subscription maps to START.
 */
@file:JvmName("SubscriptionKt")

package ru.zallalin.androidmobile.models.api_models

import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionCase

fun Subscription.toSubscriptionCase(): SubscriptionCase {
    return when {
        !manageable && !itunes_product_id.isNullOrEmpty() -> SubscriptionCase.ITUNES
        !manageable && !googleplay_id.isNullOrEmpty() -> SubscriptionCase.GOOGLE
        !manageable && !huawei_id.isNullOrEmpty() -> SubscriptionCase.HUAWEI
        else -> SubscriptionCase.START
    }
}
