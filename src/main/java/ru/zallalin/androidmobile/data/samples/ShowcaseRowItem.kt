/*
 * Row of showcase items built from one of several API models, with each item converted by
 * toShowcaseItem into a private list. type defaults to PRODUCT and some constructors change it.
 * Adapters read items by position through getItemAt, which wraps around the list.
 */
package ru.zallalin.androidmobile.data.samples

import ru.zallalin.androidmobile.models.api_models.CollectionItem
import ru.zallalin.androidmobile.models.api_models.CollectionRowItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ContentRowItem
import ru.zallalin.androidmobile.models.api_models.GenreRowItem

open class ShowcaseRowItem {
    var background: String? = null
    var type: RowType = RowType.PRODUCT
    private val items: MutableList<ShowcaseItem> = ArrayList()
    internal var title: String? = null
    internal var alias: String? = null

    constructor() {}
    fun getTitle():String?{
        return title
    }
    /**
     * Chooses HERO or PRODUCT from isHero; a null data leaves the row empty, untitled and PRODUCT.
     */
    constructor(data: ContentRowItem?) {
        if (data != null) {
            if (data.items != null)
                for (item in data.items!!) items.add(item.toShowcaseItem())
            title = data.title
            alias = data.alias
            type = if (data.isHero()) RowType.HERO else RowType.PRODUCT
        }
    }

    /**
     * Genre rows keep the default PRODUCT type.
     */
    constructor(data: GenreRowItem?) {
        if (data != null) {
            if (data.items != null) {
                for (item in data.items!!) {
                    items.add(item.toShowcaseItem())
                }
            }
            title = data.title
            alias = data.alias
        }
    }

    /**
     * title and alias come from the arguments, not from data. They are set, along with COLLECTION,
     * only when data is non-null.
     */
    constructor(forKids:Boolean, data: CollectionRowItem?, title:String?, alias:String?) {
        if (data != null) {
            if (data.getItems(forKids) != null) {
                for (item in data.getItems(forKids)!!) {
                    items.add(item.toShowcaseItem())
                }
            }
            this.title = title
            type = RowType.COLLECTION
            this.alias = alias
        }
    }

    /**
     * The title is set even when data is null.
     */
    constructor(data: ArrayList<ContentItem>?, title: String?) {
        if (data != null) {
            for (item in data) {
                items.add(item.toShowcaseItem())
            }
        }
        this.title = title
        type = RowType.PRODUCT
    }

    /**
     * Sets no alias and keeps PRODUCT.
     */
    constructor(data: CollectionItem?) {
        if (data != null) {
            if (data.items != null)
                for (item in data.items!!) items.add(item.toShowcaseItem())
            title = data.title
        }

    }

    /**
     * Example: with 5 items, position 7 reads index 2. Position must be non-negative, because
     * Kotlin's % keeps the sign and a negative index would throw.
     */
    fun getItemAt(position: Int): ShowcaseItem? {
        //Позиция берется по модулю количества элементов
        return if(items.size!= 0) items[position % items.size] else null
    }

    fun getItemTypeAt(position: Int): ShowcaseItem.ShowcaseItemType? {
        val itemAt = getItemAt(position)
        return itemAt?.type
    }

    val itemsCount: Int
        get() = items.size

    /**
     * id is a numeric code for each type; no constructor in this class assigns FEATURED.
     */
    enum class RowType(val id: Int) {
        PRODUCT(0),
        FEATURED(1),
        COLLECTION(2),
        BANNER(3),
        HERO(4);

    }
}
