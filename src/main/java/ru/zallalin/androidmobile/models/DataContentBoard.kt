/*
 * Wraps a board showcase item with a mutable selection flag and exposes that item's image, or null
 * when there is no item.
 */
package ru.zallalin.androidmobile.models

import ru.zallalin.androidmobile.models.boarding.ItemContentBoard

data class DataContentBoard(var showcaseItem: ItemContentBoard?, var selected: Boolean = false) {
    val image: String? get() = showcaseItem?.getImage()
}
