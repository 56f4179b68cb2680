/*
 * Content provider that answers system search-suggestion queries. query checks the URI and reads
 * the search text from the selection arguments. It then runs a network search with the app's
 * interface and content locales and turns the result into a MatrixCursor using SearchManager
 * suggestion columns. The provider is read-only: every write operation throws, and getType returns
 * null.
 */
package ru.zallalin.androidmobile.content_providers

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns

import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.helpers.SearchMediaConnectivityInterceptor
import ru.zallalin.androidmobile.ui.utils.getPackshot
import ru.zallalin.network.SearchMediaContentNetworkClient
import ru.zallalin.network.model.search.SearchRowData

class SearchMediaContentProvider : ContentProvider() {

    /**
     * Made at the first query: the system creates providers before the application, whose
     * environment setting names the API host.
     */
    private val networkClient: SearchMediaContentNetworkClient? by lazy {
        SearchMediaContentNetworkClient(
            SearchMediaConnectivityInterceptor(context),
            debugConfigHandler.URL_MAIN
        )
    }

    /**
     * Nothing is prepared here; the network client is built lazily on the first query.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {

        // Only URIs whose first path segment is "search" are served. Any other URI throws back to
        // the caller.
        if (uri.pathSegments.firstOrNull() != "search") {
            throw IllegalArgumentException("Invalid URI: $uri")
        }

        // The search text comes from the first selection argument, not from the URI. It is null
        // when there are no arguments and is passed on as is.
        val queryString = selectionArgs?.firstOrNull()
        val interfaceLocale = localizationHelper.appInterfaceLocale.serverCode
        val contentLocales = localizationHelper.appContentLocalesForQuery

        // The search runs synchronously on whatever thread calls query. A null result or a null
        // client gives a null cursor rather than an empty one.
        val data = networkClient?.getSearch(
            queryString,
            interfaceLocale,
            contentLocales
        )

        return data?.let { buildCursorFromData(it) }
    }

    private fun buildCursorFromData(data: SearchRowData): Cursor {
        val columns = arrayOf(
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
            SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
            SearchManager.SUGGEST_COLUMN_DURATION
        )

        // Values are added by column name, so the order of the add calls below does not need to
        // match the columns array.
        val cursor = MatrixCursor(columns)
        val items = data.items

        // Null items give an empty cursor that still carries every column.
        if (items != null) {
            for (row in items) {
                // Android appends the value in the intent-data-id column to the suggestion's
                // intent data when the user picks that row.
                val intentData = row.linkForSearchMedia

                cursor.newRow()
                    .add(BaseColumns._ID, row._id)
                    .add(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, intentData)
                    .add(SearchManager.SUGGEST_COLUMN_TEXT_1, row.title)
                    .add(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE, row.getPackshot())
                    .add(SearchManager.SUGGEST_COLUMN_TEXT_2, row.description)
                    .add(SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR, row.year)
                    .add(SearchManager.SUGGEST_COLUMN_DURATION, row.duration)
            }
        }
        return cursor
    }

    /**
     * delete, insert and update all throw UnsupportedOperationException, so callers get no write
     * access.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Requested operation not supported")
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Requested operation not supported")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        throw UnsupportedOperationException("Requested operation not supported")
    }
}
