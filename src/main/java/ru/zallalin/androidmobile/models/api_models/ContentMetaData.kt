/*
 * Player metadata whose audio and subtitle track lists read as empty when absent, while the
 * quality getter returns max_quality, possibly null.
 */
package ru.zallalin.androidmobile.models.api_models

data class ContentMetaData(
  private val audios: List<PlayerTrackData>?,
  private val quality: String?,
  private val max_quality: String?,
  private val subtitles: List<PlayerTrackData>?
) {

  fun getAudios(): List<PlayerTrackData> {
    return audios ?: listOf()
  }

  fun getQuality(): String?{
    return max_quality
  }

  fun getSubtitles(): List<PlayerTrackData> {
    return subtitles ?: listOf()
  }

  data class PlayerTrackData(
    val code: String?,
    val title: String?
  )
}
