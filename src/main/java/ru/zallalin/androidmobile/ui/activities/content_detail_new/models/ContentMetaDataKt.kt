/*
 * Converts a network ContentMetaItem into ContentMetaData, mapping each audio and subtitle item
 * through its own converter.
 */
@file:JvmName("ContentMetaDataKt")

package ru.zallalin.androidmobile.ui.activities.content_detail_new.models

import ru.zallalin.network.model.content.ContentMetaItem

fun ContentMetaItem.toContentMetaData(): ContentMetaData {
    // Null lists stay null rather than becoming empty.
    val audios = audios?.map { it.toAudioData() }
    val subtitles = subtitles?.map { it.toSubtitleData() }
    return ContentMetaData(
        max_quality = max_quality,
        audios = audios,
        subtitles = subtitles
    )
}
