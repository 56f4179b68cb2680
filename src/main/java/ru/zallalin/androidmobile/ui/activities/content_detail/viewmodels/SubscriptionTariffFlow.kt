package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData

/**
 * Flow decorator that unwraps [PaymentInfo] into the first available [SubscriptionTariffInfoData].
 *
 * Delegates collection to [SubscriptionTariffCollector].
 */
class SubscriptionTariffFlow(
    private val upstream: Flow<PaymentInfo>,
) : Flow<SubscriptionTariffInfoData?> {

    /**
     * Each upstream PaymentInfo yields exactly one downstream value, null included.
     */
    override suspend fun collect(collector: FlowCollector<SubscriptionTariffInfoData?>) {
        // Each collect call wraps the given collector anew, so every collection starts a fresh
        // upstream collection.
        upstream.collect(SubscriptionTariffCollector(collector))
    }
}
