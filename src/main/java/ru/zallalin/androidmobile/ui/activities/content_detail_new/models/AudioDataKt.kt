/*
 * Maps a network AudioItem into an AudioData, copying code and title unchanged.
 */
@file:JvmName("AudioDataKt")

package ru.zallalin.androidmobile.ui.activities.content_detail_new.models

import ru.zallalin.network.model.content.AudioItem

fun AudioItem.toAudioData(): AudioData {
    return AudioData(
        code = code,
        title = title
    )
}
