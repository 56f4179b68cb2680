/*
 * Adapts authManager flows into LiveData for a trial purchase screen and runs billing and network
 * calls on the IO dispatcher. Each action method returns a new liveData block that runs once an
 * observer is active and emits one value: a web billing form URL or null, a refresh success flag,
 * or a store sign-up result.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.huawei.hms.iap.entity.InAppPurchaseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumBillingSignupDealStatus
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import androidx.lifecycle.ViewModel

class TrialPurchaseViewModel : ViewModel() {
    /**
     * Emits the first tariff, or null when the tariff list is empty; each read of the getter
     * builds a new LiveData.
     */
    val subscriptionInfoData: LiveData<SubscriptionTariffInfoData?> get() = authManager.paymentInfo.map { it.tariffs.firstOrNull() }.asLiveData()

    fun getWebBillingUrl(
        url: String?,
        subscriptionId: String?,
        channelTariff: String?
    ) = liveData(Dispatchers.IO) {
        // A null subscriptionId requests the form by url, otherwise by tariff id.
        val result = if (subscriptionId == null)
            networkClient.getSubscriptionWebFormUrl(url)
        else
            networkClient.getSubscriptionWebFormTariff(subscriptionId)

        if (result is ResultWrapper.Success) {
            var finalUrl = result.value
            // Append the query parameters to whatever query string the form URL already has
            val divider = if (finalUrl.contains("?")) "&" else "?"
            val clientKey = authManager.getAuthTokenCached()
            // Null channel or tariff adds nothing to the URL.
            val channel = channelTariff?.let { "&channel=$it" } ?: ""
            val selectedTariff = subscriptionId?.let { "&selected_tariff=$it" } ?: ""
            finalUrl = "$finalUrl${divider}auth_token=${clientKey}&client_key=YOUR_CLIENT_KEY$selectedTariff$channel"
            emit(finalUrl)
        } else emit(null)
    }

    fun refreshSubscription() = liveData(Dispatchers.IO) {
        // Any non-Success result emits false.
        if (authManager.postAuthRefresh() is ResultWrapper.Success) emit(true)
        else emit(false)
    }

    fun billingGoogleSignUp(data: Purchase) = liveData(Dispatchers.IO) {
        // first() waits for the current payment info; the event is logged before sign-up, so it
        // fires whatever sign-up returns.
        val paymentInfo = authManager.paymentInfo.first()
        FirebaseAnalytics.getInstance(appContext).logEvent(
            if (paymentInfo.trialIsAvailable) "android_trial_success" else "android_payment_success",
            null
        )
        emit(authManager.billingGoogleSignUp(data))
    }

    /**
     * Unlike the Google path, no analytics event is logged.
     */
    fun billingHuaweiSignUp(data: InAppPurchaseData) = liveData(Dispatchers.IO) {
        emit(authManager.billingHuaweiSignUp(data))
    }

    /**
     * Like the other getters, each access creates a new LiveData.
     */
    val accountInfo: LiveData<AccountInfo> get() = authManager.accountInfo.asLiveData()

    val profileInfo: LiveData<ProfileInfo> get() = authManager.currentProfile.asLiveData()

    val paymentInfo: LiveData<PaymentInfo> get() = authManager.paymentInfo.asLiveData()
}
