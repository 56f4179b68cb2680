/*
 * Describes one audio track as returned by the API. Gson fills each property from the JSON key
 * named in its @SerializedName, and @Parcelize generates the Parcelable code so an instance can be
 * passed between Android components. Five properties have no default: artist, id, ownerId, title
 * and duration. Every other property is nullable and defaults to null, so a missing key shows up
 * as null. The three nested enums turn integer codes from the JSON into named constants for the
 * genre_id, track_genre_id and mstcp_type fields.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.podcast.dto.PodcastInfoDto
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

/**
 * regionRestrictions and itunesPreview are typed Any?, so Gson builds them from whatever JSON
 * appears there as generic maps, lists, strings, numbers or booleans. kwsSkip is kept as a list of
 * float lists, nested exactly as in the JSON.
 */
@Parcelize
data class AudioAudioDto(
    @SerializedName("artist")
    val artist: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("owner_id")
    val ownerId: UserId,
    @SerializedName("title")
    val title: String,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("access_key")
    val accessKey: String? = null,
    @SerializedName("ads")
    val ads: AudioAdsDto? = null,
    @SerializedName("is_explicit")
    val isExplicit: Boolean? = null,
    @SerializedName("is_focus_track")
    val isFocusTrack: Boolean? = null,
    @SerializedName("is_licensed")
    val isLicensed: Boolean? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("date")
    val date: Int? = null,
    @SerializedName("album_id")
    val albumId: Int? = null,
    @SerializedName("has_lyrics")
    val hasLyrics: Boolean? = null,
    @SerializedName("genre_id")
    val genreId: GenreIdDto? = null,
    @SerializedName("no_search")
    val noSearch: BaseBoolIntDto? = null,
    @SerializedName("album")
    val album: AudioAudioAlbumDto? = null,
    @SerializedName("release_id")
    val releaseId: Int? = null,
    @SerializedName("track_id")
    val trackId: Int? = null,
    @SerializedName("region_restrictions")
    val regionRestrictions: Any? = null,
    @SerializedName("mstcp_type")
    val mstcpType: MstcpTypeDto? = null,
    @SerializedName("track_genre_id")
    val trackGenreId: TrackGenreIdDto? = null,
    @SerializedName("itunes_preview")
    val itunesPreview: Any? = null,
    @SerializedName("content_restricted")
    val contentRestricted: AudioRestrictionDto? = null,
    @SerializedName("main_artists")
    val mainArtists: List<AudioArtistDto>? = null,
    @SerializedName("featured_artists")
    val featuredArtists: List<AudioArtistDto>? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("album_part_number")
    val albumPartNumber: Int? = null,
    @SerializedName("performer")
    val performer: String? = null,
    @SerializedName("podcast_info")
    val podcastInfo: PodcastInfoDto? = null,
    @SerializedName("audio_chart_info")
    val audioChartInfo: AudioChartInfoDto? = null,
    @SerializedName("original_sound_video_id")
    val originalSoundVideoId: String? = null,
    @SerializedName("short_videos_allowed")
    val shortVideosAllowed: Boolean? = null,
    @SerializedName("stories_allowed")
    val storiesAllowed: Boolean? = null,
    @SerializedName("stories_cover_allowed")
    val storiesCoverAllowed: Boolean? = null,
    @SerializedName("dmca_blocked")
    val dmcaBlocked: Boolean? = null,
    @SerializedName("kws_skip")
    val kwsSkip: List<List<Float>>? = null,
    @SerializedName("audio_voice_assistant")
    val audioVoiceAssistant: AudioVoiceAssistantDto? = null,
    @SerializedName("is_official")
    val isOfficial: Boolean? = null
) : Parcelable {

    // Maps the genre_id code to a constant. Gson matches the JSON value against the
    // @SerializedName text, not against value or the ordinal. A code with no entry here, such as 9
    // or 20, deserializes as null.
    @Parcelize
    enum class GenreIdDto(
        val value: Int
    ) : Parcelable {
        @SerializedName(value = "1")
        ROCK(1),
        @SerializedName(value = "2")
        POP(2),
        @SerializedName(value = "3")
        RAP_AND_HIP_HOP(3),
        @SerializedName(value = "4")
        EASY_LISTENING(4),
        @SerializedName(value = "5")
        HOUSE_AND_DANCE(5),
        @SerializedName(value = "6")
        INSTRUMENTAL(6),
        @SerializedName(value = "7")
        METAL(7),
        /**
         * Declared out of numeric order, so ALTERNATIVE has ordinal 7 but value 21. Code that
         * needs the API code must read value, not ordinal.
         */
        @SerializedName(value = "21")
        ALTERNATIVE(21),
        @SerializedName(value = "8")
        DUBSTEP(8),
        /**
         * Code 1001 breaks the run of small numbers but is still matched only by its text "1001".
         */
        @SerializedName(value = "1001")
        JAZZ_AND_BLUES(1001),
        @SerializedName(value = "10")
        DRUM_AND_BASS(10),
        @SerializedName(value = "11")
        TRANCE(11),
        @SerializedName(value = "12")
        CHANSON(12),
        @SerializedName(value = "13")
        ETHNIC(13),
        @SerializedName(value = "14")
        ACOUSTIC_AND_VOCAL(14),
        @SerializedName(value = "15")
        REGGAE(15),
        @SerializedName(value = "16")
        CLASSICAL(16),
        @SerializedName(value = "17")
        INDIE_POP(17),
        @SerializedName(value = "19")
        SPEECH(19),
        @SerializedName(value = "22")
        ELECTROPOP_AND_DISCO(22),
        /**
         * Declared last, after 22, so OTHER is the final constant even though 19 and 22 are higher
         * codes.
         */
        @SerializedName(value = "18")
        OTHER(18);
    }

    // Maps mstcp_type codes 0 to 2. It is the only enum here whose ordinal equals value for every
    // entry.
    @Parcelize
    enum class MstcpTypeDto(
        val value: Int
    ) : Parcelable {
        @SerializedName(value = "0")
        UGC(0),
        @SerializedName(value = "1")
        MASTER_COPY(1),
        @SerializedName(value = "2")
        COPY_OF_MASTER_COPY(2);
    }

    // Shares most codes and names with GenreIdDto but has 18 entries instead of 21. Codes 12, 18
    // and 19 have no constant, so they deserialize as null here even though GenreIdDto accepts
    // them. Code 8 is named DUBSTEP_AND_TRAP.
    @Parcelize
    enum class TrackGenreIdDto(
        val value: Int
    ) : Parcelable {
        @SerializedName(value = "1")
        ROCK(1),
        @SerializedName(value = "2")
        POP(2),
        @SerializedName(value = "3")
        RAP_AND_HIP_HOP(3),
        /**
         * Code 5 is declared before code 4 here, unlike in GenreIdDto. HOUSE_AND_DANCE therefore
         * has ordinal 3 here and 4 there, so convert between the two enums by value, never by
         * ordinal or position.
         */
        @SerializedName(value = "5")
        HOUSE_AND_DANCE(5),
        @SerializedName(value = "6")
        INSTRUMENTAL(6),
        @SerializedName(value = "4")
        EASY_LISTENING(4),
        @SerializedName(value = "7")
        METAL(7),
        @SerializedName(value = "8")
        DUBSTEP_AND_TRAP(8),
        @SerializedName(value = "10")
        DRUM_AND_BASS(10),
        @SerializedName(value = "11")
        TRANCE(11),
        @SerializedName(value = "13")
        ETHNIC(13),
        @SerializedName(value = "14")
        ACOUSTIC_AND_VOCAL(14),
        @SerializedName(value = "15")
        REGGAE(15),
        @SerializedName(value = "16")
        CLASSICAL(16),
        @SerializedName(value = "17")
        INDIE_POP(17),
        @SerializedName(value = "21")
        ALTERNATIVE(21),
        @SerializedName(value = "22")
        ELECTROPOP_AND_DISCO(22),
        /**
         * JAZZ_AND_BLUES is last here, while in GenreIdDto it sits tenth, so the same code 1001
         * has different ordinals in the two enums.
         */
        @SerializedName(value = "1001")
        JAZZ_AND_BLUES(1001);
    }
}
