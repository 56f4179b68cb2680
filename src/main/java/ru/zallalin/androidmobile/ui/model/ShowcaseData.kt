/*
 * Groups showcase content into an ordered list of rows, each row being a RowData that holds
 * ShowcaseItem cards. A RowData is built from one of several network or favorites models; each
 * constructor converts that model's items with toShowcaseItem and sets a title, an alias and a row
 * type. The outer class exposes the rows by position for a list adapter. Its position lookups
 * return 0 or null past the end instead of throwing. Rows are held by reference, so the setter,
 * cloneData and callers of showcaseRows all share the same RowData objects.
 */
package ru.zallalin.androidmobile.ui.model

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.favorites.toShowcaseItem
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.network.model.CollectionItem
import ru.zallalin.network.model.CollectionRowItem
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.ContentRowItem
import ru.zallalin.network.model.ContinueWatchingRowItem
import ru.zallalin.network.model.hashtag.HashtagListData
import ru.zallalin.network.model.search.CatchupSearchRowData
import ru.zallalin.network.model.search.SearchRowData
import ru.zallalin.network.model.search.SearchTVData

abstract class ShowcaseData {

    protected var rows: ArrayList<RowData> = arrayListOf()

    /**
     * The getter hands out the live list, not a copy, and the setter stores the caller's list
     * itself, so later changes on either side show up in both.
     */
    var showcaseRows: ArrayList<RowData>
        get() = rows
        set(newRows) {
            rows = newRows
        }

    /**
     * Only the list is renewed: the RowData objects are the same instances as in data, so editing
     * a row's items affects both showcases.
     */
    fun cloneData(data: ShowcaseData) {
        rows.clear()
        rows.addAll(data.rows)
    }

    fun getRowsCount(): Int = rows.size

    /**
     * Past the end this returns 0, which is also PRODUCT's id, so an out-of-range position looks
     * like a product row. A negative position is not checked and makes rows[position] throw.
     */
    fun getRowViewTypeAt(position: Int): Int {
        var type = 0
        if (position < rows.size) {
            type = rows[position].type.id
        }
        return type
    }

    /**
     * Returns null for any position at or beyond the size; a negative position is not caught here.
     */
    fun getRowDataAt(position: Int): RowData? {
        var data: RowData? = null
        if (position < rows.size) {
            data = rows[position]
        }
        return data
    }

    open fun clearData() {
        rows.clear()
    }

    /**
     * RowData does not override equals, so this finds the row by identity and returns -1 when that
     * exact instance is absent.
     */
    fun getRowPositionByData(row: RowData): Int {
        return rows.indexOf(row)
    }

    /**
     * type starts as PRODUCT, and any constructor that does not set it, or that skips its body on
     * null data, leaves the row as PRODUCT.
     */
    class RowData {

        var type: RowType = RowType.PRODUCT
        val items: ArrayList<ShowcaseItem> = arrayListOf()

        internal var title: String? = null
        internal var alias: String? = null

        enum class RowType(val id: Int) {
            PRODUCT(0),
            FEATURED(1),
            COLLECTION(2),
            TV(3),
            FAVORITES(4),
            HASHTAG(5),
            CATCHUP(6),
            CW(7),
            TRENDING(8),
        }

        constructor()

        /**
         * The row becomes TRENDING only when the alias matches the custom_block_type_empty_view
         * string; otherwise it stays PRODUCT. Null data gives an empty PRODUCT row with no title
         * or alias.
         */
        constructor(
            data: ContentRowItem?,
        ) {
            data?.let { content ->
                content.items?.forEach { items.add(it.toShowcaseItem()) }
                if (content.alias.equals(appContext.getString(R.string.custom_block_type_empty_view))) {
                    type = RowType.TRENDING
                }
                title = content.title
                alias = content.alias
            }
        }

        constructor(data: ContinueWatchingRowItem?) {
            data?.let { content ->
                content.items?.forEach { items.add(it.toShowcaseItem()) }
                title = content.title
                alias = content.alias
            }
        }

