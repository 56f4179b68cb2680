package ru.zallalin.androidmobile.ui.activities.hashtag.adapters

import ru.zallalin.androidmobile.ui.model.ShowcaseItem

/**
 * The TV hashtag row's listener (HashtagAdapter): a hashtag focused with its position, clicked,
 * and back pressed on the row.
 */
interface IHashtagListener {
    fun onHashtagFocused(item: ShowcaseItem?, position: Int)
    fun onHashtagClick(item: ShowcaseItem?)
    fun onBackPressedHashtag()
}
