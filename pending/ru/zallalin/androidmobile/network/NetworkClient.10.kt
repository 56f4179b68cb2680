package ru.zallalin.androidmobile.network

import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.CollectionRowItem
import ru.zallalin.androidmobile.models.api_models.ContentRowItem
import ru.zallalin.androidmobile.models.api_models.featuredbanner.FeaturedBannerRow
import ru.zallalin.androidmobile.models.api_models.support.ContentSegmentationItem

class NetworkClient : AbstractNetworkClient() {

    /**
     * All paging arguments default to null and are forwarded to api unchanged.
     */
    suspend fun getMainPaged(
        forKids: Boolean,
        skip: Int? = null,
        limit: Int? = null,
        products_skip: Int? = null,
        products_limit: Int? = null
    ): ResultWrapper<List<ContentRowItem>> {
        // Locale and content languages are read here, before safeApiCall moves work onto
        // dispatcher, so each request uses the values current at the moment of the call.
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getMainPaged(forKids, skip, limit, products_skip, products_limit, locale, langs)
        }
    }

    suspend fun getRecommendation(
        profileId: String,
        forKids: Boolean,
        skip: Int? = null,
        limit: Int? = null
    ): ResultWrapper<ContentSegmentationItem> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getRecommendation(profileId, forKids, skip, limit, locale, langs)
        }
    }

    suspend fun getCollections(forKids: Boolean): ResultWrapper<CollectionRowItem> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) { api.getCollections(forKids, locale, langs) }
    }

    /**
     * Unlike the other requests, this one sends neither the interface locale nor the content
     * languages.
     */
    suspend fun getBannersFeatured(): ResultWrapper<FeaturedBannerRow> {
        return safeApiCall(dispatcher) { api.getBannersFeatured() }
    }

    /**
     * The result is typed Any, so callers get no typed body.
     */
    suspend fun callAuditoryTnsCounter(hid: String, appId: String, appVersion: String, osNameAndVersion: String, dvt: String): ResultWrapper<Any> {
        return safeApiCall(dispatcher) {
            api.callAuditoryTnsCounter(hid, appId, appVersion, osNameAndVersion, dvt)
        }
    }
}
