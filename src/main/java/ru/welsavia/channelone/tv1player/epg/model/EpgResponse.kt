package ru.welsavia.channelone.tv1player.epg.model

import com.google.gson.annotations.SerializedName
import ru.welsavia.channelone.tv1player.api.entries.AdvertStream
import ru.welsavia.channelone.tv1player.api.entries.Tracking
import ru.welsavia.channelone.tv1player.api.entries.TvisEntry

/**
 * The EPG API's answer for one channel (id is its EPG id): its programmes and what applies to all
 * of them unless a programme carries its own.
 */
data class EpgResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("programmes") val programmes: List<Programme?>?,
    @SerializedName("ads_config_object") val advertStream: AdvertStream?,
    @SerializedName("tvis") val tvisEntries: List<TvisEntry>?,
    @SerializedName("tracking") val tracking: Tracking?,
)

data class Programme(
    @SerializedName("id") val id: Long?,
    @SerializedName("begin_ts") val beginTs: Long?,
    @SerializedName("end_ts") val endTs: Long?,
    @SerializedName("project_id") val projectId: Long?,
    @SerializedName("project_id_in_contractor_epg") val projectIdInContractorEpg: String?,
    @SerializedName("season_id") val seasonId: Long?,
    @SerializedName("season_id_in_contractor_epg") val seasonIdInContractorEpg: String?,
    @SerializedName("categories") val categories: List<CategoryResponse?>?,
    @SerializedName("episodes") val episodes: List<EpisodeResponse?>?,
    @SerializedName("is_adverts_allowed") val isAdvertsAllowed: Boolean?,
    @SerializedName("titles") val titles: List<ProgramTitleResponse?>?,
    @SerializedName("descriptions") val descriptions: List<DescriptionResponse?>?,
    @SerializedName("start_dt_iso8601") val start_dt_iso8601: String?,
    @SerializedName("stop_dt_iso8601") val stop_dt_iso8601: String?,
    @SerializedName("start_dt_iso8601_unrounded") val start_dt_iso8601_unrounded: String?,
    @SerializedName("stop_dt_iso8601_unrounded") val stop_dt_iso8601_unrounded: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("ratings") val ratings: List<ProgramRatingResponse?>?,
    @SerializedName("ads_config_object") val advertStream: AdvertStream?,
    @SerializedName("tvis") val tvisEntries: List<TvisEntry>?,
    @SerializedName("tracking") val tracking: Tracking?,
)

data class CategoryResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("category_id_in_contractor_epg") val categoryIdInContractorEpg: String?,
    @SerializedName("title") val title: String?,
)

data class EpisodeResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("num") val num: String?,
)

data class ProgramTitleResponse(
    @SerializedName("lang_iso639_1") val lang_iso639_1: String?,
    @SerializedName("title") val title: String?,
)

data class DescriptionResponse(
    @SerializedName("lang_iso639_1") val lang_iso639_1: String?,
    @SerializedName("description") val description: String?,
)

data class ProgramRatingResponse(
    @SerializedName("system") val system: String?,
    @SerializedName("rating") val rating: String?,
)
