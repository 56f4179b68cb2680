/*
 * Parcelable summary of a content item's top quality and its audio and subtitle track lists.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail_new.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContentMetaData(
    val max_quality: String?,
    val audios: List<AudioData>?,
    val subtitles: List<SubtitleData>?
) : Parcelable {
    /**
     * Joins non-blank titles with ", ": ["RU", null, "EN"] gives "RU, EN"; null only when the list
     * is null.
     */
    val audiosAsString: String?
        get() = audios?.filterNot { it.title.isNullOrBlank() }?.joinToString { audio -> audio.title ?: "" }

    val subtitlesAsString: String?
        get() = subtitles?.filterNot { it.title.isNullOrBlank() }?.joinToString { subtitle -> subtitle.title ?: "" }
}
