package ru.zallalin.androidmobile.network

import java.text.SimpleDateFormat
import java.util.Locale
import ru.zallalin.androidmobile.getLocalizationHelper
import ru.zallalin.androidmobile.models.api_models.ChannelsSectionItem
import ru.zallalin.androidmobile.models.api_models.channels.ChannelRowItem
import ru.zallalin.androidmobile.models.api_models.support.AllTickets
import ru.zallalin.androidmobile.models.api_models.support.Article
import ru.zallalin.androidmobile.models.api_models.support.Articles
import ru.zallalin.androidmobile.models.api_models.support.Categories
import ru.zallalin.androidmobile.models.api_models.support.Sections
import ru.zallalin.androidmobile.models.stories.StoriesGroupItem

/**
 * Each method builds its request parameters at call time, so a change of device time zone or
 * interface language reaches the next request without recreating the client.
 */
class NetworkClient : AbstractNetworkClient() {
    suspend fun getChannelsLine(nameChannel: String, forKids: Boolean): ResultWrapper<ChannelRowItem> {
        // Signed hour part of the device's UTC offset, e.g. "+03" from "+0300"
        val zoneOffset = SimpleDateFormat("Z", Locale("ru", "RU"))
            .format(System.currentTimeMillis()).take(3).toInt()

        return safeApiCall(dispatcher) { api.getChannelsLine(nameChannel, zoneOffset, forKids) }
    }

    suspend fun getCategoryChannels(forKids: Boolean): ResultWrapper<ChannelsSectionItem> {
        // The device offset is trimmed to its signed hour digits, so "-0330" becomes -3 and any
        // half-hour part is dropped. It is computed per call, so a daylight-saving shift is picked
        // up.
        val zoneOffset = SimpleDateFormat("Z", Locale("ru", "RU"))
            .format(System.currentTimeMillis()).take(3).toInt()
        return safeApiCall(dispatcher) { api.getCategoryChannels(zoneOffset, forKids) }
    }

    suspend fun getStoriesAllGroup(profileId: String, forKids: Boolean): ResultWrapper<List<StoriesGroupItem>> {
        return safeApiCall(dispatcher) { api.getStoriesAllGroup(profileId, forKids, false) }
    }

    suspend fun getStoriesGroupInfo(alias: String, profileId: String, forKids: Boolean, isShort: Boolean): ResultWrapper<StoriesGroupItem> {
        return safeApiCall(dispatcher) { api.getStoriesGroupInfo(alias, profileId, forKids, false, isShort) }
    }

    suspend fun getAllTickets(fromTime: Long, toTime: Long, sort: String): ResultWrapper<AllTickets> {
        return safeApiCall(dispatcher) { api.getAllTickets(fromTime, toTime, sort) }
    }

    suspend fun getCategories(categoryIds: String): ResultWrapper<Categories> {
        // The locale is read before safeApiCall runs, so the request uses the interface language
        // set when this method was called.
        val locale = getLocalizationHelper().appInterfaceLocale.serverCode
        return safeApiCall(dispatcher) { api.getCategories(categoryIds, locale) }
    }

    /**
     * A null id is passed through to the API unchanged.
     */
    suspend fun getSections(categoryId: Int?): ResultWrapper<Sections> {
        val locale = getLocalizationHelper().appInterfaceLocale.serverCode
        return safeApiCall(dispatcher) {
            api.getSections(categoryId, locale)
        }
    }

    suspend fun getArticles(sectionId: Int?): ResultWrapper<Articles> {
        val locale = getLocalizationHelper().appInterfaceLocale.serverCode
        return safeApiCall(dispatcher) {
            api.getArticles(sectionId, locale)
        }
    }

    suspend fun getArticle(articleId: Int?): ResultWrapper<Article> {
        val locale = getLocalizationHelper().appInterfaceLocale.serverCode
        return safeApiCall(dispatcher) {
            api.getArticle(articleId, locale)
        }
    }

}
