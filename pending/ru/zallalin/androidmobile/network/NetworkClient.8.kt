package ru.zallalin.androidmobile.network

import ru.zallalin.androidmobile.getLocalizationHelper
import ru.zallalin.androidmobile.models.MainRowsData
import ru.zallalin.androidmobile.models.api_models.TvChannelStreamOptions

class NetworkClient : AbstractNetworkClient() {
    suspend fun getTvStreamOptions(url: String): ResultWrapper<TvChannelStreamOptions> =
        safeApiCall(dispatcher = dispatcher) {
            api.getTvStreamOptions(url)
        }

    /**
     * A null timestamp is passed to the api unchanged.
     */
    suspend fun getCatchupStreamOption(
        url: String,
        timestamp: Long?,
    ): ResultWrapper<TvChannelStreamOptions> =
        safeApiCall(dispatcher = dispatcher) {
            api.getTvChannelStreamOptions(url, timestamp)
        }

    suspend fun postMegafonTOConnect(): ResultWrapper<Any?> = safeApiCall(dispatcher = dispatcher) { api.postMegafonTOConnect() }

    suspend fun getCatchUp(
        url: String,
        ts: Long?,
    ): ResultWrapper<TvChannelStreamOptions> = safeApiCall(dispatcher) { api.getCatchUp(url, ts) }

    suspend fun getMainRow(
        profileId: String? = null,
        forKids: Boolean? = null,
        skip: Int? = null,
        limit: Int? = null,
    ): ResultWrapper<MainRowsData> {
        // The locales are read outside the safeApiCall block, on the caller's context, so each
        // request uses the locale that is current when it is made.
        val locale = getLocalizationHelper().getAppInterfaceLocale().serverCode
        val ctrLocale = getLocalizationHelper().getAppContentLocalesForQuery()
        return safeApiCall(dispatcher = dispatcher) {
            api.getRowMain(profileId, locale, ctrLocale, forKids, skip, limit)
        }
    }

    /**
     * This takes the same parameters and locales as getMainRow but calls the experiment endpoint.
     * Keep the locale handling of both in step.
     */
    suspend fun getMainRowExperiment(
        profileId: String? = null,
        forKids: Boolean? = null,
        skip: Int? = null,
        limit: Int? = null,
    ): ResultWrapper<MainRowsData> {
        val locale = getLocalizationHelper().getAppInterfaceLocale().serverCode
        val ctrLocale = getLocalizationHelper().getAppContentLocalesForQuery()
        return safeApiCall(dispatcher = dispatcher) {
            api.getRowMainExperiment(profileId, locale, ctrLocale, forKids, skip, limit)
        }
    }

}