        /**
         * The title argument is applied only when data is non-null, so a null search result gives
         * an untitled empty row.
         */
        constructor(
            data: SearchRowData?,
            title: String?,
        ) {
            data?.let { search ->
                search.items?.forEach { items.add(it.toShowcaseItem()) }
                this.title = title
            }
        }

        constructor(
            data: ContentItem?,
        ) {
            data?.let { content ->
                content.items?.forEach { items.add(it.toShowcaseItem()) }
                title = content.title
                alias = content.alias
            }
        }

        /**
         * forKids chooses which item set getItems returns. The title, alias and COLLECTION type
         * are set only inside the null check, so null data leaves an untitled PRODUCT row.
         */
        constructor(
            forKids: Boolean,
            data: CollectionRowItem?,
            title: String?,
            alias: String?,
        ) {
            data?.let { collection ->
                collection.getItems(forKids)?.forEach { items.add(it.toShowcaseItem()) }
                this.title = title
                type = RowType.COLLECTION
                this.alias = alias
            }
        }

        /**
         * The title and the FAVORITES type are set even for a null list, so an empty favorites row
         * still keeps its title.
         */
        constructor(
            data: List<FavoritesItem>?,
            title: String?,
        ) {
            data?.forEach { items.add(it.toShowcaseItem()) }
            this.title = title
            type = RowType.FAVORITES
        }

        /**
         * Unlike the catchup constructor, the title and the TV type are set outside the null
         * check, so null data still yields a titled, empty TV row.
         */
        constructor(
            data: SearchTVData?,
            title: String?,
        ) {
            data?.let {
                it.items?.forEach { detail -> items.add(detail.toShowcaseItem()) }
            }
            this.title = title
            type = RowType.TV
        }

        /**
         * Everything, including the CATCHUP type, sits inside the null check; null data leaves an
         * untitled PRODUCT row.
         */
        constructor(
            data: CatchupSearchRowData?,
            title: String?
        ) {
            data?.let { catchup ->
                catchup.items?.forEach { items.add(it.toShowcaseItem()) }
                this.title = title
                type = RowType.CATCHUP
            }
        }

        constructor(data: CollectionItem?) {
            data?.let { collection ->
                collection.items?.forEach { items.add(it.toShowcaseItem()) }
                title = collection.title
            }
        }

        /**
         * The title and the HASHTAG type are set even when data is null.
         */
        constructor(
            data: HashtagListData?,
            title: String?
        ) {
            data?.let { hashtag ->
                hashtag.items?.forEach { items.add(it.toShowcaseItem()) }
            }
            this.title = title
            type = RowType.HASHTAG
        }

        // The adult recommendations title is shown as the search title
        fun getTitle(): String? {
            var result = title
            if (!title.isNullOrEmpty() && title.equals(localizationHelper.getString(R.string.recommendations_channel_title_adult))) {
                result = localizationHelper.getString(R.string.feature_search_title)
            }
            return result
        }

        /**
         * The position wraps around the item count. For example, with 3 items, position 7 gives 7
         * % 3 = 1, so any non-negative position returns an item. A negative position gives a
         * negative remainder and throws. An empty row returns null.
         */
        fun getItemAt(position: Int): ShowcaseItem? {
            return if (items.isNotEmpty()) {
                items[position % items.size]
            } else {
                null
            }
        }

        fun getItemIndex(item: ShowcaseItem?): Int {
            return items.indexOf(item)
        }

        /**
         * Null only when the row has no items, since getItemAt wraps every other position.
         */
        fun getItemTypeAt(position: Int): ShowcaseItem.ShowcaseItemType? {
            return getItemAt(position)?.type
        }

        fun getItemsCount(): Int {
            return items.size
        }
    }

    companion object {
        const val SERIALS_TITLE = "Сериалы"
        const val FILMS_TITLE = "Фильмы"
    }
}
