/*
 * Holds the data for one MenuAdapter row. fromRaw maps a Genre with no icon and no subtitle, using
 * its title both as shown text and as analytics attribute. MenuAdapter sets isSelected and reads
 * it on bind.
 */
package ru.zallalin.androidmobile.ui.adapters

import androidx.annotation.DrawableRes
import ru.zallalin.network.model.Genre

class MenuItem(
    val id: Int,
    @DrawableRes val iconId: Int?,
    val text: String?,
    val subtext: String?,
    val attribute: String?

){
    companion object {
        fun fromRaw(raw: Genre): MenuItem {
           return MenuItem(
                id = raw.id,
                iconId = null,
                text = raw.title,
                subtext = null,
                attribute = raw.title
            )
        }
    }

    var isSelected = false
}
