/*
 * Describes one selectable player track (video quality, audio or subtitle) for the track settings
 * UI. Items are built from an ExoPlayer Format plus a track type, or by the companion factories
 * for the auto, disabled and empty entries. The Type enum maps between its own constants and
 * ExoPlayer's C.TRACK_TYPE values. Titles come from localizationHelper, and items cross process
 * boundaries as Parcelables with the nested Type written inline. The format field is not
 * parcelled, so it is null on any unparcelled copy.
 */
package ru.zallalin.androidmobile.data.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.util.Util
import java.util.Locale
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

data class PlayerTrackItem(
    val id: String?,
    val type: Type,
    val title: String,
    @DrawableRes val iconResId: Int?,
    var selected: Boolean = false
) : Parcelable {

    /**
     * Declared in the class body, so it takes no part in the data class equals, hashCode or copy,
     * and writeToParcel never writes it.
     */
    var format: Format? = null

    /**
     * The id comes from the Format. The type, title and icon are derived from the render type, and
     * the Format is kept for later lookups such as matching by language.
     */
    constructor(format: Format, trackType: Int) : this(
        id = format.id,
        type = Type.getTypeByRender(trackType),
        title = getTrackName(format, trackType),
        iconResId = getTrackIcon(format, trackType),
        selected = false
    ) {
        this.format = format
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        type.writeToParcel(dest, flags)
        writeString(title)
        // presence flag 1 followed by the icon id, or a single 0 when there is no icon
        writeInt(iconResId?.also { dest.writeInt(1) } ?: 0)
        writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    enum class Type : Parcelable {

        VIDEO,
        AUDIO,
        SUBTITLE,
        NONE;

        /**
         * For every constant this is the inverse of getTypeByRender, so converting a Type to a
         * render type and back returns the same constant.
         */
        val renderType: Int
            get() = when (this) {
                VIDEO -> C.TRACK_TYPE_VIDEO
                AUDIO -> C.TRACK_TYPE_AUDIO
                SUBTITLE -> C.TRACK_TYPE_TEXT
                NONE -> C.TRACK_TYPE_NONE
            }

        override fun describeContents(): Int = 0

        /**
         * Only the constant's name is written. CREATOR restores it with valueOf, which throws if
         * that name no longer exists.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(name)
        }

        companion object {

            fun getTypeByRender(renderType: Int): Type {
                return when (renderType) {
                    C.TRACK_TYPE_VIDEO -> VIDEO
                    C.TRACK_TYPE_AUDIO -> AUDIO
                    C.TRACK_TYPE_TEXT -> SUBTITLE
                    else -> NONE
                }
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Type> {
                override fun createFromParcel(parcel: Parcel) = Type.valueOf(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Type>(size)
            }
        }
    }

    companion object {

        /**
         * The empty and disabled items share one title string and differ only in this id.
         */
        private const val EMPTY_ID = "EMPTY"
        const val AUTO_ID = "AUTO"
        const val DISABLED_ID = "DISABLED"

        internal fun buildVideoAutoItem(): PlayerTrackItem {
            return PlayerTrackItem(
                AUTO_ID,
                Type.VIDEO,
                localizationHelper.getStringByResId(R.string.player_track_name_auto).orEmpty(),
                R.drawable.ic_quality_auto,
                selected = false
            )
        }

        internal fun buildDisabledItem(type: Type): PlayerTrackItem {
            val title = localizationHelper.getStringByResId(R.string.player_track_name_disabled).orEmpty()
            return PlayerTrackItem(DISABLED_ID, type, title, null, selected = false)
        }

        internal fun buildEmptyItem(type: Type): PlayerTrackItem {
            val title = localizationHelper.getStringByResId(R.string.player_track_name_disabled).orEmpty()
            return PlayerTrackItem(EMPTY_ID, type, title, null, selected = false)
        }

        const val MIN_SUPPORTED_HEIGHT = 480

        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayerTrackItem> {
            override fun createFromParcel(parcel: Parcel): PlayerTrackItem {
                // Reads in the same order writeToParcel writes: id, type, title, icon presence
                // flag then value, and selected. A null title makes the !! throw.
                return PlayerTrackItem(
                    parcel.readString(),
                    Type.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PlayerTrackItem?> {
                return arrayOfNulls(size)
            }
        }

        @DrawableRes
        private fun getTrackIcon(format: Format, type: Int): Int? {
            return when (type) {
                C.TRACK_TYPE_VIDEO -> {
                    VideoTrackItem.getItemByHeight(format.height).iconResId
                }
                else -> {
                    null
                }
            }
        }

        /**
         * Any null or empty name falls back to the localized default. For example, an audio track
         * with no label and language "und" yields "", so it is shown as the default title.
         */
        private fun getTrackName(format: Format, type: Int): String {
            val title: String? = when (type) {
                C.TRACK_TYPE_VIDEO -> {
                    buildVideoTrackName(format)
                }

                C.TRACK_TYPE_AUDIO -> {
                    buildLabelOrLangTrackName(format)
                }

                C.TRACK_TYPE_TEXT -> {
                    buildLabelOrLangTrackName(format)
                }

                else -> {
                    null
                }
            }

            val defaultTitle = localizationHelper.getStringByResId(R.string.player_track_name_default).orEmpty()

            return if (title.isNullOrEmpty()) defaultTitle else title
        }

        private fun buildVideoTrackName(format: Format): String {
            return localizationHelper.getStringByResId(
                VideoTrackItem.getItemByHeight(format.height).titleResId
            ).orEmpty()
        }

        /**
         * The label is preferred when it is non-empty. Otherwise the language code is turned into
         * a display name in the device's default locale; on SDK 21 and above forLanguageTag also
         * parses tags such as "pt-BR". Returning "" lets getTrackName substitute the default
         * title.
         */
        private fun buildLabelOrLangTrackName(format: Format): String {
            format.label?.let {
                if (it.isNotEmpty()) {
                    return it
                }
            }

            format.language?.let {
                if (it.isNotBlank() && it != "und") {
                    return (if (Util.SDK_INT >= 21) Locale.forLanguageTag(it) else Locale(it)).displayName
                }
            }

            return ""
        }
    }
}
