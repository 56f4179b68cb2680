package ru.zallalin.network.model.content

/**
 * A content's track metadata (`/stream/meta/{alias}`): its best quality, audio and subtitle tracks.
 */
class ContentMetaItem(
    val max_quality: String?,
    val audios: List<AudioItem>?,
    val subtitles: List<SubtitleItem>?
)
