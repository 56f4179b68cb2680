package ru.zallalin.androidmobile.network

import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ShowcaseCharacterRowData
import ru.zallalin.androidmobile.models.api_models.ShowcaseRowData

// Main showcase loaders: a row, a row for the experiment, and the characters row.
// Each one resolves the interface locale and the content locales, then calls the API
// through safeApiCall.
class NetworkClient : AbstractNetworkClient() {

    suspend fun getMainShowcaseRow(
        idOrAlias: String?,
        profileId: String?,
        forKids: Boolean?,
        skip: Int?,
        limit: Int?
    ): ResultWrapper<ShowcaseRowData> {
        // Both locale values are read outside the block given to safeApiCall, so they are taken
        // once, when this method is called, not inside the block run with dispatcher.
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getMainShowcaseRow(
                idOrAlias,
                profileId,
                forKids,
                locale,
                langs,
                skip,
                limit
            )
        }
    }

    /**
     * Takes the same arguments, in the same order, as getMainShowcaseRow; only the API method
     * called differs.
     */
    suspend fun getMainShowcaseRowExperiment(
        idOrAlias: String?,
        profileId: String?,
        forKids: Boolean?,
        skip: Int?,
        limit: Int?
    ): ResultWrapper<ShowcaseRowData> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getMainShowcaseRowExperiment(
                idOrAlias,
                profileId,
                forKids,
                locale,
                langs,
                skip,
                limit
            )
        }
    }

    /**
     * There is no skip or limit here, so this row is requested without paging arguments.
     */
    suspend fun getMainShowcaseCharacters(
        idOrAlias: String?,
        profileId: String?,
        forKids: Boolean?,
    ): ResultWrapper<ShowcaseCharacterRowData> {
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getMainShowcaseCharacters(
                idOrAlias,
                profileId,
                forKids,
                locale,
                langs
            )
        }
    }

}
