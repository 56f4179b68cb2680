/*
 * Models one selectable player track, which is a video quality, an audio track or a subtitle, for
 * a track picker. An item is built either directly or from an ExoPlayer Format plus its renderer
 * track type. The secondary constructor maps the render type to Type, derives a localized title
 * and, for video, an icon from the format height, then keeps the Format. Type round-trips through
 * a Parcel by its enum name, and the companion builds fixed-id entries for automatic video and
 * disabled tracks.
 */
package ru.zallalin.androidmobile.ui.data

import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO
import com.google.android.exoplayer2.C.TRACK_TYPE_NONE
import com.google.android.exoplayer2.C.TRACK_TYPE_TEXT
import com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.util.Util
import java.util.Locale
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

data class PlayerChannelTrackItem(
    val id: String?,
    val type: Type,
    val title: String,
    val iconResId: Int?,
) {
    /**
     * Declared in the class body rather than the primary constructor, so selected and format are
     * left out of the generated equals, hashCode, copy and toString. Two items with equal id,
     * type, title and icon compare equal whatever their selection.
     */
    var selected: Boolean = false
    var format: Format? = null

    /**
     * When no name can be built, the title falls back to the default localized string, for example
     * for an audio format with no label and an undetermined language.
     */
    constructor(format: Format, renderType: Int) : this(
        id = format.id,
        type = Type.getTypeByRender(renderType),
        title = getTrackName(format, renderType),
        iconResId = getTrackIcon(format, renderType),
    ) {
        this.format = format
    }

    enum class Type : Parcelable {
        VIDEO,
        AUDIO,
        SUBTITLE,
        NONE;

        /**
         * This is the inverse of getTypeByRender for the four listed types only; any other
         * renderer type maps to NONE, which then reports TRACK_TYPE_NONE.
         */
        val renderType: Int get() = when (this) {
            VIDEO -> TRACK_TYPE_VIDEO
            AUDIO -> TRACK_TYPE_AUDIO
            SUBTITLE -> TRACK_TYPE_TEXT
            NONE -> TRACK_TYPE_NONE
        }

        override fun describeContents(): Int = 0

        /**
         * Only the constant's name is written, and createFromParcel rebuilds it with valueOf,
         * which throws if the name matches no constant.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.name)
        }

        companion object {
            fun getTypeByRender(renderType: Int): Type = when (renderType) {
                TRACK_TYPE_VIDEO -> VIDEO
                TRACK_TYPE_AUDIO -> AUDIO
                TRACK_TYPE_TEXT -> SUBTITLE
                else -> NONE
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Type> {
                override fun createFromParcel(parcel: Parcel): Type {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Type?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        private const val AUTO_ID = "AUTO"
        private const val DISABLED_ID = "DISABLED"
        private const val EMPTY_ID = "EMPTY"

        /**
         * The fixed id lets setSelectedId target this entry by that string next to real format
         * ids.
         */
        internal fun buildVideoAutoItem() = PlayerChannelTrackItem(
            id = AUTO_ID,
            type = Type.VIDEO,
            title = localizationHelper.getString(R.string.player_track_name_auto),
            iconResId = R.drawable.ic_player_channel_quality_auto,
        )

        internal fun buildDisabledItem(type: Type) = PlayerChannelTrackItem(
            id = DISABLED_ID,
            type = type,
            title = localizationHelper.getString(R.string.player_track_name_empty),
            iconResId = null,
        )

        private fun getTrackIcon(format: Format, trackType: Int): Int? {
            return when (trackType) {
                TRACK_TYPE_VIDEO -> {
                    VideoTrackItem.getItemByHeight(format.height).iconResId
                }
                else -> null
            }
        }

        /**
         * Audio and text tracks share the label-or-language rule, video uses the height-based
         * quality title, and other types get null and so the default title.
         */
        private fun getTrackName(format: Format, trackType: Int): String {
            val trackName: String? = when (trackType) {
                TRACK_TYPE_AUDIO -> buildLabelOrLangTrackName(format)
                TRACK_TYPE_TEXT -> buildLabelOrLangTrackName(format)
                TRACK_TYPE_VIDEO -> buildVideoTrackName(format)
                else -> null
            }
            val empty = localizationHelper.getString(R.string.player_track_name_default)
            return if (trackName.isNullOrEmpty()) empty else trackName
        }

        private fun buildVideoTrackName(format: Format): String {
            return localizationHelper.getString(VideoTrackItem.getItemByHeight(format.height).titleResId)
        }

        /**
         * Prefers the format's explicit label. Otherwise it shows the language's display name in
         * the device's default locale, so "en" gives "English" on an English device. A null, blank
         * or undetermined language yields an empty string, which getTrackName replaces with the
         * default title.
         */
        private fun buildLabelOrLangTrackName(format: Format): String {
            val label = format.label
            if (!label.isNullOrEmpty()) {
                return label
            }
            val language: String? = format.language
            return if (language == null || language.isBlank() || language == C.LANGUAGE_UNDETERMINED) {
                ""
            } else {
                (if (Util.SDK_INT >= 21) Locale.forLanguageTag(language) else Locale(language)).displayName
            }
        }
    }
}
