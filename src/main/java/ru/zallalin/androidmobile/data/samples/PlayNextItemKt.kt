/*
 * Turns a downloaded item into a PlayNextItem that carries only its ids and title, with every
 * other field null.
 */
@file:JvmName("PlayNextItemKt")

package ru.zallalin.androidmobile.data.samples

import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem

/**
 * An item whose parentId equals its own id gets _cls "Product.Movie", and any other gets
 * "Product.Series". For example, id "a" with parentId "a" becomes a movie. The title fills both
 * title fields.
 */
fun DownloadedContentItem.toPlayerNextItem(): PlayNextItem {
    return PlayNextItem(
        _cls = if(parentId == id) "Product.Movie" else "Product.Series",
        _id = id,
        parent_id = parentId,
        title = title,
        title_original = title
        , announcement = null
        , description = null
        , display = null
        , download_options = null
        , duration = null
        , duration_minutes = null
        , num = null
        , packshot = null
        , playback_options = null
        , release_date = null
        , slug = null
        , start_release_date = null
        , trailer_src = null
        , web_url = null
    )
}
