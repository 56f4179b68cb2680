/*
 * Serves account, payment-form and promo-code data to an entry screen as LiveData, reading each
 * value from the shared authManager, configHandler, networkClient and pinManager objects. One-shot
 * values are fetched on Dispatchers.IO inside liveData builders, while accountInfo and
 * subscriptionInfo adapt authManager flows. The two billing-URL methods ask networkClient for a
 * form URL, then append a query string built from string resources and the promo-code data,
 * emitting null when the request does not succeed.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.ExternalsInfo
import ru.zallalin.androidmobile.auth.data.MfInfo
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.auth.data.YandexInfo
import ru.zallalin.androidmobile.config.PaymentForm
import ru.zallalin.androidmobile.configHandler
import ru.zallalin.androidmobile.data.PromocodeActivateData
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.pinManager

class ActivityEnterViewModel() : ViewModel() {

    /**
     * Being a getter, each read converts the flow again and returns a new LiveData rather than a
     * shared one.
     */
    val accountInfo: LiveData<AccountInfo> get() = authManager.accountInfo.asLiveData()

    /**
     * Each read of this property builds a fresh LiveData, so every new observer triggers another
     * getPaymentForm call.
     */
    val paymentForm: LiveData<PaymentForm> get() = liveData(Dispatchers.IO) {
        emit(configHandler.getPaymentForm())
    }

    fun postAuthRefresh() = liveData(Dispatchers.IO) {
        // Emits true only for ResultWrapper.Success; every other result becomes false, so callers
        // cannot tell failure kinds apart.
        emit(authManager.postAuthRefresh() is ResultWrapper.Success)
    }

    /**
     * Same per-read pattern as paymentForm; this one may emit null.
     */
    val yandexInfo: LiveData<YandexInfo?> get() = liveData(Dispatchers.IO) { emit(authManager.getYandexInfo()) }
    val mfInfo: LiveData<MfInfo> get() = liveData(Dispatchers.IO) { emit(authManager.getMfInfo()) }
    val externals: LiveData<List<ExternalsInfo>> get() = liveData(Dispatchers.IO) { emit(authManager.getExternals()) }
    val subscriptionInfo: LiveData<PaymentInfo> get() = authManager.paymentInfo.asLiveData()

    /**
     * Emits null when the form URL request fails; a null data still sends the request with a null
     * url and fills every parameter from null values.
     */
    fun getWebBindCardBillingUrl(data: PromocodeActivateData?) =
        liveData(Dispatchers.IO) {
            val wrapper = networkClient.getSubscriptionWebFormUrl(data?.url)
            if (wrapper !is ResultWrapper.Success) {
                emit(null)
            } else {
                val url = wrapper.value
                // Query parameters are appended after the form URL
                val delimiter = if (url.contains("?")) "&" else "?"
                emit(url +
                        delimiter +
                        appContext.getString(R.string.promocode_web_auth_token, authManager.getAuthToken()) +
                        appContext.getString(R.string.promocode_web_client_key, "YOUR_CLIENT_KEY") +
                        appContext.getString(R.string.promocode_web_payment_method_activate_promo) +
                        appContext.getString(R.string.promocode_web_coupon_code, data?.coupon_code) +
                        appContext.getString(R.string.promocode_web_coupon_price, data?.promo_price ?: data?.price?.price) +
                        appContext.getString(R.string.promocode_web_coupon_currency, data?.price?.currency ?: data?.currency) +
                        appContext.getString(R.string.promocode_web_coupon_duration, data?.getDuration()) +
                        appContext.getString(R.string.promocode_web_coupon_paid_period_duration, data?.price?.getPaidDuration()) +
                        appContext.getString(R.string.promocode_web_coupon_tariff_id, data?.tariff_id)
                        )
            }
        }

    /**
     * Same flow as the bind-card variant, but uses the activate-promo resource and omits the
     * paid-period duration.
     */
    fun getWebSaleBillingUrl(data: PromocodeActivateData?) =
        liveData(Dispatchers.IO) {
            val wrapper = networkClient.getSubscriptionWebFormUrl(data?.url)

            if (wrapper !is ResultWrapper.Success) {
                emit(null)
            } else {
                val url = wrapper.value
                val delimiter = if (url.contains("?")) "&" else "?"
                emit(url +
                        delimiter +
                        appContext.getString(R.string.promocode_web_auth_token, authManager.getAuthToken()) +
                        appContext.getString(R.string.promocode_web_client_key, "YOUR_CLIENT_KEY") +
                        appContext.getString(R.string.promocode_web_activate_promo) +
                        appContext.getString(R.string.promocode_web_coupon_code, data?.coupon_code) +
                        appContext.getString(R.string.promocode_web_coupon_price, data?.promo_price ?: data?.price?.price) +
                        appContext.getString(R.string.promocode_web_coupon_currency, data?.price?.currency ?: data?.currency) +
                        appContext.getString(R.string.promocode_web_coupon_duration, data?.getDuration()) +
                        appContext.getString(R.string.promocode_web_coupon_tariff_id, data?.tariff_id)
                        )
            }
        }

    fun isNeedShowMissingPhoneActivity() = authManager.isNeedShowMissingPhoneActivity()

    fun setCreatePinWithoutOtp(value: Boolean) {
        // The flag is stored on the shared pinManager, so it outlives this ViewModel.
        pinManager.createPinWithoutOtp = value
    }
}
