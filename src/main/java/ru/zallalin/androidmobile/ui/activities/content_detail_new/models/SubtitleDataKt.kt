/*
 * Maps a network SubtitleItem into a SubtitleData, copying code and title unchanged.
 */
@file:JvmName("SubtitleDataKt")

package ru.zallalin.androidmobile.ui.activities.content_detail_new.models

import ru.zallalin.network.model.content.SubtitleItem

fun SubtitleItem.toSubtitleData(): SubtitleData {
    return SubtitleData(
        code = code,
        title = title
    )
}
