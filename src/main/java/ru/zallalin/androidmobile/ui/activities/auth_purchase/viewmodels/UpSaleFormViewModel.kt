/*
 * Exposes authManager's payment-info flow as LiveData, either whole or reduced to its first
 * tariff.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData

class UpSaleFormViewModel : ViewModel() {
    /**
     * Each access builds a new LiveData from a fresh getPaymentInfo() flow, so observers should
     * keep one instance; an empty tariffs list emits null.
     */
    val subscriptionInfoData: LiveData<SubscriptionTariffInfoData?> get() {
        return authManager.getPaymentInfo().map { it.tariffs.firstOrNull() }.asLiveData()
    }

    val subscriptionInfo: LiveData<PaymentInfo> get() {
        return authManager.getPaymentInfo().asLiveData()
    }
}
