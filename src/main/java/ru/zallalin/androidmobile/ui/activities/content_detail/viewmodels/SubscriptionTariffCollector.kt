package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData

/**
 * Collector that maps a [PaymentInfo] event to its first subscription tariff
 * (if any) and forwards the result to the downstream [FlowCollector].
 */
class SubscriptionTariffCollector(
    private val downstream: FlowCollector<SubscriptionTariffInfoData?>,
) : FlowCollector<PaymentInfo> {

    /**
     * An empty tariff list emits null rather than skipping the event, so downstream still sees
     * every payment update.
     */
    override suspend fun emit(value: PaymentInfo) {
        // Emit only the first tariff from the payment info
        downstream.emit(value.tariffs.firstOrNull())
    }
}
