/*
 * Holds a hashtag's title, alias, ID and text color for a menu entry, built by copying the four
 * fields of a view model row.
 */
package ru.zallalin.androidmobile.ui.activities.hashtags.model

import ru.zallalin.androidmobile.ui.activities.hashtags.viemodel.HashtagViewModel

class MenuItemHashtag(val title: String?, val alias: String?, val hashtagID: String?, val textColor: String?) {

    companion object {

        fun fromRaw(raw: HashtagViewModel.HashtagsRowData) : MenuItemHashtag {
            return MenuItemHashtag(raw.title, raw.aliasL, raw.hashtagId, raw.textColor)
        }
    }
}
