/*
 * Builds menu entries by copying the identifying, display and icon fields out of channel catalog
 * models.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.model

import ru.zallalin.androidmobile.ui.activities.main.search.models.ChannelCatalogModel

class MenuItem(
    val id: String?,                    // itemId элемента каталога
    val title: String?,                 // Отображаемое название
    val attribute: String?,             // Имя атрибута
    val alias: String?,
    val iconId: Int? = null,      // ID ресурса иконки
) {
    companion object {
        /**
         * Maps itemId to id and copies title, alias and iconId; attribute is always set to null by
         * this factory.
         */
        fun fromRaw(raw: ChannelCatalogModel) = MenuItem(
            id = raw.itemId,
            title = raw.title,
            attribute = null,
            alias = raw.alias,
            iconId = raw.iconId,
        )
    }
}
