/*
 * Holds one catchup title, a movie or a series, as a Parcelable so it can be passed between
 * Android components, and adds computed views for the UI. The image getters upgrade URLs to https.
 * The main banner and row layouts each pick images in their own fallback order. Parcel values are
 * positional, so writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the
 * same order, with the same presence markers. The nested Type enum parcels itself by its constant
 * name.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.models

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.network.model.CatchupGenre
import ru.zallalin.network.model.catchups.CatchupBroadcast
import ru.zallalin.network.model.catchups.CatchupImages
import ru.zallalin.network.model.catchups.CatchupSeasonAvailableItem
import ru.zallalin.network.model.catchups.CatchupStreams

/**
 * Every field is nullable, so a partially filled instance, such as one built from a row item, is
 * valid; genres and availableSeasons are private and are reached only through getters that
 * normalize them.
 */
data class CatchupStreamData(
    val id: String?,
    val title: String?,
    val type: Type?,
    private val genres: List<CatchupGenre>?,
    val year: Int?,
    val quote: String?,
    val description: String?,
    val images: CatchupImages?,
    val streams: List<CatchupStreams>?,
    val rating_age: String?,
    private val availableSeasons: List<CatchupSeasonAvailableItem>?,
    val duration_minutes: Int?,
    val contains_meta: Boolean?,
    val contains_drugs: Boolean?,
    val contains_smoking: Boolean?,
) : Parcelable {

    /**
     * Each constant has a fixed query and catchupTypeName; in this file only catchupTypeName is
     * read, by fromCls.
     */
    enum class Type(val query: String, val catchupTypeName: String) : Parcelable {
        MOVIES(query = "movie", catchupTypeName = "Catchups.Movie"),
        SERIES(query = "series", catchupTypeName = "Catchups.Series");


        companion object {
            /**
             * Resolves a class string in three steps: first an exact match on catchupTypeName,
             * then the literal label below, which maps to SERIES, and finally MOVIES for anything
             * else, including null; for example "Catchups.Series" gives SERIES and
             * "Catchups.Episode" gives MOVIES.
             */
            fun fromCls(cls: String?): Type {
                for (type in entries) {
                    if (cls == type.catchupTypeName) {
                        return type
                    }
                }
                return if (cls == "Сериалы") {
                    SERIES
                } else {
                    MOVIES
                }
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Type> = object : Parcelable.Creator<Type> {
                override fun createFromParcel(parcel: Parcel): Type {
                    // Reads back the constant name written by writeToParcel; a null string, or a
                    // name that matches no constant, throws, so renaming a constant breaks parcels
                    // written under the old name.
                    return Type.valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Type?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }
    }

    /**
     * Exposes only the genre titles, dropping genres whose title is null; it returns null rather
     * than an empty list when the genre list itself is absent.
     */
    fun getGenres(): List<String>? = genres?.mapNotNull { it.title }

    /**
     * Unlike getGenres, this never returns null, so callers can iterate over it without a check.
     */
    fun getAvailableSeasons(): List<CatchupSeasonAvailableItem> = availableSeasons ?: emptyList()

    private val poster: String?
        get() = images?.poster?.replace("http://", "https://")

    private val frameWide: String?
        get() = images?.frame_wide?.replace("http://", "https://")

    private val cover: String?
        get() = images?.cover?.replace("http://", "https://")

    /**
     * The banner image uses the wide frame first, then the cover, and never the poster; empty
     * strings count as missing, so an empty frame_wide falls through to the cover.
     */
    val correctImageForMain: String?
        get() = when {
            !frameWide.isNullOrEmpty() -> frameWide
            !cover.isNullOrEmpty() -> cover
            else -> null
        }

    val firstStream: CatchupStreams?
        get() = streams?.firstOrNull()

    /**
     * Concatenates each stream's sortedBroadcastsByStartTs in stream order without re-sorting, so
     * the result is ordered by start time only within each stream; a stream with null broadcasts
     * adds nothing, and null streams give null.
     */
    val sortedBroadcasts: List<CatchupBroadcast>?
        get() = streams?.flatMap { stream ->
            stream.sortedBroadcastsByStartTs ?: emptyList()
        }

    /**
     * The row image prefers the cover, then the poster, then the wide frame, whereas
     * correctImageForMain puts the wide frame first and skips the poster.
     */
    val correctImageForLine: String?
        get() = when {
            !cover.isNullOrEmpty() -> cover
            !poster.isNullOrEmpty() -> poster
            !frameWide.isNullOrEmpty() -> frameWide
            else -> null
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Int, Boolean, Type or list is written as a 0/1 presence int, followed by the
     * value only when it is present; lists write their size before their elements, and booleans
     * are written as 1 or 0. createFromParcel reads the same sequence, so a new field must be
     * added at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            type.writeToParcel(parcel, flags)
        }
        if (genres == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(genres.size)
            genres.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        if (year == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(year)
        }
        parcel.writeString(quote)
        parcel.writeString(description)
        // Strings and images get no presence int here because writeString and writeParcelable
        // record null themselves.
        parcel.writeParcelable(images, flags)
        if (streams == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(streams.size)
            streams.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        parcel.writeString(rating_age)
        if (availableSeasons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(availableSeasons.size)
            availableSeasons.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        if (duration_minutes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration_minutes)
        }
        if (contains_meta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (contains_meta) 1 else 0)
        }
        if (contains_drugs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (contains_drugs) 1 else 0)
        }
        if (contains_smoking == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (contains_smoking) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatchupStreamData> = object : Parcelable.Creator<CatchupStreamData> {
            override fun createFromParcel(parcel: Parcel): CatchupStreamData {
                return CatchupStreamData(
                    id = parcel.readString(),
                    title = parcel.readString(),
                    type = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Type.CREATOR.createFromParcel(parcel)
                    },
                    genres = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<CatchupGenre>().apply {
                            // The count written before the list decides how many elements are
                            // read, and each element is loaded with this class's class loader.
                            repeat(parcel.readInt()) {
                                add(parcel.readParcelable<CatchupGenre>(CatchupStreamData::class.java.classLoader))
                            }
                        }
                    },
                    year = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    quote = parcel.readString(),
                    description = parcel.readString(),
                    images = parcel.readParcelable(CatchupStreamData::class.java.classLoader),
                    streams = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<CatchupStreams>().apply {
                            repeat(parcel.readInt()) {
                                add(parcel.readParcelable<CatchupStreams>(CatchupStreamData::class.java.classLoader))
                            }
                        }
                    },
                    rating_age = parcel.readString(),
                    availableSeasons = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<CatchupSeasonAvailableItem>().apply {
                            repeat(parcel.readInt()) {
                                add(parcel.readParcelable<CatchupSeasonAvailableItem>(CatchupStreamData::class.java.classLoader))
                            }
                        }
                    },
                    duration_minutes = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    contains_meta = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Any nonzero value reads as true, which matches the 1 or 0 written for
                        // booleans.
                        parcel.readInt() != 0
                    },
                    contains_drugs = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    contains_smoking = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                )
            }

            override fun newArray(size: Int): Array<CatchupStreamData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
