package ru.zallalin.network

import okhttp3.Interceptor
import ru.zallalin.network.model.search.SearchRowData

/**
 * The global-search provider's client: one blocking content search, as the system asks the
 * provider on its own thread.
 */
class SearchMediaContentNetworkClient(connectivityInterceptor: Interceptor?, url: String) :
    AbstractNetworkClient(connectivityInterceptor, url) {

    /** The items found for [query] (an adult's catalogue), or null when the search fails. */
    fun getSearch(query: String?, interfaceLocale: String, contentLocales: String): SearchRowData? =
        try {
            api.getSearchSync(query.orEmpty(), false, interfaceLocale, contentLocales).execute().body()
        } catch (e: Exception) {
            null
        }
}
