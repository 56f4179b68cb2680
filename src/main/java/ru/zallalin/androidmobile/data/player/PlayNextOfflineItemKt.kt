/*
 * Maps a downloaded item to its offline play-next form, copying only its parent id.
 */
@file:JvmName("PlayNextOfflineItemKt")

package ru.zallalin.androidmobile.data.player

import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem

fun DownloadedContentItem.toPlayNextOfflineItem(): PlayNextOfflineItem {
    return PlayNextOfflineItem(this.parentId)
}
