package ru.zallalin.androidmobile.network

import okhttp3.Interceptor
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ConfigItemModel
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.DeviceInfoData
import ru.zallalin.androidmobile.models.api_models.SubscriptionTariffInfoData
import ru.zallalin.androidmobile.models.api_models.SubscriptionV2Data
import ru.zallalin.androidmobile.models.api_models.subscriptions.UpSaleTariffData

/**
 * The interceptor goes only to the base class; every method here calls getApi() inside safeApiCall
 * on the dispatcher from getDispatcher().
 */
class NetworkClient(
    connectivityInterceptor: Interceptor
) : AbstractNetworkClient(connectivityInterceptor) {

    suspend fun getSubscriptionInfoData(): ResultWrapper<List<SubscriptionTariffInfoData?>?> =
        safeApiCall(dispatcher = getDispatcher()) { getApi().getBillingSubscriptionsInfo() }

    /**
     * Same result type as getSubscriptionInfoData, but a different API method.
     */
    suspend fun getSubscriptionInfoDataExp(): ResultWrapper<List<SubscriptionTariffInfoData?>?> =
        safeApiCall(dispatcher = getDispatcher()) { getApi().getBillingSubscriptionsInfoExp() }

    suspend fun getUpSaleTariff(): ResultWrapper<List<UpSaleTariffData?>?> =
        safeApiCall(dispatcher = getDispatcher()) { getApi().getUpSaleTariff() }

    suspend fun getSubscriptionV2InfoData(): ResultWrapper<SubscriptionV2Data?> =
        safeApiCall(dispatcher = getDispatcher()) { getApi().getV2SubscriptionsInfo() }

    suspend fun getSubscriptionWebFormTariff(tariff: String): ResultWrapper<String?> =
        safeApiCall(dispatcher = getDispatcher()) { getApi().getBillingWebFormTariff(tariff) }

    suspend fun getSubscriptionWebFormUrl(url: String): ResultWrapper<String?> =
        safeApiCall(dispatcher = getDispatcher()) { getApi().getBillingWebFormUrl(url) }

    suspend fun getUserDeviceList(): ResultWrapper<List<DeviceInfoData?>?> =
        safeApiCall(dispatcher = getDispatcher()) { getApi().getUserDeviceList() }

    /**
     * A null deviceId is passed to the API unchecked.
     */
    suspend fun deleteUserDevice(deviceId: Long?): ResultWrapper<Any?> =
        safeApiCall(dispatcher = getDispatcher()) { getApi().deleteUserDevice(deviceId) }

    // Получение конфига
    suspend fun getConfig(): ResultWrapper<List<ConfigItemModel>?> {
        return safeApiCall(dispatcher = getDispatcher()) {
            getApi().getConfig()
        }
    }

    // Избранный контент с учётом языка интерфейса и языков контента
    suspend fun getFeatured(forKids: Boolean): ResultWrapper<List<ContentItem?>?> {
        // Both locales are read before safeApiCall, so the request carries the settings current at
        // call time, not at the time the block runs.
        val interfaceLocale = localizationHelper.getAppInterfaceLocale().serverCode
        val contentLocales = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher = getDispatcher()) {
            getApi().getFeatured(forKids, interfaceLocale, contentLocales)
        }
    }

}
