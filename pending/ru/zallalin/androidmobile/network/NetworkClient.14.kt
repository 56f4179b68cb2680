package ru.zallalin.androidmobile.network

import kotlinx.coroutines.flow.first

import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ProxyCheckInfo
import ru.zallalin.androidmobile.models.api_models.banner_main.BannerMainSectionItem
import ru.zallalin.androidmobile.models.api_models.hashtags.HashtagsSectionItem
import ru.zallalin.androidmobile.models.api_models.promo.ResultPrimeBannerData
import ru.zallalin.androidmobile.models.api_models.promo.ResultPrimeProductData

class NetworkClient : AbstractNetworkClient() {

    /**
     * Получение основного баннера
     */
    suspend fun getBannerMain(): ResultWrapper<BannerMainSectionItem> {
        return safeApiCall(dispatcher) {
            getApi().getBannerMain()
        }
    }

    /**
     * Получение баннера для контента
     */
    suspend fun getBannerContent(
        contentId: String,
        forKids: Boolean
    ): ResultWrapper<BannerMainSectionItem> {
        val language = localizationHelper.getAppInterfaceLocale().serverCode //Получаем текущий язык
        return safeApiCall(dispatcher) {
            getApi().getBannerContent(contentId, forKids, language)
        }
    }

    /**
     * Запрос проверки прокси
     */
    suspend fun getProxyCheck(): ResultWrapper<ProxyCheckInfo> {
        return safeApiCall(dispatcher) {
            getApi().getProxyCheck()
        }
    }

    /**
     * Unlike the prime requests, the caller supplies forKids here.
     */
    suspend fun getAllHashtags(
        profileId: String,
        limit: Int,
        skip: Int,
        forKids: Boolean
    ): ResultWrapper<HashtagsSectionItem> {
        // Locales are read before safeApiCall, on the caller's context, and the request uses these
        // values even if the interface language changes meanwhile.
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val constLocales = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            // The call passes skip before limit, the reverse of this method's own parameter order,
            // so keep the positional arguments in step with the API signature.
            getApi().getAllHashtags(profileId, skip, limit, forKids, locale, constLocales)
        }
    }

    suspend fun getPrimeProduct(idOrAlias: String): ResultWrapper<ResultPrimeProductData> {
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val constLocales = localizationHelper.getAppContentLocalesForQuery()
        // first() takes one snapshot of the current profile and suspends until it emits. It runs
        // outside safeApiCall, so its failure reaches the caller instead of a ResultWrapper.
        val forKids = authManager.currentProfile.first().isChild()
        return safeApiCall(dispatcher) {
            getApi().getPrimeProduct(
                idOrAlias = idOrAlias,
                locale = locale,
                constLocales = constLocales,
                forKids = forKids
            )
        }
    }

    suspend fun getPrimeBanner(idOrAlias: String): ResultWrapper<ResultPrimeBannerData> {
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val constLocales = localizationHelper.getAppContentLocalesForQuery()
        val forKids = authManager.currentProfile.first().isChild()
        return safeApiCall(dispatcher) {
            getApi().getPrimeBanner(
                idOrAlias = idOrAlias,
                locale = locale,
                constLocales = constLocales,
                forKids = forKids
            )
        }
    }

}
