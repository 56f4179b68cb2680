package ru.zallalin.androidmobile.network

import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ContentMetaData
import ru.zallalin.androidmobile.models.api_models.OnboardingContentList
import ru.zallalin.androidmobile.models.api_models.Person
import ru.zallalin.androidmobile.sharedPrefs

/**
 * Each request goes through safeApiCall with the inherited dispatcher, and each method returns a
 * ResultWrapper rather than the raw API response.
 */
class NetworkClient : AbstractNetworkClient() {

    /**
     *   Получение данных onboarding-контента
     */
    suspend fun getOnboardingContentList(): ResultWrapper<OnboardingContentList> {
        return safeApiCall(dispatcher) {
            api.getOnboardingRedesign()
        }
    }

    /**
     *   Получение данных метаданных контента
     */
    suspend fun getContentMeta(contentId: String): ResultWrapper<ContentMetaData> {
        return safeApiCall(dispatcher) {
            api.getContentMeta(contentId)
        }
    }

    /**
     *   Получение данных подборки похожих фильмов/сериалов
     */
    suspend fun getSimilars(url: String, forKids: Boolean): ResultWrapper<List<ContentItem>> {
        // The interface locale and content languages are read before the request block, so the
        // request carries the values in effect when this method is called.
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()

        return safeApiCall(dispatcher) {
            api.getSimilars(url = url, forKids = forKids, locale = locale, langs = langs)
        }
    }

    /**
     *   Получение данных о персоне
     */
    suspend fun getPerson(alias: String): ResultWrapper<Person> {
        return safeApiCall(dispatcher) {
            api.getPerson(alias)
        }
    }

    /**
     *   Получение похожих фильмов/сериалов для профиля
     */
    suspend fun getSimilarsML(
        id: String,
        forKids: Boolean,
        profileId: String
    ): ResultWrapper<List<ContentItem>> {
        // Read before the block, as in getSimilars, so this profile's request uses the call-time
        // locale and languages.
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()

        return safeApiCall(dispatcher) {
            api.getSimilarsML(
                id = id, forKids = forKids, locale = locale, langs = langs, profileId = profileId
            )
        }
    }

    /**
     *   Загрузка фильмографии персоны
     */
    suspend fun getPersonFilmography(alias: String): ResultWrapper<List<ContentItem>> {
        val locale = localizationHelper.getAppInterfaceLocale().serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()

        return safeApiCall(dispatcher) {
            api.getPersonFilmography(alias = alias, locale = locale, langs = langs)
        }
    }

    /**
     *   Получение параметров воспроизведения контента для данного устройства
     */
    suspend fun getPlaybackOptions(url: String): ResultWrapper<PlaybackOptions> {
        // The installation id is sent with the URL so the playback options are requested for this
        // installation.
        val installationId = sharedPrefs.getInstallationId()
        return safeApiCall(dispatcher) { api.getPlaybackOptions(url, installationId) }
    }

}
