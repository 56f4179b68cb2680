/*
 * Adapts a tariff-info collector to accept PaymentInfo, passing on each value's first tariff, or
 * null when its tariff list is empty.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData

class SubscriptionInfoCollector(private val collector: FlowCollector<SubscriptionTariffInfoData?>): FlowCollector<PaymentInfo> {
    override suspend fun emit(value: PaymentInfo) {
        collector.emit(value.tariffs.firstOrNull())
    }
}
