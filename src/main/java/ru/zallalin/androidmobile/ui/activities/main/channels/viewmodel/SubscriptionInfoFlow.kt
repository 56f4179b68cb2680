/*
 * Wraps a PaymentInfo flow as a flow of first tariffs, collecting the source through
 * SubscriptionInfoCollector only when this flow is collected.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData

class SubscriptionInfoFlow(private val flow: Flow<PaymentInfo>): Flow<SubscriptionTariffInfoData?>{
    override suspend fun collect(collector: FlowCollector<SubscriptionTariffInfoData?>) {
        // Each PaymentInfo from the source yields exactly one downstream value.
        flow.collect(SubscriptionInfoCollector(collector))
    }
}
